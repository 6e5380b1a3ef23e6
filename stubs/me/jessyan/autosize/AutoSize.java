// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by the registry): cancelAdapt puts the activity's
// display metrics back to the system's density.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        for (DisplayMetrics m : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            m.density = system.density;
            m.densityDpi = system.densityDpi;
            m.scaledDensity = system.scaledDensity;
        }
    }
}
