package shape;

import com.google.android.material.shape.CornerSize;

import corner.LazyKt;

/**
 * Material's shape model (material) with its corner treatments and sizes laid out as fields.
 */
public final class ShapeAppearanceModel {
    public final com.google.android.material.shape.ShapeAppearanceModel material;
    public final LazyKt topLeftCorner;
    public final LazyKt topRightCorner;
    public final LazyKt bottomRightCorner;
    public final LazyKt bottomLeftCorner;
    public final CornerSize topLeftCornerSize;
    public final CornerSize topRightCornerSize;
    public final CornerSize bottomRightCornerSize;
    public final CornerSize bottomLeftCornerSize;

    public ShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel material) {
        this.material = material;
        topLeftCorner = LazyKt.of(material.getTopLeftCorner());
        topRightCorner = LazyKt.of(material.getTopRightCorner());
        bottomRightCorner = LazyKt.of(material.getBottomRightCorner());
        bottomLeftCorner = LazyKt.of(material.getBottomLeftCorner());
        topLeftCornerSize = material.getTopLeftCornerSize();
        topRightCornerSize = material.getTopRightCornerSize();
        bottomRightCornerSize = material.getBottomRightCornerSize();
        bottomLeftCornerSize = material.getBottomLeftCornerSize();
    }

    public ShapeAppearanceModelBuilder toBuilder() {
        return new ShapeAppearanceModelBuilder(this);
    }
}
