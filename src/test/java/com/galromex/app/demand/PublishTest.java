/*
 * Exercises publishing a demand from the chooser through the renovation, product and same-style
 * forms. Forms are filled through their dialogs (choose), faked photo-picker results, and a
 * recording on RecordButton under Robolectric's shadow looper and MediaPlayer. After submitting,
 * each test reads the row the test server stored and compares uploaded files byte for byte. Other
 * tests cover the order of field checks, the login gate, playback failures, and a category reply
 * that arrives after the form is destroyed.
 */
package com.galromex.app.demand;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.authentication.LoginActivity;
import com.galromex.app.demand.presentation.demand.DemandListActivity;
import com.galromex.app.demand.presentation.release.DecorateActivity;
import com.galromex.app.demand.presentation.release.EquallyActivity;
import com.galromex.app.demand.presentation.release.FabuActivity;
import com.galromex.app.demand.presentation.release.ProductActivity;
import com.galromex.app.demand.widget.RecordButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: the chooser (J13), renovation (J14), product (J15) and same-style (J16) forms, checks, login gate. */
public class PublishTest extends AppTestCase {

    /**
     * The form is opened from the Intent the chooser's button started, so it gets whatever extras
     * the chooser passes.
     */
    private static <T extends Activity> T openForm(int button, Class<T> type) {
        FabuActivity fabu = open(FabuActivity.class);
        click(fabu, button);
        return open(type, nextStarted());
    }

