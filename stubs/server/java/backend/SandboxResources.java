/*
 * For runs under Robolectric (the harness and the tests): appcompat's TintResources loads drawable
 * classes through the JVM's own class loader, which does not hold Robolectric's instrumented
 * framework; this points each activity's resources at the sandbox's class loader before it is created.
 */
package backend;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import org.robolectric.util.ReflectionHelpers;

public class SandboxResources implements Application.ActivityLifecycleCallbacks {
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
