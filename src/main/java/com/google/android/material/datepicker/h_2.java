package com.google.android.material.datepicker;

import compat.ViewGroupHolder;

/**
 * Holds the view holder (d) whose view's parent an animation redraws on each frame.
 */
public final class h_2 {
    public final ViewGroupHolder d;

    public h_2(ViewGroupHolder d) {
        this.d = d;
    }
}
