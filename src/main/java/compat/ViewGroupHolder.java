/*
 * Wraps one view, fixed at construction, for callers to hold.
 */
package compat;

import android.view.View;

/** Holds a view. */
public class ViewGroupHolder {
    public final View view;

    public ViewGroupHolder(View view) {
        this.view = view;
    }
}
