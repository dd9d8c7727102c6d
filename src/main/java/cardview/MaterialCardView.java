package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Material's card with the parts the card helper sets directly: the checked state, the content
 * padding and the card delegate.
 */
public class MaterialCardView extends com.google.android.material.card.MaterialCardView implements BaseCardView {
    public boolean checked;
    public final Rect contentPadding = new Rect();
    public final CardViewDelegate cardViewDelegate;

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardViewDelegate = new CardViewDelegate(this, new RoundRectDrawableWithShadow(getCardViewRadius(), getMaxCardElevation()));
    }

    @Override
    public void toggle() {
        super.toggle();
        checked = isChecked();
    }

    public void setBackgroundInternal(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    public float getCardViewRadius() {
        return getRadius();
    }
}
