/*
 * Walks from a seller search row to the seller page and checks it both logged out and logged in.
 * Logged out, the page loads its title and web view, but favourite and booking only lead to
 * LoginActivity and store nothing. After signIn() the same taps add a collects row and a bookings
 * row. The button then turns into a chat entry, and the call menu opens the dialer.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.webkit.WebView;
import android.widget.ListView;

import com.galromex.app.demand.presentation.authentication.LoginActivity;
import com.galromex.app.demand.presentation.search.SearchActivity;
import com.galromex.app.demand.presentation.web.SellerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller page (J20) reached from a seller search row: shown to anyone, its actions need login. */
public class StoreTest extends AppTestCase {

    @Test
    public void sellerShowsLoggedOutAndFavouritesBooksChatsAndCallsAfterLogin() {
        // isHome=true makes the search start on sellers.
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchActivity.class).putExtra("isHome", true));
        ((SearchView) MenuItemCompat.getActionView(menuItem(search, R.id.action_search))).setQuery("宜居", false);
        ListView rows = (ListView) search.findViewById(R.id.lv_search_list);
        waitForRows(rows, 1);
        // Clicks row 0 with no view and id 0, which is enough to fire the list's item listener.
        rows.performItemClick(null, 0, 0);
        final SellerActivity seller = open(SellerActivity.class, nextStarted());
        // The title arrives from the server, so the test waits for it.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return "宜居装饰工程有限公司".equals(seller.getTitle().toString());
            }
        });
        assertEquals("预约", text(seller, R.id.btn_chat));
        assertEquals("http://admin.demo.example/phone/seller.php?uuid=s01",
                shadowOf((WebView) seller.findViewById(R.id.wv_seller)).getLastLoadedUrl());
        tapMenu(seller, R.id.action_favorite);
        awaitStarted(LoginActivity.class);
        click(seller, R.id.btn_chat);
        awaitStarted(LoginActivity.class);
        // While logged out, neither tap may store a row under an empty phone.
        assertEquals(0, count("collects", "phone", "") + count("bookings", "phone", ""));

        String phone = signIn();
        tapMenu(seller, R.id.action_favorite);
        waitForToast("收藏成功");
        assertTrue(menuItem(seller, R.id.action_favorite).isChecked());
        assertEquals(1, count("collects", "phone", phone, "type", "4", "contentuuid", "s01"));

        // The first tap after login books the seller and relabels the button. The second tap opens
        // the chat with user store_s01.
        click(seller, R.id.btn_chat);
        waitForText(seller, R.id.btn_chat, "商家直聊");
        assertEquals(1, count("bookings", "phone", phone, "kind", "store", "uuid", "s01"));
        click(seller, R.id.btn_chat);
        Intent chat = nextStarted();
        assertEquals(Arrays.asList("store_s01", "宜居装饰工程有限公司"),
                Arrays.asList(chat.getStringExtra("userId"), chat.getStringExtra("name_nick")));

        tapMenu(seller, R.id.action_call);
        Intent dial = nextStarted();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000001", dial.getDataString());
    }
}
