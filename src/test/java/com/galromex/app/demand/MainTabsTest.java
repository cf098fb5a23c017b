/*
 * Covers MainActivity's four tabs and the screens reached from the My tab. assertTab checks that
 * only the chosen tab's fragment, tagged by its index, is visible, and that the home toolbar and
 * the action bar swap with tab 0. Several tests sign in, open the My tab and feed a child
 * activity's result back to MainActivity with receiveResult so the tab reloads; loaded() then
 * waits for the expected name. The dialog helpers poll ShadowDialog's latest dialog for the list
 * pickers in the profile editor.
 */
package com.galromex.app.demand;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.myself.AboutActivity;
import com.galromex.app.demand.presentation.myself.BespeakActivity;
import com.galromex.app.demand.presentation.myself.CollectActivity;
import com.galromex.app.demand.presentation.myself.CommentActivity;
import com.galromex.app.demand.presentation.myself.FeedbackActivity;
import com.galromex.app.demand.presentation.myself.JoinActivity;
import com.galromex.app.demand.presentation.myself.MyDemandActivity;
import com.galromex.app.demand.presentation.myself.SettingActivity;
import com.galromex.app.demand.presentation.myself.UserInfoActivity;
import com.galromex.app.demand.presentation.search.SearchActivity;
import com.galromex.app.demand.presentation.web.WebActivity;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1, J29, J30, J38, J39: the launcher's tabs, the My tab, profile, settings and about. */
public class MainTabsTest extends AppTestCase {
    /**
     * A tab's index in TABS is also its fragment's tag in MainActivity.
     */
    private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_demand, R.id.rb_main_chat, R.id.rb_main_my};

    @Test
    public void launchAndTabs() {
        MainActivity main = open(MainActivity.class);
        assertTab(main, 0);
        // Visits every other tab and then returns to home, checking the visibility each time.
        for (int tab : new int[]{1, 2, 3, 0}) {
            click(main, TABS[tab]);
            assertTab(main, tab);
        }
        click(main, R.id.tv_main_search);
        SearchActivity search = open(SearchActivity.class, nextStarted());
        assertTrue(((RadioButton) search.findViewById(R.id.rb_search_seller)).isChecked());
        // The camera permission is granted first, so the scan button starts CaptureActivity for
        // result with request code 111.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.tv_main_scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(111, scan.requestCode);
    }

    @Test
    public void myTabRows() {
        MainActivity main = myTab();
        // Signed out, both the name and the city show the placeholder text.
        assertEquals("未设置\n未设置",
                text(main, R.id.tv_my_user_name) + "\n" + text(main, R.id.tv_my_user_city));
        click(main, R.id.ll_my_set);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        final String phone = signIn();
        // After sign-in a fresh MainActivity is opened and must show the stored name before its
        // rows are clicked.
        main = loaded(myTab(), user(phone).get("name"));
        // rows and screens are parallel arrays. Both WebActivity rows must end their URL with the
        // session token.
        int[] rows = {R.id.iv_my_user, R.id.ll_my_join, R.id.ll_my_save, R.id.ll_my_demand, R.id.ll_my_bookings,
                R.id.ll_my_comment, R.id.ll_my_lottery, R.id.ll_my_yzq, R.id.ll_my_set};
        Class<?>[] screens = {UserInfoActivity.class, JoinActivity.class, CollectActivity.class,
                MyDemandActivity.class, BespeakActivity.class, CommentActivity.class, WebActivity.class,
                WebActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == WebActivity.class) {
                assertTrue(started.getStringExtra("url").endsWith("token=" + AppContext.getInstance().getToken()));
            }
        }
    }

    @Test
    public void editProfile() throws Exception {
        String phone = signIn();
        MainActivity main = myTab();
        click(main, R.id.iv_my_user);
        Intent request = nextStarted();
        UserInfoActivity info = open(UserInfoActivity.class, request);
        waitForText(info, R.id.et_user_nick, user(phone).get("name"));
        type(info, R.id.et_user_nick, "新昵称");
        // Each of these rows opens a list dialog in which choose(1) picks the second entry.
        // Together they give the sex, size, style and budget values checked after saving.
        for (int row : new int[]{R.id.rl_user_sex, R.id.rl_user_area, R.id.rl_user_style, R.id.rl_user_budget}) {
            click(info, row);
            choose(1);
        }
        // This row opens a two-level region picker with four provinces and then three cities.
        // Picking a city sets the address. Cancelling at the city level on the second run keeps
        // the earlier address.
        click(info, R.id.rl_product_type);
        waitForDialogItems(4);
        choose(0);
        waitForDialogItems(3);
        choose(1);
        assertEquals("浙江省\t宁波市", text(info, R.id.tv_user_address));
        click(info, R.id.rl_product_type);
        waitForDialogItems(4);
        choose(1);
        waitForDialogItems(3);
        dialog().cancel();
        assertEquals("浙江省\t宁波市", text(info, R.id.tv_user_address));
        click(info, R.id.rl_user_logo);
        // A four-byte temp file is returned as the photo picker's SELECTED_PHOTOS result. After
        // saving, the uploaded bytes must match it exactly.
        File photo = File.createTempFile("face", ".jpg");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(info).receiveResult(nextStarted(), Activity.RESULT_OK, picked);
        info.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitForToast("保存成功");
        assertTrue(info.isFinishing());
        Map<String, String> u = user(phone);
        assertEquals("新昵称 女 60-90平米 中式 5-10万 浙江省 宁波市", u.get("name") + " " + u.get("sex") + " "
                + u.get("fangwusize") + " " + u.get("decorationstyle") + " " + u.get("decorationyus") + " "
                + u.get("sheng") + " " + u.get("shi"));
        assertArrayEquals(bytes, server.file(u.get("facepic")));
        // The profile screen's result is fed back to the My tab, which must then show the new name
        // and the new city.
        shadowOf(main).receiveResult(request, shadowOf(info).getResultCode(), null);
        loaded(main, "新昵称");
        assertEquals("浙江省\t宁波市", text(main, R.id.tv_my_user_city));
    }

    @Test
    public void settingsLogOut() {
        String phone = signIn();
        MainActivity main = loaded(myTab(), user(phone).get("name"));
        click(main, R.id.ll_my_set);
        Intent request = nextStarted();
        SettingActivity settings = open(SettingActivity.class, request);
        click(settings, R.id.tv_setting_feedback);
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logging out finishes Settings and clears the login. Passing its result back turns the My
        // tab to the placeholder, and a new Settings screen hides the logout button.
        click(settings, R.id.btn_setting_logout);
        assertTrue(settings.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), null);
        loaded(main, "未设置");
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.btn_setting_logout).getVisibility());
    }

    @Test
    public void about() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.tv_setting_about);
        AboutActivity about = open(AboutActivity.class, nextStarted());
        assertEquals("装修需求\n版本 1.0", text(about, R.id.tv_about));
    }

    /**
     * For each tab index, the fragment tagged with that index is hidden unless it is the one
     * shown. The home toolbar shows only on tab 0, and the action bar on all others.
     */
    private static void assertTab(MainActivity main, int shown) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i != shown, main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i)).isHidden());
        }
        assertEquals(shown == 0, main.findViewById(R.id.toolbarHome).getVisibility() == View.VISIBLE);
        assertEquals(shown != 0, main.getSupportActionBar().isShowing());
    }

    private static MainActivity myTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_main_my);
        return main;
    }

    private static MainActivity loaded(MainActivity main, String name) {
        waitForText(main, R.id.tv_my_user_name, name);
        return main;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Polls until the latest dialog is showing with exactly count items. dialog() is read again on
     * each poll because a new picker level replaces the earlier dialog and fills its list
     * asynchronously.
     */
    private static void waitForDialogItems(final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return dialog() != null && dialog().isShowing()
                        && dialog().getListView().getAdapter().getCount() == count;
            }
        });
    }
}
