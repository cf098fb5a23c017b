/*
 * Covers the demand detail page, the offer page opened from it and the store album, checked
 * against the test server's seeded tables. openDemand opens a filtered DemandListActivity, waits
 * for its first row and taps it. openOffer then calls the detail activity's getOfferInfo directly
 * and opens the MatchActivity that call starts. After each action the tests check the screen state
 * and also count rows in the server tables collects, mates, comments and bookings.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galromex.app.demand.presentation.AlbumActivity;
import com.galromex.app.demand.presentation.chat.ChatActivity;
import com.galromex.app.demand.presentation.demand.DemandListActivity;
import com.galromex.app.demand.presentation.web.DemandDetailActivity;
import com.galromex.app.demand.presentation.web.MatchActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Demand detail (J17), the offer detail its page opens (J19) and the store album (J26). */
public class DemandDetailTest extends AppTestCase {

    /**
     * The list is always opened with ssdl "1"; ssxl picks the sub-category. The tests rely on "2"
     * leading first to demand d02 and "3" to an ended demand.
     */
    private static DemandDetailActivity openDemand(String ssxl) {
        DemandListActivity list = open(DemandListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DemandListActivity.class).putExtra("ssdl", "1").putExtra("ssxl", ssxl));
        ListView rows = (ListView) list.findViewById(R.id.lv_demand_list);
        waitForRows(rows, 1);
        rows.performItemClick(null, 0, 0);
        return open(DemandDetailActivity.class, nextStarted());
    }

    /**
     * Builds the offer page path, the share path and the image path from the uuid. store is the id
     * of the store that owns the offer.
     */
    private static MatchActivity openOffer(DemandDetailActivity demand, String uuid, String store) {
        demand.getOfferInfo("/phone/offer.php?uuid=" + uuid, "/phone/offershare.php?uuid=" + uuid, uuid, "0", "0",
                "", store, "报价", "/upload/offer/" + uuid + ".jpg");
        return open(MatchActivity.class, nextStarted());
    }

    @Test
    public void demandFavouriteMatchGroupChatCommentAndShare() {
        String phone = signIn();
        DemandDetailActivity demand = openDemand("2");
        waitForVisible(demand, R.id.fl_demand_button);
        tapMenu(demand, R.id.action_favorite);
        waitForToast("收藏成功");
        // Favouriting toggles. The first tap adds one collects row with type "1" for d02 and
        // checks the menu item; the second tap removes the row and unchecks the item.
        assertTrue(menuItem(demand, R.id.action_favorite).isChecked());
        assertEquals(1, count("collects", "phone", phone, "type", "1", "contentuuid", "d02"));
        tapMenu(demand, R.id.action_favorite);
        waitForToast("取消成功");
        assertFalse(menuItem(demand, R.id.action_favorite).isChecked());
        assertEquals(0, count("collects", "phone", phone));

        // The join button works in two steps. The first click stores a mates row and relabels the
        // button; the second click starts ChatActivity for the demand's discussion group.
        click(demand, R.id.cb_web_item_click);
        waitForText(demand, R.id.cb_web_item_click, "进入讨论");
        assertEquals(1, count("mates", "phone", phone, "demanduuid", "d02"));
        click(demand, R.id.cb_web_item_click);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group opens as chatType 2. Its nick holds only the first ten characters of the
        // demand title that the share title is checked against below.
        assertEquals(Arrays.asList("gd02", "需求讨论组：两百平米办公室翻新，", 2), Arrays.asList(
                chat.getStringExtra("userId"), chat.getStringExtra("name_nick"), chat.getIntExtra("chatType", 0)));

        // Switches the page's bottom bar with changeMenu. idle() lets that switch finish before
        // the comment field is used.
        demand.changeMenu("1", "0");
        idle();
        View input = demand.findViewById(R.id.et_tab_web_Comment);
        input.requestFocus();
        // Focus is set on the shadow activity as well as on the view, so code that reads the
        // activity's current focus finds the comment field.
        shadowOf(demand).setCurrentFocus(input);
        type(demand, R.id.et_tab_web_Comment, "几时开工？");
        click(demand, R.id.btn_tab_web_send);
        // An emptied comment field marks the send as finished. The comment row is then on the
        // server, and the join button is still visible.
        waitForText(demand, R.id.et_tab_web_Comment, "");
        assertEquals(1, count("comments", "phone", phone, "demanduuid", "d02", "info", "几时开工？"));
        assertEquals(View.VISIBLE, demand.findViewById(R.id.cb_web_item_click).getVisibility());

        // Share target 1 maps to the WeChat session scene. The shared URL is the admin host plus
        // demandshare.php for the same uuid.
        SendMessageToWX.Req share = shareTo(demand, 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals("两百平米办公室翻新，要求工期一个月内", share.message.title);
        assertEquals("http://admin.demo.example/phone/demandshare.php?uuid=d02", sharedUrl(share));
    }

    @Test
    public void offerFavouriteBookChatAndCall() {
        String phone = signIn();
        MatchActivity offer = openOffer(openDemand("2"), "o04", "s01");
        tapMenu(offer, R.id.action_favorite);
        waitForToast("收藏成功");
        // Favouriting an offer stores collects type "3" with the offer uuid as content.
        assertEquals(1, count("collects", "phone", phone, "type", "3", "contentuuid", "o04"));

        // The chat button also works in two steps. The first click records a bookings row of kind
        // "offer"; the second opens the store chat as chatType 1.
        click(offer, R.id.btn_chat);
        waitForText(offer, R.id.btn_chat, "商家直聊");
        assertEquals(1, count("bookings", "phone", phone, "kind", "offer", "uuid", "o04"));
        click(offer, R.id.btn_chat);
        Intent chat = nextStarted();
        assertEquals(Arrays.asList("store_s01", "宜居装饰工程有限公司", 1), Arrays.asList(
                chat.getStringExtra("userId"), chat.getStringExtra("name_nick"), chat.getIntExtra("chatType", 1)));

        // The call menu starts an ACTION_DIAL intent with the store's number; it does not place
        // the call.
        tapMenu(offer, R.id.action_call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000001", dial.getDataString());
    }

    @Test
    public void endedDemandAndItsOfferCannotBeJoined() {
        signIn();
        DemandDetailActivity demand = openDemand("3");
        // For an ended demand the join button and its offer's chat button both show the ended
        // label and are disabled.
        waitForText(demand, R.id.cb_web_item_click, "已结束");
        assertFalse(demand.findViewById(R.id.cb_web_item_click).isEnabled());
        MatchActivity offer = openOffer(demand, "o05", "s12");
        waitForText(offer, R.id.btn_chat, "已结束");
        assertFalse(offer.findViewById(R.id.btn_chat).isEnabled());
    }

    @Test
    public void albumShowsTheStorePictures() {
        // Needs no sign-in. getImages starts AlbumActivity for store s01, whose grid lists seven
        // picture paths in server order.
        MatchActivity offer = openOffer(openDemand("2"), "o04", "s01");
        offer.getImages("s01");
        AlbumActivity album = open(AlbumActivity.class, nextStarted());
        GridView grid = (GridView) album.findViewById(R.id.gv_album);
        waitForRows(grid, 7);
        ListAdapter pictures = grid.getAdapter();
        assertEquals(7, pictures.getCount());
        assertEquals("/upload/album/s01_sj1.jpg", pictures.getItem(0));
        assertEquals("/upload/album/s01_sh1.jpg", pictures.getItem(6));
    }
}
