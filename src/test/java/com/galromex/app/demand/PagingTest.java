/*
 * Checks load-more paging on several list screens, each built from a ListView inside a
 * RefreshLayout. failedPageLoadsOnRetry is the shared path: it loads page one, points the API at
 * an unreachable address so the next page fails, restores the address, and expects the same page
 * to load on retry. scrollToEnd stands in for a user scrolling to the bottom and reports whether
 * that started a load. waitForRows waits for both an exact row count and an idle spinner. The
 * tests also check that loading stops once page times rows-per-page reaches the server's total.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.demand.DemandListActivity;
import com.galromex.app.demand.presentation.home.ActListActivity;
import com.galromex.app.demand.presentation.myself.BespeakActivity;
import com.galromex.app.demand.presentation.myself.CommentActivity;
import com.galromex.app.demand.presentation.myself.MyDemandActivity;
import com.galromex.app.demand.presentation.myself.SellerCommentActivity;
import com.galromex.app.demand.presentation.search.SearchActivity;
import com.galromex.app.demand.widget.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging: RefreshStatus from page * rp against total, load-more stopping once every row is in, a failed page asked for again. */
public class PagingTest extends AppTestCase {

    @Test
    public void promotionsLoadPageByPageUntilAllAreInAndRefreshStartsOver() {
        ActListActivity acts = open(ActListActivity.class);
        ListView list = (ListView) acts.findViewById(R.id.lv_activity);
        RefreshLayout refresh = (RefreshLayout) acts.findViewById(R.id.ref_demand_list);
        // Promotions load 5 rows per page, so page one gives 5 rows and the retried page two gives
        // 10.
        failedPageLoadsOnRetry(acts, R.id.lv_activity, R.id.ref_demand_list, 5, 10);
        assertTrue(scrollToEnd(list, refresh));
        // Each further page is taken until the list holds every row of the server's activities
        // table.
        waitForRows(list, refresh, server.rows("activities").size());
        // With every row in, reaching the end must not start another load.
        assertFalse(scrollToEnd(list, refresh));

        // The list goes back to the top before refreshing, as it would be for a pull-down.
        list.setSelection(0);
        // The listener kept in the layout's mListener field is called directly to run a
        // pull-to-refresh. The list must then start over at one page of 5 rows and load-more must
        // still work.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitForRows(list, refresh, 5);
        assertTrue(scrollToEnd(list, refresh));
        waitForRows(list, refresh, 10);
    }

    @Test
    public void loadMoreStopsWhenThePagesCoverTheTotalExactly() {
        // The isHome extra opens the search screen in its home mode.
        SearchActivity search = open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isHome", true));
        ListView list = (ListView) search.findViewById(R.id.lv_search_list);
        RefreshLayout refresh = (RefreshLayout) search.findViewById(R.id.ref_demand_list);
        type(search, R.id.search_src_text, "路");
        // The query is expected to match exactly 10 rows. After page two, 2 × 5 equals the total,
        // so the assertion below expects no further load.
        failedPageLoadsOnRetry(search, R.id.lv_search_list, R.id.ref_demand_list, 5, 10);
        assertFalse(scrollToEnd(list, refresh));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainOnEachList() {
        AppUI.toDemandListActivity(RuntimeEnvironment.getApplication(), "找材料", "2", "");
        // The second page adds up to 5 more rows, but never more than the category holds. For
        // example, 7 demands in ssdl 2 gives min(7, 10) = 7 rows after the retry.
        failedPageLoadsOnRetry(open(DemandListActivity.class, awaitStarted()), R.id.lv_demand_list, R.id.ref_demand_list, 5,
                Math.min(count("demands", "ssdl", "2"), 10));
        // Store reviews page by 10, so the retry yields min(reviews of s01, 20) rows.
        failedPageLoadsOnRetry(open(SellerCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SellerCommentActivity.class).putExtra("storeuuid", "s01")), R.id.lv_my_seller_comment, R.id.ref_my_comment_list, 10,
                Math.min(count("reviews", "storeuuid", "s01"), 20));

        signIn();
        for (int i = 1; i <= 12; i++) {  // o05's demand has ended: eleven offers are booked
            RestAPI.getInstance().getService(DemandService.class).setDemandBespeak(String.format("o%02d", i)).toBlocking().first();
            RestAPI.getInstance().getService(DemandService.class).releaseDemand(parts("token",
                    AppContext.getInstance().getToken(), "ssdl", "4", "ssxl", "999", "demandinfo", "同款 " + i))
                    .toBlocking().first();
        }
        // Each list pages by 10, so every second page brings the list to its full count.
        failedPageLoadsOnRetry(open(BespeakActivity.class), R.id.lv_my_bespeak, R.id.ref_my_bespeak_list, 10, 11);
        failedPageLoadsOnRetry(open(MyDemandActivity.class), R.id.lv_my_demand, R.id.ref_my_demand_list, 10, 12);
        failedPageLoadsOnRetry(open(CommentActivity.class), R.id.lv_my_comment, R.id.ref_my_comment_list, 10, 11);
    }

    /** Loads the first page, fails to load the next while the server is out of reach, then loads it. */
    private static void failedPageLoadsOnRetry(Activity screen, int listId, int refreshId, int first, int then) {
        ListView list = (ListView) screen.findViewById(listId);
        RefreshLayout refresh = (RefreshLayout) screen.findViewById(refreshId);
        waitForRows(list, refresh, first);
        // The next page request goes to an address that cannot be reached, so it fails. The
        // finally block puts the test server's address back even if an assertion fails, so later
        // steps and tests are not left offline.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            assertTrue(scrollToEnd(list, refresh));
            // After the failure the list still holds the first page and the spinner has stopped.
            waitForRows(list, refresh, first);
        } finally {
            System.setProperty("api.base.url", server.baseUrl());
        }
        // Reaching the end again must start a load, and it must fetch the page that failed rather
        // than skip it. With first 5 and then 10, page two is asked for again and the list ends at
        // 10.
        assertTrue(scrollToEnd(list, refresh));
        waitForRows(list, refresh, then);
    }

    private static boolean scrollToEnd(ListView list, RefreshLayout refresh) {
        // The last row is selected, then a measure and layout pass runs at the list's current size
        // so the new position is laid out. Any scroll handling in the RefreshLayout then sees the
        // end of the list; the return value tells whether a load started.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return refresh.isRefreshing();
    }

    private static void waitForRows(final ListView list, final RefreshLayout refresh, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The count alone is not enough: during a failing load the count already equals
                // the old value, so the spinner must also have stopped before the wait ends.
                return list.getCount() == count && !refresh.isRefreshing();
            }
        });
    }
}
