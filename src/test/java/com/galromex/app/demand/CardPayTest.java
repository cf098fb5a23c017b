/*
 * Covers buying cards through the web screens: opening a card from the card list page, free and
 * expired cards, choosing how to pay, and the WeChat pay callback screen. Page actions are
 * simulated by calling the activities' methods XSQG, payAction and selectItem directly. The
 * callback screen is fed a PayResp packed into Intent extras. Since no payment completes, one test
 * marks an order paid by editing the server's orders and sales under its lock, then checks that
 * the callback leads to the user's card.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.authentication.LoginActivity;
import com.galromex.app.demand.presentation.home.MyCardActivity;
import com.galromex.app.demand.presentation.web.CardActivity;
import com.galromex.app.demand.presentation.web.PayActivity;
import com.galromex.app.demand.presentation.web.WebActivity;
import com.galromex.app.demand.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22-J25: card detail, paying for a card, the WeChat pay callback and my card. */
public class CardPayTest extends AppTestCase {

    @Test
    public void cardDetailLeadsToPayTakesFreeAndRefusesExpired() {
        String phone = signIn();
        CardActivity paid = openCard("102");
        assertEquals("¥199.00", text(paid, R.id.tv_card_price));
        // The paid card 102 starts the pay screen with its id.
        paid.findViewById(R.id.btn_card_buy).performClick();
        Intent pay = awaitStarted(PayActivity.class);
        assertEquals("102", pay.getStringExtra("id"));

        final Button free = (Button) openCard("101").findViewById(R.id.btn_card_buy);
        assertEquals("免费领取", free.getText().toString());
        free.performClick();
        waitForToast("领取成功");
        assertEquals("已领取", free.getText().toString());
        // Taking a free card creates a sale row for this phone with card id 101.
        assertEquals("101", row("sales", "phone", phone).get("card_id"));

        Button expired = (Button) openCard("105").findViewById(R.id.btn_card_buy);
        assertEquals("已过期", expired.getText().toString());
        // An expired card's button is shown as such and disabled.
        assertFalse(expired.isEnabled());
    }

    @Test
    public void payingByAlipayOrWechatLeavesTheOrderUnpaid() {
        String phone = signIn();
        PayActivity pay = openPay();
        // Two cards paid by the first choice are stored as an order of 398.00, twice 199, and the
        // order stays at status 0.
        choosePayment(pay, "2", 0);
        waitForToast("支付失败");
        Map<String, String> order = row("orders", "phone", phone);
        assertEquals("alipay", order.get("pay_type"));
        assertEquals("398.00", order.get("amount"));
        assertEquals("0", order.get("status"));

        choosePayment(pay, "1", 1);
        Intent callback = awaitStarted(WXPayEntryActivity.class);
        // Choosing WeChat starts the callback screen.
        assertEquals("正常调起支付...", ShadowToast.getTextOfLatestToast());
        Map<String, String> wx = row("orders", "phone", phone);
        assertEquals("wx", wx.get("pay_type"));
        PayResp resp = new PayResp();
        resp.fromBundle(callback.getExtras());
        // The reply's extData carries the order's tradeNO, which ties the callback back to the
        // order.
        assertEquals(wx.get("tradeNO"), resp.extData);
        assertEquals("0", wx.get("status"));
    }

    @Test
    public void wechatCallbackReportsUnpaidAndChecksStatus() {
        String phone = signIn();
        PayActivity pay = openPay();
        choosePayment(pay, "1", 1);
        // Opening the callback with the extras the app produced must report a cancelled payment
        // and close.
        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, awaitStarted(WXPayEntryActivity.class));
        assertEquals("取消支付!", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        String tradeNo = row("orders", "phone", phone).get("tradeNO");

        // A success reply for an order still at status 0 closes the pay screen and the callback
        // but reports an error, and it leaves the order unpaid.
        WXPayEntryActivity unconfirmed = open(WXPayEntryActivity.class, paidCallback(tradeNo));
        assertTrue(pay.isFinishing());
        waitForToast("支付异常");
        assertTrue(unconfirmed.isFinishing());
        assertEquals("0", row("orders", "phone", phone).get("status"));

        String saleId = "S" + tradeNo;
        // Marks the order paid and adds its sale under the server's lock, so server threads do not
        // read a half-made change.
        synchronized (server) {
            for (Map<String, String> order : stored("orders")) {
                if (tradeNo.equals(order.get("tradeNO"))) {
                    order.put("status", "1");
                    order.put("sale_id", saleId);
                }
            }
            Map<String, String> sale = new HashMap<>();
            sale.put("sale_id", saleId);
            sale.put("phone", phone);
            sale.put("card_id", "102");
            sale.put("count", "1");
            stored("sales").add(sale);
        }
        // The same reply now finds a paid order and opens my card with the order's sale_id.
        WXPayEntryActivity confirmed = open(WXPayEntryActivity.class, paidCallback(tradeNo));
        Intent myCard = awaitStarted(MyCardActivity.class);
        assertEquals(saleId, myCard.getStringExtra("sale_id"));
        assertTrue(confirmed.isFinishing());
        waitForText(open(MyCardActivity.class, myCard), R.id.tv_my_card_info, "卡号: 102\n价格: ¥199.00");
    }

    @Test
    public void myCardShowsTheSale() {
        String phone = signIn();
        // Takes free card 104 through the REST service, so a sale exists without going through the
        // screens.
        RestAPI.getInstance().getService(HomeService.class)
                .addFreeCardByID(AppContext.getInstance().getToken(), "104").toBlocking().first();
        // Selecting the sale's id on the web list opens my card.
        openWeb().selectItem(row("sales", "phone", phone).get("sale_id"));
        MyCardActivity card = open(MyCardActivity.class, awaitStarted(MyCardActivity.class));
        waitForText(card, R.id.tv_my_card_title, "上门量房券");
        assertEquals("卡号: 104\n价格: 免费", text(card, R.id.tv_my_card_info));
    }

    @Test
    public void buyingAndMyCardNeedLogin() {
        // Without signIn, both buying and opening a sale, here with the id x, show the login toast
        // and start the login screen.
        openCard("102").findViewById(R.id.btn_card_buy).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        awaitStarted(LoginActivity.class);
        openWeb().selectItem("x");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        awaitStarted(LoginActivity.class);
    }

    private static WebActivity openWeb() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        // The title and url extras load the card list page.
        intent.putExtra("title", "我的悦宅券");
        intent.putExtra("url", "http://admin.demo.example/phone/cardlist.php");
        return open(WebActivity.class, intent);
    }

    /** Opens a card as the page's JS XSQG does. */
    private static CardActivity openCard(String id) {
        openWeb().XSQG(id, "", "");
        return open(CardActivity.class, awaitStarted(CardActivity.class));
    }

    private static PayActivity openPay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        return open(PayActivity.class, intent.putExtra("id", "102"));
    }

    /** The page's JS asks to pay for num cards; the user picks Alipay (0) or WeChat (1). */
    private static void choosePayment(PayActivity pay, String num, int which) {
        pay.payAction(num);
        choose(which);
    }

    private static Intent paidCallback(String tradeNo) {
        PayResp resp = new PayResp();
        // errCode 0 is the SDK's success code; extData names the order by its tradeNO.
        resp.errCode = 0;
        resp.extData = tradeNo;
        Bundle extras = new Bundle();
        // Packs the reply the way the SDK does, so the callback screen can read it back from the
        // Intent.
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
    }
}
