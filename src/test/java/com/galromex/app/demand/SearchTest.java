/*
 * Checks the two search screens against the seed data held by the test server. The first test
 * follows the home search, which starts on sellers, into a seller page, then switches the same
 * screen to demands. The second test drives the demand-only search. Both demand checks go through
 * assertShowsMatches, which works out from server.rows("demands") which rows should appear and
 * then taps the first one.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.demand.DemandSearchActivity;
import com.galromex.app.demand.presentation.search.SearchActivity;
import com.galromex.app.demand.presentation.web.DemandDetailActivity;
import com.galromex.app.demand.presentation.web.SellerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching demands or sellers (J11) and the demand-only search (J12). */
public class SearchTest extends AppTestCase {

    @Test
    public void searchFindsSellersOrDemandsAndATapOpensTheItem() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_search).performClick();
        // The search started from the home tab must carry isHome=true; the same Intent is used
        // again below to open SearchActivity as home would.
        Intent fromHome = awaitStarted();
        assertTrue(fromHome.getBooleanExtra("isHome", false));
        // Once the demand tab is selected, the toolbar search must start SearchActivity with
        // isHome=false.
        click(main, R.id.rb_main_demand);
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertFalse(awaitStarted(SearchActivity.class).getBooleanExtra("isHome", true));

        SearchActivity search = open(SearchActivity.class, fromHome);
        // When opened from home, the seller radio starts out checked.
        assertTrue(((RadioButton) search.findViewById(R.id.rb_search_seller)).isChecked());
        ListView list = (ListView) search.findViewById(R.id.lv_search_list);
        type(search, "装饰");
        // In the seed data "装饰" matches three sellers; the first row opens seller s01.
        waitForCount(list, 3);
        assertEquals("宜居装饰工程有限公司", text(list, 0, R.id.tv_seller_name));
        assertEquals("s01", tap(list, 0, SellerActivity.class).getStringExtra("storeuuid"));

        type(search, "橱柜");
        waitForCount(list, 1);
        assertEquals("美家橱柜专卖店", text(list, 0, R.id.tv_seller_name));
        // Switching to demands keeps "橱柜" typed, so the list must refill with demand rows for the
        // same text.
        search.findViewById(R.id.rb_search_demand).performClick();
        assertShowsMatches(list, "橱柜");
    }

    @Test
    public void demandSearchListsMatchingDemands() {
        DemandSearchActivity search = open(DemandSearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_demand_list);
        type(search, "新房");
        assertShowsMatches(list, "新房");
    }

    /**
     * The expected matches are built from five fields joined by "|", so a field ending in "橱"
     * followed by one starting with "柜" gives "橱|柜" and is no match. A null field joins as "null".
     * The list needs at least one match, because row 0 is tapped.
     */
    private static void assertShowsMatches(ListView list, String text) {
        List<String> matches = new ArrayList<>();
        for (Map<String, String> d : server.rows("demands")) {
            if ((d.get("demandinfo") + "|" + d.get("name") + "|" + d.get("dlmc") + "|" + d.get("xlmc") + "|"
                    + d.get("tag")).contains(text)) {
                matches.add(d.get("demandinfo"));
            }
        }
        // The list is expected to show at most five rows: 8 matches give 5 shown rows, 2 matches
        // give 2.
        int shown = Math.min(5, matches.size());
        waitForCount(list, shown);
        // Only membership is checked, so the order of the shown rows may differ from server order.
        for (int i = 0; i < shown; i++) {
            assertTrue(matches.contains(text(list, i, R.id.tv_demand_info)));
        }
        Intent detail = tap(list, 0, DemandDetailActivity.class);
        assertEquals(text(list, 0, R.id.tv_demand_info), detail.getStringExtra("demandinfo"));
    }

    /**
     * Writes straight into the search box. The waits that follow in each test depend on the
     * screens searching as the text changes, with no submit.
     */
    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_src_text)).setText(text);
    }
}