    /**
     * Writes an 8×8 PNG with one red pixel at (n, n), so each file has different bytes; n must be
     * 0 to 7 or setRGB throws.
     */
    private static File picture(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // ImageIO.write cannot create missing directories, so the pictures directory is made
        // first.
        dir.mkdirs();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(n, n, 0xff0000);
        File file = new File(dir, "photo" + n + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Answers the latest picker request with the given paths under SELECTED_PHOTOS, then idles so
     * the form handles the result. It returns the PHOTO_COUNT the form asked for, that is, how
     * many more photos it still accepts.
     */
    private static int pick(Activity form, File... files) {
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        idle();
        return picker.intent.getIntExtra("PHOTO_COUNT", 0);
    }

    private static void touch(View view, int action) {
        // Builds an event at (0, 0) with zero times and no meta state; idle then runs whatever the
        // touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    private static File[] addFourPhotos(DecorateActivity form) throws Exception {
        File[] photos = {picture(0), picture(1), picture(2), picture(3)};
        click(form, R.id.ll_upload_pic);
        // With no photos yet the form allows 4. After three are chosen, the fourth grid cell opens
        // the picker again with 4 − 3 = 1 slot left.
        assertEquals(4, pick(form, photos[0], photos[1], photos[2]));
        GridView grid = (GridView) form.findViewById(R.id.gv_photo_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.getChildAt(3).findViewById(R.id.iv_item_photo_click).performClick();
        assertEquals(1, pick(form, photos[3]));
        return photos;
    }

    private static byte[] recordVoice(DecorateActivity form) throws Exception {
        RecordButton voice = (RecordButton) form.findViewById(R.id.rbtn_decorate_voice);
        touch(voice, MotionEvent.ACTION_DOWN);
        // The first press only asks for RECORD_AUDIO. Request code 112 is then answered as
        // granted, and the second press starts recording.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        form.onRequestPermissionsResult(112, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        touch(voice, MotionEvent.ACTION_DOWN);
        assertEquals("正在录音", text(form, R.id.tv_decorate_hint));
        // These bytes stand in for the take at cache/temp.mp3; the upload check later compares the
        // server's voice file with them.
        byte[] sound = "ID3 voice".getBytes();
        Files.write(new File(form.getCacheDir(), "temp.mp3").toPath(), sound);
        final long down = System.currentTimeMillis();
        // Advancing the looper by 2100 ms runs the timer ticks. The real-time wait below also lets
        // the wall clock pass, so the shown length comes out as 2 whole seconds either way.
        shadowOf(form.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return System.currentTimeMillis() - down > 2100;
            }
        });
        assertEquals("2″", text(form, R.id.tv_decorate_time));
        // Releasing ends the take: the hint changes to the play prompt and the delete icon
        // appears.
        touch(voice, MotionEvent.ACTION_UP);
        assertEquals("点击播放", text(form, R.id.tv_decorate_hint));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_decorate_voice_del).getVisibility());
        return sound;
    }

    private static Map<String, String> published(String info) {
        // The info text includes the phone number, so the row lookup finds this test's demand.
        waitForToast("发布成功");
        return row("demands", "demandinfo", info);
    }

    @Test
    public void chooserOpensEachForm() {
        MainActivity main = open(MainActivity.class);
        // The publish menu item is clicked only after the demand tab is selected.
        click(main, R.id.rb_main_demand);
        shadowOf(main).clickMenuItem(R.id.action_fabu);
        FabuActivity fabu = open(FabuActivity.class, nextStarted());
        int[] buttons = {R.id.btn_fabu_decorate, R.id.btn_fabu_product, R.id.btn_fabu_equally};
        Class<?>[] forms = {DecorateActivity.class, ProductActivity.class, EquallyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(fabu, buttons[i]);
            // nextStarted consumes each Intent, so every button is checked on its own start.
            assertEquals(forms[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void renovationDemandUploadsPhotosAndVoiceThenLists() throws Exception {
        String phone = signIn();
        DecorateActivity form = openForm(R.id.btn_fabu_decorate, DecorateActivity.class);
        int[] rows = {R.id.rl_decorate_type, R.id.rl_decorate_style, R.id.rl_decorate_area, R.id.rl_decorate_budget};
        for (int i = 0; i < rows.length; i++) {
            click(form, rows[i]);
            // Option i is chosen in row i, and the stored value is that index. The assertion below
            // reads it back: mode 0, style 1, area 2, hardbudget 3.
            choose(i);
        }
        assertEquals(form.getResources().getStringArray(R.array.budget_array)[3], text(form, R.id.tv_decorate_budget));

        File[] photos = addFourPhotos(form);
        byte[] sound = recordVoice(form);

        String info = "新房装修" + phone;
        type(form, R.id.et_decorate, info);
        click(form, R.id.btn_decorate);
        Map<String, String> demand = published(info);
        assertTrue(form.isFinishing());
        // ssdl and ssxl are both 1 for a renovation demand.
        assertEquals(Arrays.asList(phone, "1", "1", "0", "1", "2", "3"), Arrays.asList(demand.get("owner"),
                demand.get("ssdl"), demand.get("ssxl"), demand.get("mode"), demand.get("style"),
                demand.get("area"), demand.get("hardbudget")));
        // pic holds the uploaded names comma-separated, in the order the photos were added.
        String[] pics = demand.get("pic").split(",");
        assertEquals(4, pics.length);
        for (int i = 0; i < pics.length; i++) {
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()), server.file(pics[i]));
        }
        assertArrayEquals(sound, server.file(demand.get("voice")));

        DemandListActivity list = open(DemandListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DemandListActivity.class).putExtra("ssdl", "1").putExtra("ssxl", "1"));
        ListView demands = (ListView) list.findViewById(R.id.lv_demand_list);
        // The category list is expected to show two rows, with the new demand first.
        waitForRows(demands, 2);
        assertEquals(demand.get("uuid"), ((DemandModel) demands.getItemAtPosition(0)).getUuid());
    }

    @Test
    public void productDemandTakesItsCategoryFromTheServer() {
        String phone = signIn();
        ProductActivity form = openForm(R.id.btn_fabu_product, ProductActivity.class);
        click(form, R.id.rl_product_type);
        // The first dialog lists 4 categories. Choosing one leads to a second dialog whose 2
        // entries come from the server, and entry 1 sets the type text.
        assertEquals(4, shownDialog().getListView().getCount());
        choose(0);
        assertEquals(2, shownDialog().getListView().getCount());
        choose(1);
        assertEquals("洁具", text(form, R.id.tv_product_type));
        type(form, R.id.et_product, "洁具" + phone);
        click(form, R.id.btn_product);
        Map<String, String> demand = published("洁具" + phone);
        // The category pair and its name are stored as chosen from the server's list.
        assertEquals(Arrays.asList("2", "29", "洁具", phone),
                Arrays.asList(demand.get("ssdl"), demand.get("ssxl"), demand.get("xlmc"), demand.get("owner")));
    }

    @Test
    public void sameStyleDemandUploads() {
        String phone = signIn();
        EquallyActivity form = openForm(R.id.btn_fabu_equally, EquallyActivity.class);
        type(form, R.id.et_equally, "同款吊灯" + phone);
        click(form, R.id.btn_equally);
        Map<String, String> demand = published("同款吊灯" + phone);
        assertEquals(Arrays.asList("4", "999", phone),
                Arrays.asList(demand.get("ssdl"), demand.get("ssxl"), demand.get("owner")));
        assertTrue(form.isFinishing());
    }

    @Test
    public void formsCheckTheirFieldsThenAskToLogIn() {
        DecorateActivity form = open(DecorateActivity.class);
        String[] messages = {"请先选择装修方式", "请先选择装修风格", "请先选择房屋面积", "请先选择硬装预算"};
        int[] rows = {R.id.rl_decorate_type, R.id.rl_decorate_style, R.id.rl_decorate_area, R.id.rl_decorate_budget};
        // Each submit reports only the first unfilled row, so filling rows one at a time walks
        // through the four messages in order.
        for (int i = 0; i < rows.length; i++) {
            click(form, R.id.btn_decorate);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            click(form, rows[i]);
            choose(0);
        }
        click(form, R.id.btn_decorate);
        assertEquals("需求描述不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_decorate, "客厅吊顶");
        click(form, R.id.btn_decorate);
        // All fields are valid, but with no sign-in the form stops and starts the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(open(ProductActivity.class), R.id.btn_product);
        assertEquals("请选择所属分类", ShadowToast.getTextOfLatestToast());
        click(open(EquallyActivity.class), R.id.btn_equally);
        assertEquals("需求描述不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing was published because no submit got past the login gate.
        assertNull(row("demands", "demandinfo", "客厅吊顶"));
    }

    @Test
    public void aTakeThatCannotBeReadOrPlayedIsReadyToPlayAgain() throws Exception {
        DecorateActivity form = openForm(R.id.btn_fabu_decorate, DecorateActivity.class);
        recordVoice(form);
        RecordButton voice = (RecordButton) form.findViewById(R.id.rbtn_decorate_voice);
        DataSource take = DataSource.toDataSource(new File(form.getCacheDir(), "temp.mp3").getPath());
        // A data source registered with an IOException makes loading the take fail. Pressing to
        // play must then leave the hint on the play prompt.
        ShadowMediaPlayer.addException(take, new IOException("unreadable"));
        touch(voice, MotionEvent.ACTION_DOWN);
        assertEquals("点击播放", text(form, R.id.tv_decorate_hint));

        ShadowMediaPlayer.resetStaticState();
        // Resetting clears the exception. The take is then given a 3000 ms duration and no
        // preparation delay, so playback starts.
        ShadowMediaPlayer.addMediaInfo(take, new ShadowMediaPlayer.MediaInfo(3000, 0));
        touch(voice, MotionEvent.ACTION_DOWN);
        assertEquals("正在播放", text(form, R.id.tv_decorate_hint));
        // The error listener is fired on the button's own player from its mediaPlayer field; the
        // hint must go back to the play prompt.
        shadowOf(ReflectionHelpers.<MediaPlayer>getField(voice, "mediaPlayer")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("点击播放", text(form, R.id.tv_decorate_hint));
    }

    @Test
    public void productTypesThatArriveAfterTheFormIsGoneShowNoDialog() throws Exception {
        signIn();
        // setup creates, starts and resumes the form; the click sends the category request.
        ActivityController<ProductActivity> form = Robolectric.buildActivity(ProductActivity.class).setup();
        form.get().findViewById(R.id.rl_product_type).performClick();
        // The form is destroyed before the reply; idling 1000 ms lets the reply arrive, and no
        // dialog may open on the dead form.
        form.pause().stop().destroy();
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
