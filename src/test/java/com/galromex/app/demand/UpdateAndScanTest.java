/*
 * Covers the update check started on launch and adding a card from a scanned code. Robolectric
 * records started services but does not run them, so each update test builds UpdateService itself
 * and waits for the AlertDialog it shows. Accepting the dialog must queue one DownloadManager
 * request. For scanning, the test answers the camera permission request and the capture result by
 * hand, then checks that the scanned text added a sales row for the user.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.service.UpdateService;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update on launch (J40) and adding a card from a scanned code (J41). */
public class UpdateAndScanTest extends AppTestCase {
    /**
     * The same string as Manifest.permission.CAMERA.
     */
    private static final String CAMERA = "android.permission.CAMERA";

    @Test
    public void launchAsksToUpdateAndQueuesTheDownload() {
        MainActivity main = open(MainActivity.class);
        // Launching MainActivity must start UpdateService; the captured Intent is replayed into a
        // built service below.
        Intent update = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // Flags are 0 and startId is 1.
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新提示", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("1. 新增扫码领取卡券"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work queued after the click, so the download request is in place before it is
        // counted.
        idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://admin.example/download/app-1.1.0.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void aRestartWithNoIntentAsksTheServerAgain() {
        open(MainActivity.class);
        // Android passes a null Intent when it restarts a sticky service, so the service must
        // still ask the server and show the dialog.
        Robolectric.buildService(UpdateService.class).create().get().onStartCommand(null, 0, 2);
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        assertEquals("更新提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void scanAsksForTheCameraAndTheScannedCodeAddsTheCard() {
        String phone = signIn();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_scan).performClick();
        assertEquals(112, shadowOf(main).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // delivers the result itself with the same request code, 112.
        shadowOf(main.getApplication()).grantPermissions(CAMERA);
        main.onRequestPermissionsResult(112, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(111, scan.requestCode);

        // The CaptureActivity stub always ends cancelled, so the test returns a scan result
        // directly. From "YZQ-FREE-104" the app must take 104 as the card_id.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "YZQ-FREE-104"));
        waitForToast("领取成功");
        assertEquals(1, count("sales", "phone", phone, "card_id", "104"));
    }
}
