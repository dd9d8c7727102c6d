/*
 * Pre-draw hook that asks the CoordinatorLayout to rerun its child-views-changed pass, passing 0,
 * before each frame. It returns true so the draw always proceeds.
 */
package app.layout;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CoordinatorLayout coordinator;

    public PreDrawListener(CoordinatorLayout coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final boolean onPreDraw() {
        CoordinatorLayoutAccess.onChildViewsChanged(coordinator, 0);
        return true;
    }
}
