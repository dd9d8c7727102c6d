package cardview;

import android.graphics.drawable.GradientDrawable;

/**
 * A card's rounded background, with the shadow size room is kept for.
 */
public class RoundRectDrawableWithShadow extends GradientDrawable {
    public float cornerRadius;
    public float shadowSize;

    public RoundRectDrawableWithShadow(float cornerRadius, float shadowSize) {
        this.cornerRadius = cornerRadius;
        this.shadowSize = shadowSize;
        setCornerRadius(cornerRadius);
    }
}
