package shape;

import corner.LazyKt;

/** A corner cut off in a straight line. */
public final class CutCornerTreatment extends LazyKt {
    public CutCornerTreatment() {
        super(new com.google.android.material.shape.CutCornerTreatment());
    }
}
