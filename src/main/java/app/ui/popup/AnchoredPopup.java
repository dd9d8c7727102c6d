package app.ui.popup;

import android.view.View;

import app.ui.drawable.PopupDrawable;
import app.ui.layout.LayoutChangeDispatcher;

/**
 * A popup drawable shown over an anchor view; its bounds follow each layout of the anchor.
 */
public final class AnchoredPopup {
    public final View anchorView;
    public PopupDrawable popupDrawable;

    public AnchoredPopup(View anchorView, PopupDrawable popupDrawable) {
        this.anchorView = anchorView;
        this.popupDrawable = popupDrawable;
        anchorView.addOnLayoutChangeListener(new LayoutChangeDispatcher(1, this));
    }
}
