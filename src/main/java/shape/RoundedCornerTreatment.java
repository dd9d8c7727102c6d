package shape;

import corner.LazyKt;

/** A corner rounded as a quarter circle. */
public final class RoundedCornerTreatment extends LazyKt {
    public RoundedCornerTreatment() {
        super(new com.google.android.material.shape.RoundedCornerTreatment());
    }
}
