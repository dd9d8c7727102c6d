package app.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class RtlUtil {
    private RtlUtil() {
    }

    /** True when the view lays out right to left. */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
