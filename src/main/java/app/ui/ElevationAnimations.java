/*
 * Gives a view a StateListAnimator that animates its elevation to the given value while enabled
 * and to 0 otherwise, using an animation duration read from an integer resource.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.brivavio.rider.R;

public abstract class ElevationAnimations {
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};

    public static void applyElevation(final View view, final float elevation) {
        final int duration = view.getResources().getInteger(R.integer.elevation_anim_duration);
        final var stateListAnimator = new StateListAnimator();
        // enabled plus the app's own state attributes (the second one negated)
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled, 2130903986, -2130903987},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));
        // StateListAnimator uses the first state set that matches, so the more specific
        // zero-elevation set must be added before this one.
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));
        // An empty set matches any state, so disabled views fall through to here and drop to 0 at
        // once with zero duration.
        stateListAnimator.addState(new int[]{},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));
        view.setStateListAnimator(stateListAnimator);
    }
}
