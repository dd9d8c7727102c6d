package shape;

/**
 * How a corner is drawn: Material's corner treatment, in a type whose cut and rounded kinds can be
 * told apart by class.
 */
public class CornerTreatment {
    public final com.google.android.material.shape.CornerTreatment treatment;

    public CornerTreatment(com.google.android.material.shape.CornerTreatment treatment) {
        this.treatment = treatment;
    }

    public static CornerTreatment of(com.google.android.material.shape.CornerTreatment treatment) {
        if (treatment instanceof com.google.android.material.shape.CutCornerTreatment) {
            return new CutCornerTreatment();
        }
        if (treatment instanceof com.google.android.material.shape.RoundedCornerTreatment) {
            return new RoundedCornerTreatment();
        }
        return new CornerTreatment(treatment);
    }
}
