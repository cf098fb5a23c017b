package com.galromex.app.demand;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.galromex.app.demand.presentation.home.ActListActivity;
import com.galromex.app.demand.presentation.search.SearchActivity;
import com.galromex.app.demand.widget.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging: RefreshStatus from page * rp against total, and load-more stopping once every row is in. */
public class PagingTest extends AppTestCase {

    @Test
    public void promotionsLoadPageByPageUntilAllAreInAndRefreshStartsOver() {
        ActListActivity acts = open(ActListActivity.class);
        ListView list = (ListView) acts.findViewById(R.id.lv_activity);
        RefreshLayout refresh = (RefreshLayout) acts.findViewById(R.id.ref_demand_list);
        waitForRows(list, refresh, 5);
        assertTrue(scrollToEnd(list, refresh));
        waitForRows(list, refresh, 10);
        assertTrue(scrollToEnd(list, refresh));
        waitForRows(list, refresh, server.rows("activities").size());
        assertFalse(scrollToEnd(list, refresh));

        list.setSelection(0);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitForRows(list, refresh, 5);
        assertTrue(scrollToEnd(list, refresh));
        waitForRows(list, refresh, 10);
    }

    @Test
    public void loadMoreStopsWhenThePagesCoverTheTotalExactly() {
        SearchActivity search = open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isHome", true));
        ListView list = (ListView) search.findViewById(R.id.lv_search_list);
        RefreshLayout refresh = (RefreshLayout) search.findViewById(R.id.ref_demand_list);
        type(search, R.id.search_src_text, "路");
        waitForRows(list, refresh, 5);
        assertTrue(scrollToEnd(list, refresh));
        waitForRows(list, refresh, 10);
        assertFalse(scrollToEnd(list, refresh));
    }

    private static boolean scrollToEnd(ListView list, RefreshLayout refresh) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return refresh.isRefreshing();
    }

    private static void waitForRows(final ListView list, final RefreshLayout refresh, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getCount() == count && !refresh.isRefreshing();
            }
        });
    }
}
