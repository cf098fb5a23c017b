/*
 * Exercises the promotion detail screen under its different interact types: enrolling, booking,
 * taking a coupon and refusing an ended promotion. It also covers marking a favourite, sharing to
 * the timeline, and reopening to see that state loaded from the server. Detail screens are reached
 * either by tapping a row of the promotion list or through the ll_home_zxfw entry on the home
 * screen. Two tests follow the countdown label: one moves the server's stored end time a few
 * seconds ahead and watches it fall to zero, the other checks that destroying the screen stops its
 * updates.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.MapActivity;
import com.galromex.app.demand.presentation.home.ActListActivity;
import com.galromex.app.demand.presentation.myself.BespeakActivity;
import com.galromex.app.demand.presentation.web.ActivityDetailActivity;
import com.galromex.app.demand.presentation.web.CardActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Promotion detail (J18): status, enrol, book or coupon by interact_type, favourite, share, countdown; its map (J27). */
public class ActivityDetailTest extends AppTestCase {

    /**
     * Waits for at least row + 1 rows, since the list fills from the server, then clicks that row
     * and opens the screen it started.
     */
    private static ActivityDetailActivity openPromotion(int row) {
        ActListActivity list = open(ActListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_activity);
        waitForRows(rows, row + 1);
        rows.performItemClick(null, row, row);
        return open(ActivityDetailActivity.class, nextStarted());
    }

    private static Intent exclusiveService() {
        click(open(MainActivity.class), R.id.ll_home_zxfw);
        // Waits until a screen has been started, since nextStarted alone returns null if none has
        // been started yet.
        return awaitStarted();
    }

    @Test
    public void enrolFavouriteAndShareThenStatusOnReturn() {
        String phone = signIn();
        ActivityDetailActivity detail = openPromotion(0);
        assertEquals("报名", text(detail, R.id.btn_enroll));
        click(detail, R.id.btn_enroll);
        waitForToast("报名成功");
        assertFalse(detail.findViewById(R.id.btn_enroll).isEnabled());
        // The server must now hold exactly one signup for this phone and promotion a01.
        assertEquals(1, count("signups", "phone", phone, "uuid", "a01"));
        tapMenu(detail, R.id.action_favorite);
        waitForToast("收藏成功");
        assertEquals(1, count("collects", "phone", phone, "type", "2", "contentuuid", "a01"));

        SendMessageToWX.Req share = shareTo(detail, 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals("冬季家装节报名中", share.message.title);
        assertEquals("http://admin.demo.example/phone/activityshare.php?uuid=a01", sharedUrl(share));

        // A fresh screen for the same row must load the enrolled label and the checked favourite
        // from the server.
        ActivityDetailActivity again = openPromotion(0);
        waitForText(again, R.id.btn_enroll, "已报名");
        assertTrue(menuItem(again, R.id.action_favorite).isChecked());
    }

    @Test
    public void interactTypeBooksTakesACouponOrSaysEnded() {
        String phone = signIn();
        ActivityDetailActivity book = openPromotion(1);
        click(book, R.id.btn_enroll);
        waitForText(book, R.id.btn_enroll, "已预约");
        // Row 1 books instead of enrolling, and it also starts the booking screen.
        assertEquals(BespeakActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, count("bookings", "phone", phone, "kind", "store", "uuid", "s01"));

        ActivityDetailActivity coupon = openPromotion(2);
        assertEquals("立即抢券", text(coupon, R.id.btn_enroll));
        click(coupon, R.id.btn_enroll);
        // Row 2 hands off to the card screen with card id 102.
        assertEquals("102", awaitStarted(CardActivity.class).getStringExtra("id"));

        click(openPromotion(4), R.id.btn_enroll);
        assertEquals("活动已经结束", ShadowToast.getTextOfLatestToast());
        // Row 4 is refused in the app, so no signup at all reaches the server for this phone.
        assertEquals(0, count("signups", "phone", phone));
    }

    @Test
    public void countdownShowsTheSecondsLeftAndReachesZero() {
        Intent intent = exclusiveService();
        Map<String, String> recommend = null;
        for (Map<String, String> row : stored("recommends")) {
            recommend = "activity://a02".equals(row.get("module")) ? row : recommend;
        }
        String end = recommend.get("end");
        // Rounds now down to a whole second and adds five, e.g. 1000.7 s gives a deadline of 1005
        // s, which matches the second-precision format below.
        long deadline = (System.currentTimeMillis() / 1000 + 5) * 1000;
        // Edits the server's own row under its lock, and the finally block puts the old end back
        // for later tests.
        synchronized (server) {
            recommend.put("end", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(deadline)));
        }
        try {
            final TextView countdown = (TextView) open(ActivityDetailActivity.class, intent).findViewById(R.id.tv_act_djs);
            final List<Integer> shown = new ArrayList<>();
            waitUntil(new Callable<Boolean>() {
                @Override public Boolean call() {
                    String now = countdown.getText().toString();
                    // Pulls the seconds out of a countdown whose days, hours and minutes are zero;
                    // an empty label becomes -1 and is not recorded.
                    int seconds = now.isEmpty() ? -1 : Integer.parseInt(now.replaceAll("^倒计时: 0天0小时0分(\\d+)秒$", "$1"));
                    // Records a value only when it differs from the last one, so repeated polls
                    // within one second add nothing.
                    if (seconds >= 0 && (shown.isEmpty() || shown.get(shown.size() - 1) != seconds)) {
                        shown.add(seconds);
                    }
                    return seconds == 0;
                }
            });
            // Zero must not appear more than about a second before the deadline.
            assertTrue(System.currentTimeMillis() > deadline - 1100);
            // At least three distinct values, each lower than the one before, show the label
            // ticking down rather than jumping to zero.
            assertTrue(shown.toString(), shown.size() >= 3);
            for (int i = 1; i < shown.size(); i++) {
                assertTrue(shown.toString(), shown.get(i) < shown.get(i - 1));
            }
        } finally {
            synchronized (server) {
                recommend.put("end", end);
            }
        }
    }

    @Test
    public void countdownStopsWithTheScreen() throws Exception {
        ActivityController<ActivityDetailActivity> screen = Robolectric.buildActivity(ActivityDetailActivity.class, exclusiveService()).setup();
        final TextView countdown = (TextView) screen.get().findViewById(R.id.tv_act_djs);
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return countdown.getText().length() > 0;
            }
        });
        // Once the screen is destroyed, the label must keep the same text through the next 1.5
        // seconds of looper runs.
        screen.pause().stop().destroy();
        String left = countdown.getText().toString();
        idleFor(1500);
        assertEquals(left, countdown.getText().toString());
    }

    @Test
    public void mapShowsThePlace() {
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, exclusiveService());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_act_local).getVisibility());
        click(detail, R.id.tv_act_local);
        MapActivity map = open(MapActivity.class, nextStarted());
        assertEquals("宜居装饰免费设计预约\n纬度: 30.2799\n经度: 120.1303", text(map, R.id.tv_map));
    }
}
