/*
 * Drives the login, registration, password-recovery and password-change screens end to end against
 * the test server. It checks both the toasts the app shows and the user rows the server ends up
 * holding. Screens are chained by hand: each flow clicks, reads the started Intent with
 * nextStarted and opens the next screen with that Intent. Users come from registered or signIn,
 * which create a fresh phone with the password 123456. The check helper walks each screen's
 * validation messages one field at a time.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.authentication.EditPasswordActivity;
import com.galromex.app.demand.presentation.authentication.ForgetPasswordActivity;
import com.galromex.app.demand.presentation.authentication.LoginActivity;
import com.galromex.app.demand.presentation.authentication.RegisterActivity;
import com.galromex.app.demand.presentation.myself.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J5: log in, register, recover and change the password, and the input checks of those screens. */
public class AccountTest extends AppTestCase {

    @Test
    public void logInFromMyTab() {
        String phone = registered();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_main_my);
        click(main, R.id.ll_my_join);
        // The login screen is opened with the exact Intent the main screen asked for, so its
        // result can be handed back on the same request below.
        Intent request = nextStarted();
        LoginActivity login = open(LoginActivity.class, request);
        type(login, R.id.et_login_mobile_number, phone);
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login_ok);
        waitForToast("密码错误");
        // A failed login leaves the password field empty.
        assertEquals("", text(login, R.id.et_login_password));
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login_ok);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        // A successful login stores the app's channel id on the user's server row under tssbid.
        assertEquals(AppContext.getInstance().getChannelId(), user(phone).get("tssbid"));
        // Delivers the login screen's result code to the main screen by hand, after which the main
        // screen is expected to show the user's name on its tab.
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
        waitForText(main, R.id.tv_my_user_name, user(phone).get("name"));
    }

    @Test
    public void register() {
        String referrer = registered();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login_reg);
        RegisterActivity reg = open(RegisterActivity.class, nextStarted());
        String phone = newPhone();
        type(reg, R.id.et_reg_mobile_number, phone);
        click(reg, R.id.btn_reg_code);
        // The code button counts down from 60; one second of main-looper time later it must read
        // 59.
        waitForText(reg, R.id.btn_reg_code, "60″");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by one second without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59″", text(reg, R.id.btn_reg_code));
        // Uses the code the server last issued for this phone.
        type(reg, R.id.et_reg_code, server.lastCode(phone));
        type(reg, R.id.et_reg_password, "123456");
        type(reg, R.id.et_reg_recommend, referrer);
        click(reg, R.id.rb_reg_recommend_store);
        click(reg, R.id.btn_reg_ok);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing() && login.isFinishing() && AppContext.getInstance().isLogin());
        Map<String, String> u = user(phone);
        // Picking the store option on the referrer field should store recommend type 2 along with
        // the referrer's phone and the password.
        assertEquals(referrer + "/2/123456",
                u.get("recommend") + "/" + u.get("recommendtype") + "/" + u.get("password"));
    }

    @Test
    public void recoverPassword() {
        String phone = registered();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_forget);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted());
        type(forget, R.id.et_forget_mobile_number, phone);
        click(forget, R.id.btn_forget_code);
        waitForToast("验证码已发送");
        // A wrong code is refused without a server round trip, so the latest toast can be read at
        // once.
        type(forget, R.id.et_forget_code, "0000000");
        click(forget, R.id.btn_forget_ok);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_forget_code, server.lastCode(phone));
        // The right code with a different registered phone in the field must start no next screen.
        type(forget, R.id.et_forget_mobile_number, registered());
        click(forget, R.id.btn_forget_ok);
        assertNull(nextStarted());
        type(forget, R.id.et_forget_mobile_number, phone);
        click(forget, R.id.btn_forget_ok);
        Intent next = nextStarted();
        // The recovered phone travels to the password editor as the mobile_number extra.
        assertEquals(phone, next.getStringExtra("mobile_number"));
        EditPasswordActivity edit = open(EditPasswordActivity.class, next);
        type(edit, R.id.et_edit_password, "654321");
        type(edit, R.id.et_edit_password_v, "654321");
        click(edit, R.id.btn_edit_password);
        waitForToast("密码修改成功");
        assertTrue(forget.isFinishing() && edit.isFinishing());
        assertEquals("654321", user(phone).get("password"));
        // The login screen opened at the start is still usable, and the old password must now
        // fail.
        type(login, R.id.et_login_mobile_number, phone);
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login_ok);
        waitForToast("密码错误");
    }

    @Test
    public void changePassword() {
        String phone = signIn();
        UserInfoActivity info = open(UserInfoActivity.class);
        click(info, R.id.tv_user_edit_password);
        EditPasswordActivity edit = open(EditPasswordActivity.class, nextStarted());
        // Opened from the user info screen, the editor is titled for a change and shows
        // et_edit_password_oid.
        assertEquals("修改密码", edit.getTitle().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.et_edit_password_oid).getVisibility());
        type(edit, R.id.et_edit_password_oid, "123456");
        type(edit, R.id.et_edit_password, "654321");
        type(edit, R.id.et_edit_password_v, "654321");
        click(edit, R.id.btn_edit_password);
        waitForToast("密码修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("654321", user(phone).get("password"));
    }

    @Test
    public void loginAndRegisterChecks() {
        LoginActivity login = open(LoginActivity.class);
        String phone = newPhone();
        // Each check keeps the text typed by earlier checks, so every step fills one more field
        // and expects the next message in the screen's order of checks.
        int ok = R.id.btn_login_ok, mobile = R.id.et_login_mobile_number, pwd = R.id.et_login_password;
        check(login, ok, "请输入手机号");
        // A ten-digit number is refused as a phone.
        check(login, ok, "请输入正确的手机号", mobile, "1234567890");
        check(login, ok, "请输入密码", mobile, phone);
        check(login, ok, "密码长度不能少于6位", pwd, "12345");
        RegisterActivity reg = open(RegisterActivity.class);
        check(reg, R.id.btn_reg_code, "请输入手机号");
        // An eleven-digit number starting with 2 is refused as well.
        check(reg, R.id.btn_reg_code, "请输入正确的手机号", R.id.et_reg_mobile_number, "23456789012");
        check(reg, R.id.btn_reg_ok, "请输入验证码", R.id.et_reg_mobile_number, phone);
        check(reg, R.id.btn_reg_ok, "请输入密码", R.id.et_reg_code, "1234");
        check(reg, R.id.btn_reg_ok, "密码长度不能少于6位", R.id.et_reg_password, "12345");
        // A referrer of 12 is checked as a phone number and refused with the phone message.
        check(reg, R.id.btn_reg_ok, "请输入正确的手机号",
                R.id.et_reg_password, "123456", R.id.et_reg_recommend, "12");
    }

    @Test
    public void passwordChecks() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        check(forget, R.id.btn_forget_code, "请输入手机号");
        check(forget, R.id.btn_forget_ok, "请输入正确的手机号", R.id.et_forget_mobile_number, "139");
        check(forget, R.id.btn_forget_ok, "请输入验证码", R.id.et_forget_mobile_number, newPhone());
        EditPasswordActivity edit = open(EditPasswordActivity.class);
        int ok = R.id.btn_edit_password;
        check(edit, ok, "请输入密码");
        check(edit, ok, "请输入新密码", R.id.et_edit_password_oid, "123456");
        check(edit, ok, "密码长度不能少于6位", R.id.et_edit_password, "12345");
        check(edit, ok, "请再次输入新密码", R.id.et_edit_password, "654321");
        check(edit, ok, "两次输入的密码不一致", R.id.et_edit_password_v, "654320");
        // No validation failure may close either screen.
        assertTrue(!forget.isFinishing() && !edit.isFinishing());
    }

    /**
     * Resets the toast record first, so the assertion sees only a toast from this click. Arguments
     * come in pairs of a view id and the text to type into it, e.g. (R.id.et_login_password,
     * "12345").
     */
    private static void check(Activity a, int button, String toast, Object... idsAndTexts) {
        ShadowToast.reset();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(a, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        click(a, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
