package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import support.StatusItemBinding;

/**
 * Material's card with the parts the copied card helper sets directly: l the checked state, e the
 * content padding, g the card delegate.
 */
public class MaterialCardView extends com.google.android.material.card.MaterialCardView implements BaseCardView {
    public boolean l;
    public final Rect e = new Rect();
    public final StatusItemBinding g;

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new StatusItemBinding(this, new RoundRectDrawableWithShadow(getCardViewRadius(), getMaxCardElevation()));
    }

    @Override
    public void toggle() {
        super.toggle();
        l = isChecked();
    }

    public void setBackgroundInternal(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    public float getCardViewRadius() {
        return getRadius();
    }
}
