/*
 * Checks how the app reacts to server error codes and to actions that need a login. sessionErrors
 * covers a logged-out feedback submit, a stored login the server rejects, and registering a phone
 * that is already registered. appSubscriberCodes feeds ResRoot answers straight into AppSubscriber
 * and reads the resulting toasts. loginGates walks every gated entry point while logged out and
 * expects a "请先登录" toast or a LoginActivity start.
 */
package com.galromex.app.demand;


import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.authentication.LoginActivity;
import com.galromex.app.demand.presentation.authentication.RegisterActivity;
import com.galromex.app.demand.presentation.myself.FeedbackActivity;
import com.galromex.app.demand.presentation.release.DecorateActivity;
import com.galromex.app.demand.presentation.release.EquallyActivity;
import com.galromex.app.demand.presentation.release.ProductActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42 and the rules under every job: session error codes, AppSubscriber's codes and the login gates. */
public class SessionTest extends AppTestCase {

    @Test
    public void sessionErrors() {
        // No signIn() has run yet, so the submit must send the user to login rather than store
        // feedback.
        final FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.et_feedback_content, "很好用");
        type(feedback, R.id.et_feedback_link, newPhone());
        click(feedback, R.id.btn_feedback_submit);
        // Polls until an activity-for-result is queued. Peeking leaves it in place so the next
        // line can take it.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return shadowOf(feedback).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult login = shadowOf(feedback).getNextStartedActivityForResult();
        // The class name and request code are joined into one string, so a failure shows both
        // values.
        assertEquals(LoginActivity.class.getName() + " 110",
                login.intent.getComponent().getClassName() + " " + login.requestCode);
        assertTrue(server.rows("feedback").isEmpty() && !feedback.isFinishing());

        String phone = newPhone();
        // Stores a user locally that the server will not accept. Opening the My tab must then
        // toast "请重新登录", clear the name to "未设置" and log out.
        AppContext.getInstance().Login(new UserModel("expired", phone, "", "", "", "", "", "", ""), null);
        final MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_main_my);
        waitForToast("请重新登录");
        assertEquals("未设置", text(main, R.id.tv_my_user_name));
        assertFalse(AppContext.getInstance().isLogin());

        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.et_reg_mobile_number, registered());
        click(reg, R.id.btn_reg_code);
        waitForToast("该手机号已注册");
        // For a phone that is already registered, the code button text must not end with "″", so
        // the code request is treated as refused.
        assertFalse(text(reg, R.id.btn_reg_code).endsWith("″"));
    }

    @Test
    public void appSubscriberCodes() {
        // Each pair is an errCode and the toast it must produce. For the 3002xx codes the toast is
        // fixed text that ignores errMsg. For code "1" the toast is errMsg itself.
        String[][] cases = {{"300201", "url无法解析"}, {"300202", "服务没有取到apikey"},
                {"300203", "服务器内部错误"}, {"300206", "权限不足"}, {"1", "昵称不能为空"}};
        for (String[] c : cases) {
            assertFalse(answer(c[0], "昵称不能为空"));
            // The code is the assert message, so a failure names the case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        signIn();
        // Code 300205 must end the session that signIn() just opened.
        assertFalse(answer("300205", "登录已失效"));
        assertFalse(AppContext.getInstance().isLogin());
        // Clears earlier toasts so the count below only reflects the answer with code "0".
        ShadowToast.reset();
        assertTrue(answer("0", "成功"));
        assertEquals(0, ShadowToast.shownToastCount());
        // A network failure reaches onError instead of onNext and must toast "网络错误".
        new AppSubscriber<Object>() {
            @Override public void onSuccess(Object o) { }
        }.onError(new IOException("refused"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginGates() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_main_my);
        // Every row on the My tab starts LoginActivity for a logged-out user; only the target is
        // checked, not a toast.
        for (int row : new int[]{R.id.iv_my_user, R.id.ll_my_join, R.id.ll_my_save, R.id.ll_my_demand,
                R.id.ll_my_bookings, R.id.ll_my_comment, R.id.ll_my_lottery, R.id.ll_my_yzq}) {
            click(main, row);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        AppUI.toPayActivity(main, "1");
        assertGate();
        AppUI.toYZQ(main);
        assertGate();
        AppUI.toMyCard(main, "1");
        assertGate();
        AppUI.toChatActivity(main, "u1", "商家", false);
        assertGate();

        EquallyActivity equally = open(EquallyActivity.class);
        type(equally, R.id.et_equally, "同款沙发");
        click(equally, R.id.btn_equally);
        assertGate();
        DecorateActivity decorate = open(DecorateActivity.class);
        // Each picker takes its first option and the text is filled in, so the form is complete
        // and the login gate is what stops the submit.
        for (int row : new int[]{R.id.rl_decorate_type, R.id.rl_decorate_style, R.id.rl_decorate_area,
                R.id.rl_decorate_budget}) {
            click(decorate, row);
            choose(0);
        }
        type(decorate, R.id.et_decorate, "三室两厅");
        click(decorate, R.id.btn_decorate);
        assertGate();
        ProductActivity product = open(ProductActivity.class);
        click(product, R.id.rl_product_type);
        // The product type takes two picks in a row.
        choose(0);
        choose(0);
        type(product, R.id.et_product, "橱柜");
        click(product, R.id.btn_product);
        assertGate();
    }

    /**
     * The one-element array lets the anonymous subscriber record the call, since a captured local
     * must be effectively final. The result is read right after onNext returns, so this expects
     * onSuccess to run synchronously; it returns false when AppSubscriber rejects the code.
     */
    private static boolean answer(String code, String msg) {
        final boolean[] success = {false};
        ResRoot<Object> root = new ResRoot<>();
        root.errCode = code;
        root.errMsg = msg;
        new AppSubscriber<Object>() {
            @Override public void onSuccess(Object o) {
                success[0] = true;
            }
        }.onNext(root);
        return success[0];
    }

    private static void assertGate() {
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Resets toasts so the next assertGate cannot pass on a toast left over from this one.
        ShadowToast.reset();
    }
}
