/*
 * Checks the server for a newer build, asks the user in the current activity whether to download
 * it, and hands the finished file to the system installer. A start that carries a "url" extra goes
 * straight to the dialog; otherwise a version query runs first, and its reply can lead to the same
 * dialog. Confirming enqueues the file with DownloadManager and registers a receiver, which reads
 * the manager field that initDownManager set. Declining, a failed query, no update and a rejected
 * file each end with stopSelf, and onDestroy unregisters the receiver.
 */
package com.galromex.app.demand.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.core.utils.AlertDialogUtils;
import com.galromex.app.core.utils.AppUtils;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Arrays;

public class UpdateService extends Service {

    /**
     * Set when a download starts; the receiver queries this same instance for the id that the
     * completion broadcast carries.
     */
    DownloadManager manager;
    DownloadCompleteReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String info = intent == null ? null : intent.getStringExtra("info");
        String url = intent == null ? null : intent.getStringExtra("url");
        // A "url" extra skips the version query and prompts at once with the "info" extra. Without
        // one, or on a restart with no intent, the server is asked first.
        if (url == null) {
            getLastVersionInfo();
        } else {
            showAlert(info, url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void getLastVersionInfo() {
        // Sends the installed version code; the request runs on an IO thread and the reply is
        // handled on the main thread, where a dialog may be shown.
        RestAPI.getInstance().getService(MyService.class).getVersion(AppUtils.getVerCode(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResRoot<ResData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query ends the service without telling the user.
                        stopSelf();
                    }

                    @Override
                    public void onNext(ResRoot<ResData> resRoot) {
                        ResData resData = resRoot.resData;
                        String isupdate = resData.getIsupdate();
                        // Only an exact "Y" offers the update; any other value, including null,
                        // stops the service.
                        if ("Y".equals(isupdate)) {
                            String updateinfo = resData.getUpdateinfo();
                            // The server supplies only a path, which is appended to a fixed host
                            // prefix to form the download address.
                            String updateurl = "http://admin.example" + resData.getUpdateurl();
                            showAlert(updateinfo, updateurl);
                        } else {
                            stopSelf();
                        }
                    }
                });
    }

    private void showAlert(String info, final String url) {
        String message = info + "\n\n是否立即下载？";
        // The dialog needs an activity window, so it uses whichever activity ActUtils reports as
        // current; with none, nothing is shown.
        Activity activity = ActUtils.getInstance().currentActivity();
        if (activity != null) {
            AlertDialogUtils.getInstance().showAlertDialog(activity, "更新提示", message,
                    new AlertDialogUtils.DialogCallBack() {
                        @Override
                        public void exectEvent() {
                            // Confirming starts the download, and the service stays alive so that
                            // its receiver can catch the completion broadcast.
                            initDownManager(url);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stopSelf();
                        }
                    });
        }
    }

    private void initDownManager(String apk_url) {
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Unregistering first means a repeated confirm does not leave two receivers, each reacting
        // to completion broadcasts.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new DownloadCompleteReceiver();

        //设置下载地址
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(apk_url));

        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        // 下载时，通知栏显示途中
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // 显示下载界面
        down.setVisibleInDownloadsUi(true);

        // 设置下载后文件存放的位置
        down.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "galromex-demand.apk");

        // The receiver learns the download id from the completion broadcast rather than from this
        // call's result.
        manager.enqueue(down);

        //注册广播
        IntentFilter filter = new IntentFilter();
        //下载完成的广播
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //点击广播的广播（通知被点击）
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Registered on the service, so it runs for each matching broadcast; only completion is acted
     * on, and it either launches the installer or stops the service.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // 下载完成后跳出安装界面
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The file is installed only when it is this same app, signed identically to the
                // installed copy; otherwise the service just stops.
                if (isSignedAsInstalledApp(context, downId)) {
                    installApk(context, manager.getUriForDownloadedFile(downId));
                } else {
                    stopSelf();
                }
            }
        }

        private boolean isSignedAsInstalledApp(Context context, long downId) {
            Cursor c = manager.query(new DownloadManager.Query().setFilterById(downId));
            if (c == null) return false;
            String localUri = null;
            try {
                // An unknown id gives an empty cursor, which leaves localUri null and makes the
                // check fail.
                if (c.moveToFirst()) {
                    localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                c.close();
            }
            if (localUri == null) return false;
            PackageManager pm = context.getPackageManager();
            // Parses the downloaded archive at its file path, reading its package name and
            // signatures without installing it.
            PackageInfo archive = pm.getPackageArchiveInfo(Uri.parse(localUri).getPath(), PackageManager.GET_SIGNATURES);
            // Rejects an unreadable archive, one without signatures, or one whose package name
            // differs from this app's.
            if (archive == null || archive.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Arrays.equals compares element by element and in order, so the archive must
                // carry the same signatures as the installed app, in the same order.
                return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * 安装apk
         * @param context 上下文
         * @param apk apk文件路径
         */
        private void installApk(Context context, Uri apk) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Needed because the context here is not an activity, and starting an activity from a
            // non-activity context requires a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The download is a content URI, which the installer may read only by this grant.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // This MIME type makes the system route the intent to the package installer.
            i.setDataAndType(apk, "application/vnd.android.package-archive");
            context.startActivity(i);
            stopSelf();
        }
    }
}
