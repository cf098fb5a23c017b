package com.galromex.app.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on a screen, shared by the publish, detail, store and chat tests. */
abstract class ScreenTestCase extends AppTestCase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(id) != null;
            }
        });
        return ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(id);
    }

    static void tapMenu(Activity a, int id) {
        menuItem(a, id);
        ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static AlertDialog shownDialog() {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int position) {
        shownDialog().getListView().performItemClick(null, position, position);
        idle();
    }

    static void waitForRows(final AdapterView<?> list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getAdapter() != null && list.getCount() >= count;
            }
        });
    }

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
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    static SendMessageToWX.Req shareTo(Activity a, int timelineOrFriend) {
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
        return ((WXWebpageObject) share.message.mediaObject).webpageUrl;
    }

    static int count(String table, String... kv) {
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

    static Map<String, String> row(String table, String key, String value) {
        for (Map<String, String> row : server.rows(table)) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }
}
