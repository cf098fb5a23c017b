/*
 * Tests the demand tab and the filtered DemandListActivity against an expected order that the test
 * computes from the server's demands table. demands() rebuilds that order, so assertions compare
 * the screen with it instead of fixed strings. The sort popup is reached through
 * WindowManagerGlobal's view list and the category dialog through ShadowDialog. Two tests change
 * server state, one by editing demand rows under the server lock and restoring them in finally,
 * the other by destroying the screen before its categories arrive.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.demand.DemandListActivity;
import com.galromex.app.demand.presentation.web.DemandDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Demand tab (J9) and the filtered demand list with its sort popup and category dialog (J10). */
public class DemandListTest extends AppTestCase {
    /**
     * SHORTCUTS and FILTERS are parallel arrays. FILTERS[i] is the "title ssdl ssxl" string the
     * i-th shortcut must put in its intent. An empty ssxl leaves a trailing space, as in "找材料 2 ".
     */
    private static final int[] SHORTCUTS = {R.id.ll_demand_chugui, R.id.ll_demand_cizhuan, R.id.ll_demand_jieju,
            R.id.ll_demand_diban, R.id.ll_demand_zhongykt, R.id.ll_demand_ousjj, R.id.ll_demand_ertjj,
            R.id.ll_demand_chufdq, R.id.ll_demand_zhuangxgs, R.id.ll_demand_cailiao, R.id.ll_demand_tongkuan};
    private static final String[] FILTERS = {"找橱柜 2 26", "找瓷砖 2 30", "找洁具 2 29", "找地板 2 32",
            "找中央空调 2 50", "找欧式家具 2 58", "找儿童家具 2 62", "找厨房电器 2 74", "找装修公司 1 ", "找材料 2 ",
            "找同款 4 "};

