package shape;

/** A corner cut off in a straight line. */
public final class CutCornerTreatment extends CornerTreatment {
    public CutCornerTreatment() {
        super(new com.google.android.material.shape.CutCornerTreatment());
    }
}
