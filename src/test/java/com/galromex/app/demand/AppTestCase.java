package com.galromex.app.demand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galromex.app.demand.bean.LoginUser;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AuthService;
import com.galromex.app.demand.network.RestAPI;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.SandboxResources;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started once on 127.0.0.1
 * and reached through RestAPI's api.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer server;
    private static final Random RANDOM = new Random();

    @Before
    public void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("api.base.url", server.baseUrl());
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new SandboxResources());
        // ButterKnife turns clicks back on by a message to the main looper, which a test may end before.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper until the condition holds: requests go out on io and come back there. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next screen the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Registers a new user on the server and signs in as LoginPresenter does; returns the phone. */
    protected static String signIn() {
        String phone = newPhone();
        AuthService auth = RestAPI.getInstance().getService(AuthService.class);
        auth.getCode(phone, "0").toBlocking().first();
        auth.register(phone, server.lastCode(phone), "123456", "", "1").toBlocking().first();
        LoginUser user = auth.login(phone, "123456", "android", "test").toBlocking().first().resData;
        AppContext.getInstance().Login(new UserModel(user.getToken(), phone, "", "", "", "", "",
                user.getNickname(), user.getHeadimage()), user.getEasemob());
        return phone;
    }
}
