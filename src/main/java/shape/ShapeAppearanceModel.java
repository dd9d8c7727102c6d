/*
 * Wraps a Material ShapeAppearanceModel and exposes its four corner treatments and four corner
 * sizes as final fields. The constructor reads everything from material once, so the fields are a
 * snapshot that always matches the wrapped model. Changes go through toBuilder, which yields a new
 * model.
 */
package shape;

import com.google.android.material.shape.CornerSize;

/**
 * Material's shape model (material) with its corner treatments and sizes laid out as fields.
 */
public final class ShapeAppearanceModel {
    public final com.google.android.material.shape.ShapeAppearanceModel material;
    public final CornerTreatment topLeftCorner;
    public final CornerTreatment topRightCorner;
    public final CornerTreatment bottomRightCorner;
    public final CornerTreatment bottomLeftCorner;
    public final CornerSize topLeftCornerSize;
    public final CornerSize topRightCornerSize;
    public final CornerSize bottomRightCornerSize;
    public final CornerSize bottomLeftCornerSize;

    public ShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel material) {
        this.material = material;
        // Cut and rounded corners become this package's own subclasses, which hold fresh Material
        // instances. Any other treatment is wrapped as is.
        topLeftCorner = CornerTreatment.of(material.getTopLeftCorner());
        topRightCorner = CornerTreatment.of(material.getTopRightCorner());
        bottomRightCorner = CornerTreatment.of(material.getBottomRightCorner());
        bottomLeftCorner = CornerTreatment.of(material.getBottomLeftCorner());
        // The sizes are Material's own CornerSize objects, held by reference.
        topLeftCornerSize = material.getTopLeftCornerSize();
        topRightCornerSize = material.getTopRightCornerSize();
        bottomRightCornerSize = material.getBottomRightCornerSize();
        bottomLeftCornerSize = material.getBottomLeftCornerSize();
    }

    public ShapeAppearanceModelBuilder toBuilder() {
        return new ShapeAppearanceModelBuilder(this);
    }
}
