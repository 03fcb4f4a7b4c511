package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx.core (no registry here serves it): the called member, done by the
 * framework.
 */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
