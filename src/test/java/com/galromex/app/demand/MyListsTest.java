/*
 * Checks the signed-in user's own lists: joined activities, favourites, demands and bookings. Each
 * test signs in and creates its data straight through the REST services, blocking on each reply,
 * before it opens the screen. It then waits for rows and checks their text and the Intent that
 * tapping a row starts. Switching to a "done" radio tab reloads the same ListView, which the test
 * then expects to empty.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.widget.ListView;

import com.galromex.app.demand.network.ActivityService;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.myself.BespeakActivity;
import com.galromex.app.demand.presentation.myself.CollectActivity;
import com.galromex.app.demand.presentation.myself.JoinActivity;
import com.galromex.app.demand.presentation.myself.MyDemandActivity;
import com.galromex.app.demand.presentation.web.ActivityDetailActivity;
import com.galromex.app.demand.presentation.web.DemandDetailActivity;
import com.galromex.app.demand.presentation.web.MatchActivity;
import com.galromex.app.demand.presentation.web.SellerActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** J31-J34: my joined activities, favourites, demands and bookings. */
public class MyListsTest extends AppTestCase {

    @Test
    public void joinedActivitiesListAndOpen() {
        signIn();
        // Enrolling through the service and blocking on the reply means the row exists before the
        // screen's first load runs.
        RestAPI.getInstance().getService(ActivityService.class).enrollActivity("a01").toBlocking().first();
        JoinActivity join = open(JoinActivity.class);
        // waitForCount hands the list back once it holds one row, so the row reads below do not
        // race the load.
        ListView list = waitForCount((ListView) join.findViewById(R.id.lv_my_join), 1);
        assertEquals("冬季家装节报名中", text(list, 0, R.id.tv_my_join_title));
        // The uuid extra carries the joined activity's id, so a01 here proves the row points at
        // the activity just joined.
        assertEquals("a01", tap(list, 0, ActivityDetailActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void favouritesByTypeOpenTheirScreens() {
        signIn();
        CollectService collect = RestAPI.getInstance().getService(CollectService.class);
        // Each pair is an id and a type code. The assertion below ties each code to a screen: 1
        // opens demand detail (d01), 2 activity detail (a01), 3 match (o01) and 4 seller (s01).
        String[][] favourites = {{"d01", "1"}, {"a01", "2"}, {"o01", "3"}, {"s01", "4"}};
        for (String[] f : favourites) {
            collect.saveCollect(f[0], f[1], 1).toBlocking().first();
        }
        ListView list = waitForCount((ListView) open(CollectActivity.class).findViewById(R.id.lv_my_collect), 4);
        // A set is used because the test does not fix row order; each entry joins the type label,
        // the screen opened and the id it was given.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            Intent opened = tap(list, i);
            // Screens take the id under different keys, so whichever of uuid or storeuuid the
            // Intent carries is read.
            shown.add(text(list, i, R.id.tv_my_collect_type) + " " + opened.getComponent().getClassName()
                    + " " + opened.getStringExtra(opened.hasExtra("uuid") ? "uuid" : "storeuuid"));
        }
        assertEquals(new HashSet<>(Arrays.asList("需求 " + DemandDetailActivity.class.getName() + " d01",
                "活动 " + ActivityDetailActivity.class.getName() + " a01",
                "匹配 " + MatchActivity.class.getName() + " o01",
                "商家 " + SellerActivity.class.getName() + " s01")), shown);
    }

    @Test
    public void myDemandsInTwoTabs() {
        // signIn returns the phone number, which the server stores as the demand's owner.
        String phone = signIn();
        // ssdl 4 and ssxl 999 are the same category values the same-style form sends when it
        // publishes.
        RestAPI.getInstance().getService(DemandService.class).releaseDemand(parts("token",
                AppContext.getInstance().getToken(), "ssdl", "4", "ssxl", "999", "demandinfo", "同款沙发一套"))
                .toBlocking().first();
        MyDemandActivity mine = open(MyDemandActivity.class);
        ListView list = waitForCount((ListView) mine.findViewById(R.id.lv_my_demand), 1);
        assertEquals("同款沙发一套", text(list, 0, R.id.tv_item_my_demand_info));
        String uuid = tap(list, 0, DemandDetailActivity.class).getStringExtra("uuid");
        // Exactly one demand with the tapped uuid is owned by this phone, so the row is the one
        // just released.
        assertEquals(1, count("demands", "uuid", uuid, "owner", phone));
        // A fresh demand is not done, so the done tab must reload the list to zero rows.
        mine.findViewById(R.id.rb_my_demand_done).performClick();
        waitForCount(list, 0);
    }

    @Test
    public void myBookingsInTwoTabsOpenSellerOrOffer() {
        signIn();
        // One store booking plus one offer booking gives the two rows waited for below.
        RestAPI.getInstance().getService(HomeService.class).saveStoreBespeak("s01").toBlocking().first();
        RestAPI.getInstance().getService(DemandService.class).setDemandBespeak("o01").toBlocking().first();
        BespeakActivity bookings = open(BespeakActivity.class);
        ListView list = waitForCount((ListView) bookings.findViewById(R.id.lv_my_bespeak), 2);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            Intent opened = tap(list, i);
            shown.add(opened.getComponent().getClassName() + " "
                    + opened.getStringExtra(opened.hasExtra("uuid") ? "uuid" : "storeuuid"));
        }
        assertEquals(new HashSet<>(Arrays.asList(SellerActivity.class.getName() + " s01",
                MatchActivity.class.getName() + " o01")), shown);
        // Neither booking is done, so the done tab must empty the same list.
        bookings.findViewById(R.id.rb_my_bespeak_done).performClick();
        waitForCount(list, 0);
    }
}
