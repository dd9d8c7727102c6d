package app.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A child's behavior, named by its layout_behavior attribute and built by reflection through the
 * (Context, AttributeSet) constructor.
 */
public abstract class Behavior {
    public Behavior() {
    }

    public Behavior(Context context, AttributeSet attrs) {
    }

    /** Called once the behavior is attached to the layout params it was inflated for. */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }
}
