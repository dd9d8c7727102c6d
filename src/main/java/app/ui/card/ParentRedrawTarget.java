package app.ui.card;

import compat.ViewGroupHolder;

/**
 * Holds the view holder whose view's parent an animation redraws on each frame.
 */
public final class ParentRedrawTarget {
    public final ViewGroupHolder holder;

    public ParentRedrawTarget(ViewGroupHolder holder) {
        this.holder = holder;
    }
}
