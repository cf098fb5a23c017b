package com.galromex.app.demand;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/** J31-J34: my joined activities, favourites, demands and bookings. */
public class MyListsTest extends AppTestCase {

    @Test
    public void joinedActivitiesListAndOpen() {
        signIn();
        RestAPI.getInstance().getService(ActivityService.class).enrollActivity("a01").toBlocking().first();
        JoinActivity join = open(JoinActivity.class);
        ListView list = awaitRows(join, R.id.lv_my_join, 1);
        assertEquals("冬季家装节报名中", rowText(list, 0, R.id.tv_my_join_title));
        assertEquals("a01", tap(list, 0, ActivityDetailActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void favouritesByTypeOpenTheirScreens() {
        signIn();
        CollectService collect = RestAPI.getInstance().getService(CollectService.class);
        String[][] favourites = {{"d01", "1"}, {"a01", "2"}, {"o01", "3"}, {"s01", "4"}};
        for (String[] f : favourites) {
            collect.saveCollect(f[0], f[1], 1).toBlocking().first();
        }
        ListView list = awaitRows(open(CollectActivity.class), R.id.lv_my_collect, 4);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            Intent opened = tap(list, i);
            shown.add(rowText(list, i, R.id.tv_my_collect_type) + " " + opened.getComponent().getClassName()
                    + " " + opened.getStringExtra(opened.hasExtra("uuid") ? "uuid" : "storeuuid"));
        }
        assertEquals(new HashSet<>(Arrays.asList("需求 " + DemandDetailActivity.class.getName() + " d01",
                "活动 " + ActivityDetailActivity.class.getName() + " a01",
                "匹配 " + MatchActivity.class.getName() + " o01",
                "商家 " + SellerActivity.class.getName() + " s01")), shown);
    }

    @Test
    public void myDemandsInTwoTabs() {
        String phone = signIn();
        Map<String, RequestBody> demand = new HashMap<>();
        demand.put("token", plain(AppContext.getInstance().getToken()));
        demand.put("ssdl", plain("4"));
        demand.put("ssxl", plain("999"));
        demand.put("demandinfo", plain("同款沙发一套"));
        RestAPI.getInstance().getService(DemandService.class).releaseDemand(demand).toBlocking().first();
        MyDemandActivity mine = open(MyDemandActivity.class);
        ListView list = awaitRows(mine, R.id.lv_my_demand, 1);
        assertEquals("同款沙发一套", rowText(list, 0, R.id.tv_item_my_demand_info));
        String uuid = tap(list, 0, DemandDetailActivity.class).getStringExtra("uuid");
        int owned = 0;
        for (Map<String, String> d : server.rows("demands")) {
            owned += uuid.equals(d.get("uuid")) && phone.equals(d.get("owner")) ? 1 : 0;
        }
        assertEquals(1, owned);
        mine.findViewById(R.id.rb_my_demand_done).performClick();
        awaitRows(mine, R.id.lv_my_demand, 0);
    }

    @Test
    public void myBookingsInTwoTabsOpenSellerOrOffer() {
        signIn();
        RestAPI.getInstance().getService(HomeService.class).saveStoreBespeak("s01").toBlocking().first();
        RestAPI.getInstance().getService(DemandService.class).setDemandBespeak("o01").toBlocking().first();
        BespeakActivity bookings = open(BespeakActivity.class);
        ListView list = awaitRows(bookings, R.id.lv_my_bespeak, 2);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            Intent opened = tap(list, i);
            shown.add(opened.getComponent().getClassName() + " "
                    + opened.getStringExtra(opened.hasExtra("uuid") ? "uuid" : "storeuuid"));
        }
        assertEquals(new HashSet<>(Arrays.asList(SellerActivity.class.getName() + " s01",
                MatchActivity.class.getName() + " o01")), shown);
        bookings.findViewById(R.id.rb_my_bespeak_done).performClick();
        awaitRows(bookings, R.id.lv_my_bespeak, 0);
    }

    private static RequestBody plain(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static ListView awaitRows(Activity activity, int listId, final int count) {
        final ListView list = (ListView) activity.findViewById(listId);
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static Intent tap(ListView list, int position, Class<?> screen) {
        Intent opened = tap(list, position);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static Intent tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
