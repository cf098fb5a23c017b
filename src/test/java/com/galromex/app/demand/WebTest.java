/*
 * Opens WebActivity for a portal URL and checks the page loaded it. It then calls each method of
 * the JavaScript bridge registered as "android" by reflection, the way page script would. Each
 * call must start a screen, and the test checks that screen's extras. signIn() runs first, so no
 * call is stopped by a login gate.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galromex.app.demand.presentation.home.MyCardActivity;
import com.galromex.app.demand.presentation.web.CardActivity;
import com.galromex.app.demand.presentation.web.MatchActivity;
import com.galromex.app.demand.presentation.web.SellerActivity;
import com.galromex.app.demand.presentation.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The web page (J21): it loads its URL, and its JS bridge opens match, card, seller, my card and product pages. */
public class WebTest extends AppTestCase {

    @Test
    public void webPageLoadsItsUrlAndTheBridgeOpensPages() throws Exception {
        signIn();
        String url = "http://portal.example/phone/leagues.php?id=l01";
        // Started from the application context; awaitStarted() picks up the Intent so the screen
        // can be opened from it.
        AppUI.toWebActivity(RuntimeEnvironment.getApplication(), "同城商圈", url);
        WebActivity web = open(WebActivity.class, awaitStarted());
        assertEquals("同城商圈", web.getTitle().toString());
        ViewGroup holder = (ViewGroup) web.findViewById(R.id.srl_web);
        // The page is the last child of the srl_web holder.
        WebView page = (WebView) holder.getChildAt(holder.getChildCount() - 1);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("android");

        js(bridge, "getOfferInfo", "o01");
        Intent match = awaitStarted(MatchActivity.class);
        // getOfferInfo gets only the id; the title is taken from the server's first offers row.
        assertEquals(server.rows("offers").get(0).get("title"), match.getStringExtra("title"));
        assertTrue(match.getStringExtra("url").endsWith("/phone/offer.php?uuid=o01"));

        js(bridge, "XSQG", "102", "悦宅会员卡", "/upload/card/102.jpg");
        Intent card = awaitStarted(CardActivity.class);
        // The price 199.00 is not passed in, so it must come from card 102's data.
        assertEquals("102 199.00", card.getStringExtra("id") + " " + card.getStringExtra("price"));

        js(bridge, "SELLER", "s01");
        assertEquals("s01", awaitStarted(SellerActivity.class).getStringExtra("storeuuid"));

        js(bridge, "selectItem", "sale-1");
        assertEquals("sale-1", awaitStarted(MyCardActivity.class).getStringExtra("sale_id"));

        js(bridge, "showProductDetail", "7", "沙发");
        Intent product = awaitStarted(WebActivity.class);
        // The title is "产品库-" plus the product name, and the URL ends with the id: 7 gives
        // productdetail.php?id=7.
        assertEquals("产品库-沙发", product.getStringExtra("title"));
        assertTrue(product.getStringExtra("url").endsWith("productdetail.php?id=7"));
    }

    private static void js(Object bridge, String name, String... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                method.invoke(bridge, (Object[]) args);
                return;
            }
        }
        // No annotated method has this name, so the page could not call it.
        fail("no @JavascriptInterface " + name);
    }
}
