/*
 * One layout-change listener serves several kinds of target, chosen by the integer type given at
 * construction, and casts the stored target to the class that type expects. For type 1 it sizes an
 * anchored popup's drawable to its anchor's drawing rectangle whenever that anchor is visible. For
 * any type other than 0 and 1 it recomputes a search view's drop-down offset and width from the
 * anchor width, the search plate's padding and the drop-down background's padding. Nothing is
 * cached between calls, so every layout pass recomputes from the current view state.
 */
package app.ui.layout;

import app.ui.popup.AnchoredPopup;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.ui.drawable.PopupDrawable;

import app.widget.RtlUtil;

import com.brivavio.rider.R;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    // Selects which kind of target this listener reacts for.
    public final int type;
    /**
     * Owner of the views to adjust; its runtime class must match what type selects, or the cast in
     * onLayoutChange throws ClassCastException.
     */
    public final Object target;

    public LayoutChangeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((BottomAppBar.Behavior) obj).getClass();
                throw null;
            case 1:
                AnchoredPopup popup = (AnchoredPopup) obj;
                // Anchors that are invisible or gone are skipped, which leaves the drawable's
                // previous bounds in place.
                if (popup.anchorView.getVisibility() == View.VISIBLE) {
                    PopupDrawable drawable = popup.popupDrawable;
                    if (drawable != null) {
                        // A new Rect is made on each call, and getDrawingRect fills it in the
                        // anchor's own coordinates.
                        Rect bounds = new Rect();
                        View anchor = popup.anchorView;
                        anchor.getDrawingRect(bounds);
                        drawable.setBounds(bounds);
                        drawable.updateAnchor(anchor, null);
                    }
                }
                return;
            default:
                SearchView searchView = (SearchView) obj;
                View dropDownAnchor = searchView.dropDownAnchor;
                // Anchors of width 1 or less are skipped, so no offset or width is computed from a
                // collapsed anchor.
                if (dropDownAnchor.getWidth() <= 1) {
                    return;
                }
                Resources resources = searchView.getContext().getResources();
                int paddingLeft = searchView.searchPlate.getPaddingLeft();
                Rect rect = new Rect();
                boolean isRtl = RtlUtil.isLayoutRtl(searchView);
                int iconOffset = 0;
                // Only when iconified by default is the drop-down widened and shifted by the icon
                // width plus the text padding, both read from resources.
                if (searchView.iconifiedByDefault) {
                    iconOffset = resources.getDimensionPixelSize(R.dimen.search_dropdown_icon_width) + resources.getDimensionPixelSize(R.dimen.search_dropdown_text_padding_left);
                }
                AutoCompleteTextView autoCompleteTextView = searchView.searchSrcTextView;
                autoCompleteTextView.getDropDownBackground().getPadding(rect);
                // In right-to-left layout the offset is just minus the background's left padding;
                // otherwise it is the plate padding minus that padding and the icon offset, e.g.
                // plate 16, background left 8 and icon offset 40 give 16 - 48 = -32.
                autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + iconOffset));
                // The width spans the anchor plus both background paddings and the icon offset,
                // less the plate padding, e.g. anchor 300, left 8, right 8, icon 40 and plate 16
                // give 340; the same width is used in both directions.
                autoCompleteTextView.setDropDownWidth((dropDownAnchor.getWidth() + rect.left) + rect.right + iconOffset - paddingLeft);
                return;
        }
    }
}
