/*
 * Exercises the home tab, the brand alliance list and the promotions list. The home test counts
 * one header row plus eight recommendations, loads the rest by scrolling, then refreshes and
 * expects the first page again. It also waits for the horizontal strip and the decoration ticker
 * before tapping them. Another test empties the guides table under the server lock and restores it
 * in finally, then checks that the ticker stays untagged across a pause and resume.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.demand.DemandListActivity;
import com.galromex.app.demand.presentation.home.ActListActivity;
import com.galromex.app.demand.presentation.home.BrandActivity;
import com.galromex.app.demand.presentation.home.HomeFragment;
import com.galromex.app.demand.presentation.home.HomePresenter;
import com.galromex.app.demand.presentation.web.ActivityDetailActivity;
import com.galromex.app.demand.presentation.web.WebActivity;
import com.galromex.app.demand.widget.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home tab (J6), brand alliance (J7) and promotions list (J8). */
public class HomeTest extends AppTestCase {

    @Test
    public void homeListsRecommendationsWithHeaderAndOpensWhatATapNames() {
        MainActivity main = open(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.lv_recommend);
        List<Map<String, String>> recommends = server.rows("recommends");
        // The first page is eight recommendations after the header. Scrolling to the end loads the
        // rest of the recommends table.
        waitForCount(list, 1 + 8);
        assertEquals(recommends.get(0).get("description"), text(list, 1, R.id.tv_home_recom_title));
        list.setSelection(list.getCount() - 1);
        waitForCount(list, 1 + recommends.size());
        list.setSelection(0);
        // A swipe is not simulated; instead the SwipeRefreshLayout's private mListener is called
        // directly. The list then falls back to the header plus the first page of eight.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                main.findViewById(R.id.ref_home), "mListener").onRefresh();
        waitForCount(list, 1 + 8);

        final HorizontalListView strip = (HorizontalListView) main.findViewById(R.id.hlv_sq);
        final TextView ticker = (TextView) main.findViewById(R.id.tv_home_decoration);
        // The ticker gets a tag only once decorations have loaded, so the test polls until it has
        // one and the strip has six leagues.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return strip.getAdapter().getCount() == 6 && ticker.getTag() != null;
            }
        });
        Intent web = tap(strip, 0, WebActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("leagues.php?id=l01"));

        ticker.performClick();
        Intent act = awaitStarted(ActivityDetailActivity.class);
        // The ticker's uuid depends on which decoration is shown when it is tapped, so any of the
        // three is accepted.
        assertTrue(Arrays.asList("a07", "a08", "a09").contains(act.getStringExtra("uuid")));

        // Position 1 + 6 is the seventh recommendation, which opens the cabinet list with ssdl "2"
        // and ssxl "26".
        list.performItemClick(null, 1 + 6, 0);
        Intent demands = awaitStarted(DemandListActivity.class);
        assertEquals("找橱柜 2 26", demands.getStringExtra("title") + " "
                + demands.getStringExtra("ssdl") + " " + demands.getStringExtra("ssxl"));

        main.findViewById(R.id.ll_home_kfgd).performClick();
        awaitStarted(BrandActivity.class);
        main.findViewById(R.id.ll_home_yhhd).performClick();
        awaitStarted(ActListActivity.class);
    }

    @Test
    public void noDecorationsLeaveTheTickerBlankAcrossAResume() {
        // Copies the guides rows before clearing them, so finally can put the same rows back.
        List<Map<String, String>> guides = stored("guides");
        List<Map<String, String>> seeded;
        synchronized (server) {
            seeded = new ArrayList<>(guides);
            guides.clear();
        }
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // The home fragment is read from MainActivity's private fragments array at index 0.
            // The test waits until its presenter's decorationList is non-null, which means the
            // empty result has arrived.
            final HomePresenter home = ((HomeFragment) ReflectionHelpers.<Fragment[]>getField(main.get(), "fragments")[0]).getPresenter();
            waitUntil(new Callable<Boolean>() {
                @Override public Boolean call() {
                    return ReflectionHelpers.getField(home, "decorationList") != null;
                }
            });
            // Pausing and resuming must not tag the ticker from an empty decoration list.
            main.pause().resume();
            assertNull(main.get().findViewById(R.id.tv_home_decoration).getTag());
        } finally {
            synchronized (server) {
                guides.addAll(seeded);
            }
        }
    }

    @Test
    public void brandAllianceListsTypeOneLeaguesAndShowsTheEmptyState() {
        BrandActivity brand = open(BrandActivity.class);
        ListView list = (ListView) brand.findViewById(R.id.lv_brand);
        // The brand list shows six type-one leagues, and the empty-state text stays hidden.
        waitForCount(list, 6);
        assertEquals("品牌联盟-优惠享不停", brand.getTitle().toString());
        assertEquals("宜居装饰品牌联盟", text(list, 0, R.id.tv_brand_title));
        assertEquals(View.GONE, brand.findViewById(R.id.tv_brand).getVisibility());
        Intent web = tap(list, 0);
        assertEquals("宜居装饰品牌联盟", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("leagues.php?id=l07"));

        // Feeding an empty list straight to loadList swaps the list out for the empty-state text.
        brand.loadList(Collections.<Map<String, String>>emptyList());
        assertEquals(View.VISIBLE, brand.findViewById(R.id.tv_brand).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void promotionsListActivitiesAndATapOpensTheDetail() {
        ActListActivity acts = open(ActListActivity.class);
        ListView list = (ListView) acts.findViewById(R.id.lv_activity);
        waitForCount(list, 5);
        Map<String, String> first = server.rows("activities").get(0);
        assertEquals(first.get("title"), text(list, 0, R.id.tv_list_act_title));
        // The sign-up count is shown as the bms value followed by "人".
        assertEquals(first.get("bms") + "人", text(list, 0, R.id.tv_list_act_bms_v));
        Intent detail = tap(list, 0, ActivityDetailActivity.class);
        assertEquals("a01", detail.getStringExtra("uuid"));
        assertEquals("1", detail.getStringExtra("interact_type"));
        assertTrue(detail.getStringExtra("url").endsWith("/phone/activity.php?uuid=a01"));
    }
}
