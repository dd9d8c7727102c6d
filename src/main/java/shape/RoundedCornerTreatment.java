package shape;

/** A corner rounded as a quarter circle. */
public final class RoundedCornerTreatment extends CornerTreatment {
    public RoundedCornerTreatment() {
        super(new com.google.android.material.shape.RoundedCornerTreatment());
    }
}
