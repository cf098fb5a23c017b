/*
 * Base for the app's Robolectric tests. It starts one BackendServer, points the app's REST base
 * URL at it before each test, and offers helpers to open screens, type and click. Its wait helpers
 * poll the main looper until asynchronous replies have updated the UI. Other helpers read what the
 * app started, its toasts, dialogs, menus and share requests, and query or edit the server's
 * tables. Accounts are made by calling the REST services directly, without going through any
 * screen.
 */
package com.galromex.app.demand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galromex.app.demand.bean.LoginUser;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AuthService;
import com.galromex.app.demand.network.RestAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.SandboxResources;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started once on 127.0.0.1
 * and reached through RestAPI's api.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Created by the first test that runs and reused by every later one.
     */
    protected static BackendServer server;
    private static final Random RANDOM = new Random();

    @Before
    public void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Set before every test, so screens opened afterwards reach this server.
        System.setProperty("api.base.url", server.baseUrl());
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new SandboxResources());
        // ButterKnife turns clicks back on by a message to the main looper, which a test may end before.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible, so its
        // views exist before the caller touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper until the condition holds: requests go out on io and come back there. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // Gives up after ten seconds of wall time and sleeps 20 ms between rounds so background
        // threads can progress. An exception from the condition fails the test at once as an
        // AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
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
        // Each call removes the Intent it returns from the application's queue, so a later call
        // returns the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String newPhone() {
        // Eleven digits: 139 followed by eight zero-padded random digits, e.g. 42 gives
        // 13900000042.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Registers a new user on the server and signs in as LoginPresenter does; returns the phone. */
    protected static String signIn() {
        String phone = newPhone();
        AuthService auth = RestAPI.getInstance().getService(AuthService.class);
        // toBlocking().first() makes each service call finish on the test thread before the next;
        // registration uses the code the server just issued and an empty referrer.
        auth.getCode(phone, "0").toBlocking().first();
        auth.register(phone, server.lastCode(phone), "123456", "", "1").toBlocking().first();
        LoginUser user = auth.login(phone, "123456", "android", "test").toBlocking().first().resData;
        // Only the token, phone, nickname and head image from the login reply are kept; the other
        // profile fields are empty.
        AppContext.getInstance().Login(new UserModel(user.getToken(), phone, "", "", "", "", "",
                user.getNickname(), user.getHeadimage()), user.getEasemob());
        return phone;
    }

    static String registered() {
        String phone = signIn();
        // The account stays on the server while the app is logged out.
        AppContext.getInstance().Logout();
        return phone;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for what must not happen once a screen is gone. */
    static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
    }

    /** Clicks a bound view; ButterKnife's click needs the main looper run after it. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(AdapterView<?> list, int position, int id) {
        // Builds a fresh row view from the adapter, so the text is what the adapter binds now
        // rather than what is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static void waitForText(final Activity a, final int id, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    static void waitForVisible(final Activity a, final int id) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    static MenuItem menuItem(final Activity a, final int id) {
        // The toolbar menu may be filled only after the screen's data arrives, so this waits until
        // the item exists.
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(id) != null;
            }
        });
        return ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(id);
    }

    static void tapMenu(Activity a, int id) {
        // Makes sure the item exists before it is triggered.
        menuItem(a, id);
        ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static AlertDialog shownDialog() {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The latest dialog must also be showing, so a dismissed dialog from an earlier
                // step is not used.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int position) {
        // Clicks entry position in the dialog's list, e.g. 0 for the first choice.
        shownDialog().getListView().performItemClick(null, position, position);
        idle();
    }

    /** Waits until the list has at least count rows. */
    static void waitForRows(final AdapterView<?> list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The adapter may not be set until the first page arrives.
                return list.getAdapter() != null && list.getCount() >= count;
            }
        });
    }

    /** Waits until the list has exactly count rows. */
    static <T extends AdapterView<?>> T waitForCount(final T list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getCount() == count;
            }
        });
        return list;
    }

    /**
     * Depth-first search that returns the root itself when it matches, else the first match among
     * the children in order, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Intent awaitStarted() {
        // The one-element array lets the Callable hand back the Intent it took from the queue.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent started = awaitStarted();
        // Fails if the app started some other screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static Intent tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        return awaitStarted();
    }

    static Intent tap(AdapterView<?> list, int position, Class<? extends Activity> screen) {
        list.performItemClick(null, position, position);
        return awaitStarted(screen);
    }

    static SendMessageToWX.Req shareTo(Activity a, int timelineOrFriend) {
        // Compares by identity: a new request object proves the share went out even if its content
        // matches an earlier request.
        final BaseReq before = WXApiStandIn.getLastRequest();
        tapMenu(a, R.id.action_share);
        choose(timelineOrFriend);
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return WXApiStandIn.getLastRequest() != before;
            }
        });
        return (SendMessageToWX.Req) WXApiStandIn.getLastRequest();
    }

    static String sharedUrl(SendMessageToWX.Req share) {
        // The cast fails for any media object other than a webpage.
        return ((WXWebpageObject) share.message.mediaObject).webpageUrl;
    }

    static int count(String table, String... kv) {
        // Counts rows matching every key-value pair, e.g. ("signups", "phone", p, "uuid", "a01");
        // a row lacking a key never matches, and with no pairs every row counts.
        int n = 0;
        for (Map<String, String> row : server.rows(table)) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                all &= kv[i + 1].equals(row.get(kv[i]));
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    /** The last row whose key holds value, or null. */
    static Map<String, String> row(String table, String key, String value) {
        // Keeps scanning after a match so that the last matching row wins.
        Map<String, String> found = null;
        for (Map<String, String> row : server.rows(table)) {
            if (value.equals(row.get(key))) {
                found = row;
            }
        }
        return found;
    }

    /** The server's own rows of one table, for a test to change while it holds the server's lock. */
    static List<Map<String, String>> stored(String table) {
        // Reaches the private tables field by reflection; a table name the server lacks gives
        // null.
        Map<String, List<Map<String, String>>> tables = ReflectionHelpers.getField(server, "tables");
        return tables.get(table);
    }

    static Map<String, String> user(String phone) {
        // Users are looked up by their mobilephone column.
        return row("users", "mobilephone", phone);
    }

    static Map<String, RequestBody> parts(String... kv) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            // Each value becomes a text/plain request body under its key; pairs come as in count.
            parts.put(kv[i], RequestBody.create(MediaType.parse("text/plain"), kv[i + 1]));
        }
        return parts;
    }
}
