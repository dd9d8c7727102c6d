package cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A card view's delegate: the card, its background, and the shadow padding kept around its
 * content.
 */
public final class CardViewDelegate {
    public final View cardView;
    public final Drawable background;
    public final Rect cardPadding = new Rect();

    public CardViewDelegate(View cardView, Drawable background) {
        this.cardView = cardView;
        this.background = background;
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        cardPadding.set(left, top, right, bottom);
        cardView.requestLayout();
    }
}
