package app.ui.drawable;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A drawable drawn over an anchor view, such as a badge.
 */
public class PopupDrawable extends GradientDrawable {

    /**
     * Moves the bounds, set in the anchor's own coordinates, into those of parent, or of the
     * anchor's parent when parent is null.
     */
    public void updateAnchor(View anchor, ViewGroup parent) {
        ViewParent group = parent != null ? parent : anchor.getParent();
        if (group instanceof ViewGroup) {
            Rect bounds = new Rect(getBounds());
            ((ViewGroup) group).offsetDescendantRectToMyCoords(anchor, bounds);
            setBounds(bounds);
        }
    }
}
