/*
 * The start command's harness (not a test): starts the backend replacement, runs the launcher
 * activity under Robolectric pointed at it, lets the first screen load and writes it to
 * target/first-screen.png. Run by the README's start command alone.
 */
package backend;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galromex.app.demand.R;
import com.galromex.app.demand.presentation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherHarness {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("api.port", 0));
        System.setProperty("api.base.url", server.baseUrl());
        System.out.println("backend replacement on " + server.baseUrl());
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Loaders());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ListView list = (ListView) main.findViewById(R.id.lv_recommend);
        long end = System.currentTimeMillis() + 15000;
        while (list.getCount() <= list.getHeaderViewsCount() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String out = System.getProperty("screen.png", "target/first-screen.png");
        try (OutputStream file = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("first screen: " + list.getCount() + " rows, written to " + out);
        server.stop();
    }

    /** appcompat's TintResources loads drawable classes through the JVM's own class loader; point it at the sandbox's. */
    private static class Loaders implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityPreCreated(Activity a, Bundle b) {
            Resources res = a.getResources();
            ReflectionHelpers.setField(Resources.class, res, "mClassLoader", a.getClassLoader());
            ReflectionHelpers.setField(Resources.class, res, "mDrawableInflater", null);
        }
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
