package shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Material's shape drawable, with its shape model also kept in this package's type, as state.
 */
public class MaterialShapeDrawable extends com.google.android.material.shape.MaterialShapeDrawable {
    public final State state = new State();
    /** Whether the shadow may be drawn from a bitmap; applied on each draw. */
    public boolean shadowBitmapDrawingEnable = true;

    public MaterialShapeDrawable() {
        state.shapeAppearanceModel = new ShapeAppearanceModel(getShapeAppearanceModel());
    }

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        super(model.material);
        state.shapeAppearanceModel = model;
    }

    public MaterialShapeDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        state.shapeAppearanceModel = new ShapeAppearanceModel(getShapeAppearanceModel());
    }

    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        setShapeAppearanceModel(model.material);
        state.shapeAppearanceModel = model;
    }

    /** The top-left corner size resolved against the bounds. */
    public float getResolvedCornerRadius() {
        return getTopLeftCornerResolvedSize();
    }

    /** The bounds corner sizes are resolved against. */
    public RectF getAdjustedSize() {
        return getBoundsAsRectF();
    }

    /** A card's shadow colour. */
    public void setupDefaults() {
        setShadowColor(Color.DKGRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        setShadowBitmapDrawingEnable(shadowBitmapDrawingEnable);
        super.draw(canvas);
    }

    public static final class State {
        public ShapeAppearanceModel shapeAppearanceModel;
    }
}