    @Test
    public void demandTabListsMostMatchedFirstLoadsMoreAndShortcutsOpenFilteredLists() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_main_demand).performClick();
        ListView list = (ListView) main.findViewById(R.id.lv_demand);
        List<Map<String, String>> byMates = demands(null, null, true);
        // The demand tab's list has one header row, so a first page of five demands counts 1 + 5
        // and data starts at position 1.
        waitForCount(list, 1 + 5);
        assertEquals(byMates.get(0).get("demandinfo"), text(list, 1, R.id.tv_demand_info));
        assertEquals(byMates.get(0).get("mates"), text(list, 1, R.id.tv_demand_counts));
        // Selecting the last row makes the list load the next page, which brings the count to 1 +
        // 10.
        list.setSelection(list.getCount() - 1);
        waitForCount(list, 1 + 10);
        assertEquals(byMates.get(5).get("demandinfo"), text(list, 1 + 5, R.id.tv_demand_info));
        // Position 1 is the first demand after the header, so the detail must open the top demand
        // by mates.
        list.performItemClick(null, 1, 0);
        Intent detail = awaitStarted(DemandDetailActivity.class);
        assertEquals(byMates.get(0).get("uuid"), detail.getStringExtra("uuid"));
        for (int i = 0; i < SHORTCUTS.length; i++) {
            main.findViewById(SHORTCUTS[i]).performClick();
            Intent filtered = awaitStarted(DemandListActivity.class);
            assertEquals(FILTERS[i], filtered.getStringExtra("title") + " " + filtered.getStringExtra("ssdl")
                    + " " + filtered.getStringExtra("ssxl"));
        }
    }

    @Test
    public void sortPopupAndCategoryDialogReloadTheFilteredList() {
        AppUI.toDemandListActivity(RuntimeEnvironment.getApplication(), "找材料", "2", "");
        DemandListActivity screen = open(DemandListActivity.class, awaitStarted());
        final ListView list = (ListView) screen.findViewById(R.id.lv_demand_list);
        waitForCount(list, 5);
        assertEquals("找材料", screen.getTitle().toString());
        assertEquals(demands("2", null, false).get(0).get("demandinfo"), text(list, 0, R.id.tv_demand_info));

        // The sort menu shows a popup outside the activity's view tree. It is found as the newest
        // root view in WindowManagerGlobal's private mViews list. Entry 2 re-sorts by mates.
        shadowOf(screen).clickMenuItem(R.id.action_sort);
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView sorts = find(windows.get(windows.size() - 1), ListView.class);
        assertEquals("按美誉度", text(sorts, 2, R.id.title));
        sorts.performItemClick(null, 2, 0);
        final String mostMatched = demands("2", null, true).get(0).get("demandinfo");
        // The list reloads asynchronously, so the test polls until row 0 is the demand that
        // demands() ranks first by mates.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return text(list, 0, R.id.tv_demand_info).equals(mostMatched);
            }
        });

        shadowOf(screen).clickMenuItem(R.id.action_filter_list);
        // The category dialog appears only after the categories load, so the test polls
        // ShadowDialog for an AlertDialog.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView types = dialog.getListView();
        assertEquals(4, types.getCount());
        // Tapping row 1 once leaves the dialog open on that category. Tapping it again closes the
        // dialog and reloads the list with ssxl "32".
        types.performItemClick(null, 1, 0);
        assertEquals("地板", text(types, 1, android.R.id.text1));
        types.performItemClick(null, 1, 0);
        assertFalse(dialog.isShowing());
        List<Map<String, String>> floors = demands("2", "32", false);
        waitForCount(list, floors.size());
        assertEquals(floors.get(0).get("demandinfo"), text(list, 0, R.id.tv_demand_info));
    }

    @Test
    public void categoriesThatArriveAfterTheScreenIsGoneShowNoDialog() throws Exception {
        AppUI.toDemandListActivity(RuntimeEnvironment.getApplication(), "找材料", "2", "");
        ActivityController<DemandListActivity> screen = Robolectric.buildActivity(DemandListActivity.class, awaitStarted()).setup();
        shadowOf(screen.get()).clickMenuItem(R.id.action_filter_list);
        screen.pause().stop().destroy();
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCategoryOutsideTheFourOrNoneShowsWithNoColour() {
        List<Map<String, String>> shown = demands("2", null, false);
        Map<String, String> other = null;
        Map<String, String> none = null;
        // The two rows to edit are matched by uuid against the order that demands() reports, and
        // those maps are then changed.
        for (Map<String, String> row : stored("demands")) {
            other = row.get("uuid").equals(shown.get(0).get("uuid")) ? row : other;
            none = row.get("uuid").equals(shown.get(1).get("uuid")) ? row : none;
        }
        // Edits and restores happen under the server lock, because the server reads these rows
        // while the screen loads.
        synchronized (server) {
            other.put("dlmc", "其他");
            none.remove("dlmc");
        }
        try {
            AppUI.toDemandListActivity(RuntimeEnvironment.getApplication(), "找材料", "2", "");
            ListView list = waitForCount((ListView) open(DemandListActivity.class, awaitStarted()).findViewById(R.id.lv_demand_list), 5);
            View row = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_demand_ssdl);
            assertEquals("其他", ((TextView) row).getText().toString());
            assertNull(row.getBackground());
            assertEquals("", text(list, 1, R.id.tv_demand_ssdl));
        } finally {
            synchronized (server) {
                other.put("dlmc", "产品");
                none.put("dlmc", "产品");
            }
        }
    }

    /**
     * Filters the server's demands, where a null ssdl or ssxl matches any value. Rows are sorted
     * newest first by the "created" string. With byMates set, more mates come first and "created"
     * only breaks ties; for example, mates 3 against 5 gives 5 - 3 = 2, so the row with 5 comes
     * first. A row without a numeric mates value makes parseInt throw.
     */
    private static List<Map<String, String>> demands(String ssdl, String ssxl, final boolean byMates) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> demand : server.rows("demands")) {
            if ((ssdl == null || ssdl.equals(demand.get("ssdl"))) && (ssxl == null || ssxl.equals(demand.get("ssxl")))) {
                rows.add(demand);
            }
        }
        Collections.sort(rows, new Comparator<Map<String, String>>() {
            @Override public int compare(Map<String, String> a, Map<String, String> b) {
                int mates = byMates ? Integer.parseInt(b.get("mates")) - Integer.parseInt(a.get("mates")) : 0;
                return mates != 0 ? mates : b.get("created").compareTo(a.get("created"));
            }
        });
        return rows;
    }
}
