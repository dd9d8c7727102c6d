/*
 * Builds a changed copy of a shape model. The four size fields start from the source model and can
 * be reassigned before build. Treatments are not editable here and come through unchanged from the
 * source's Material model.
 */
package shape;

import com.google.android.material.shape.CornerSize;

/**
 * Builds a shape model from another, with the corner sizes set on its fields.
 */
public final class ShapeAppearanceModelBuilder {
    private final ShapeAppearanceModel model;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    public ShapeAppearanceModelBuilder(ShapeAppearanceModel model) {
        this.model = model;
        topLeftCornerSize = model.topLeftCornerSize;
        topRightCornerSize = model.topRightCornerSize;
        bottomRightCornerSize = model.bottomRightCornerSize;
        bottomLeftCornerSize = model.bottomLeftCornerSize;
    }

    /**
     * Only the sizes are overwritten on the Material builder. The new wrapper then re-reads every
     * treatment and size from the built model.
     */
    public ShapeAppearanceModel build() {
        return new ShapeAppearanceModel(model.material.toBuilder()
                .setTopLeftCornerSize(topLeftCornerSize)
                .setTopRightCornerSize(topRightCornerSize)
                .setBottomRightCornerSize(bottomRightCornerSize)
                .setBottomLeftCornerSize(bottomLeftCornerSize)
                .build());
    }
}
