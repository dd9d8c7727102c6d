package motion;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

public final class MotionUtils {
    private MotionUtils() {
    }

    /** Used when the theme names no interpolator. */
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = AnimationUtils.LINEAR_INTERPOLATOR;
}
