/*
 * Tests reviewing a store. One path books an offer and reviews it from the pending tab with four
 * ratings, text and a photo. It checks the stored review and that the pending and done tabs
 * re-sort after the form's result. Other tests check a store's review page: its per-score figures,
 * rating bars, list text, and load-more until the total is reached.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.myself.CommentActivity;
import com.galromex.app.demand.presentation.myself.CommitCommentActivity;
import com.galromex.app.demand.presentation.myself.SellerCommentActivity;
import com.galromex.app.demand.widget.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35-J36: my reviews, reviewing a store, and a store's reviews. */
public class ReviewTest extends AppTestCase {

    @Test
    public void reviewAStoreFromPendingThenItListsAsDone() throws Exception {
        String phone = signIn();
        // Booking o07 gives one pending row, named for the store behind that offer.
        RestAPI.getInstance().getService(DemandService.class).setDemandBespeak("o07").toBlocking().first();
        CommentActivity mine = open(CommentActivity.class);
        ListView list = waitForCount((ListView) mine.findViewById(R.id.lv_my_comment), 1);
        assertEquals("华美瓷砖旗舰店", text(list, 0, R.id.tv_item_my_comment_no_shopname));
        // The form is opened with the Intent the row started, so it gets the offer's extras and
        // the screen that started it can be sent the result later.
        Intent form = tap(list, 0, CommitCommentActivity.class);
        CommitCommentActivity commit = open(CommitCommentActivity.class, form);
        assertEquals("华美瓷砖旗舰店", text(commit, R.id.tv_my_commit_comment_shopname));
        rate(commit, R.id.ratingBar_my_commit_comment_all, 4);
        rate(commit, R.id.ratingBar_my_commit_comment_fw, 3);
        rate(commit, R.id.ratingBar_my_commit_comment_zl, 5);
        rate(commit, R.id.ratingBar_my_commit_comment_sh, 1);
        type(commit, R.id.et_my_commit_comment_content, "瓷砖铺得很平整");
        byte[] photo = "jpeg".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("review", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), photo);
        GridView photos = (GridView) commit.findViewById(R.id.gv_photo_list);
        // The first cell is built straight from the adapter, and its click starts the photo
        // picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_item_photo_click).performClick();
        Intent picker = nextStarted();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is answered with the temp file's path under the library's selected-photos
        // key.
        shadowOf(commit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(file.getPath()))));
        // Saving goes through the options handler with a stand-alone menu item.
        commit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitForToast("评价成功");
        assertTrue(commit.isFinishing());

        Map<String, String> review = row("reviews", "phone", phone);
        assertEquals("o07", review.get("offeruuid"));
        // setRating(4) is stored as the float text "4.0"; the same holds for each score.
        assertEquals("4.0", review.get("general"));
        assertEquals("3.0", review.get("service"));
        assertEquals("5.0", review.get("quality"));
        assertEquals("1.0", review.get("customer"));
        assertEquals("瓷砖铺得很平整", review.get("comment_content"));
        assertArrayEquals(photo, server.file(review.get("comment_pic")));

        // The form's OK result goes back to the list screen, which reloads. The reviewed offer
        // leaves the pending tab and the review shows under done.
        shadowOf(mine).receiveResult(form, Activity.RESULT_OK, null);
        waitForCount(list, 0);
        mine.findViewById(R.id.rb_my_comment_ok).performClick();
        waitForCount(list, 1);
        assertEquals("瓷砖铺得很平整", text(list, 0, R.id.tv_item_my_comment_content));
        mine.findViewById(R.id.rb_my_comment_no).performClick();
        // Going back to pending shows zero rows without waiting.
        assertEquals(0, list.getCount());
    }

    @Test
    public void storeReviewsShowPraiseAndList() {
        signIn();
        RestAPI.getInstance().getService(DemandService.class).setDemandBespeak("o08").toBlocking().first();
        // The review is saved through the service with the same fields the form sends, but with
        // its text under info.
        RestAPI.getInstance().getService(MyService.class).saveStoreComment(parts("token",
                AppContext.getInstance().getToken(), "offeruuid", "o08", "info", "马桶很好用", "general", "4.0",
                "service", "3.0", "quality", "5.0", "customer", "1.0")).toBlocking().first();
        CommentActivity mine = open(CommentActivity.class);
        final RefreshLayout refresh = (RefreshLayout) mine.findViewById(R.id.ref_my_comment_list);
        // Waits for the first load to finish before the tab switch, so the switch starts from an
        // idle list.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        mine.findViewById(R.id.rb_my_comment_ok).performClick();
        Intent store = tap(waitForCount((ListView) mine.findViewById(R.id.lv_my_comment), 1), 0,
                SellerCommentActivity.class);
        // Offer o08 belongs to store s05, so its review row opens that store's page.
        assertEquals("s05", store.getStringExtra("storeuuid"));
        SellerCommentActivity page = open(SellerCommentActivity.class, store);
        ListView list = waitForCount((ListView) page.findViewById(R.id.lv_my_seller_comment), 1);
        // The quality score text is awaited before the other scores and rating bars are read.
        waitForText(page, R.id.tv_item_my_comment_zl, "5.0");
        assertEquals(5f, ((RatingBar) page.findViewById(R.id.ratingBar_item_my_comment_zl)).getRating(), 0.01);
        assertEquals(1f, ((RatingBar) page.findViewById(R.id.ratingBar_item_my_comment_sh)).getRating(), 0.01);
        assertEquals("1.0", text(page, R.id.tv_item_my_comment_sh));
        assertEquals("4.0", text(page, R.id.tv_my_comment_all));
        assertEquals("3.0", text(page, R.id.tv_item_my_comment_fw));
        assertEquals("马桶很好用", text(list, 0, R.id.tv_item_my_seller_comment_content));
    }

    @Test
    public void storeReviewsLoadMoreUntilNoMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerCommentActivity.class);
        SellerCommentActivity page = open(SellerCommentActivity.class, intent.putExtra("storeuuid", "s01"));
        ListView list = waitForCount((ListView) page.findViewById(R.id.lv_my_seller_comment), 10);
        RefreshLayout refresh = (RefreshLayout) page.findViewById(R.id.ref_my_comment_list);
        // Page one gives 10 rows. With page × rp checked against the store's total of 12, 1 × 10 <
        // 12 leaves the status at MORE.
        assertEquals(RefreshLayout.RefreshStatus.MORE, ReflectionHelpers.getField(refresh, "mStatus"));
        list.setSelection(9);
        // Selecting row 9, the last one, loads page two. That gives 12 rows, and 2 × 10 ≥ 12 sets
        // NO_MORE.
        waitForCount(list, 12);
        assertEquals(RefreshLayout.RefreshStatus.NO_MORE, ReflectionHelpers.getField(refresh, "mStatus"));
    }

    /**
     * Sets the stars directly, with no touch input.
     */
    private static void rate(Activity activity, int id, float stars) {
        ((RatingBar) activity.findViewById(id)).setRating(stars);
    }
}
