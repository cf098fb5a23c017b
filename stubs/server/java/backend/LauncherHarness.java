/*
 * The start command's harness (not a test): starts the backend replacement, runs the launcher
 * activity under Robolectric pointed at it, lets the first screen load and writes it to
 * target/first-screen.png. Run by the README's start command alone.
 */
package backend;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new SandboxResources());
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
}
