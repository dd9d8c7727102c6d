package corner;

import com.google.android.material.shape.CornerTreatment;

import shape.CutCornerTreatment;
import shape.RoundedCornerTreatment;

/**
 * How a corner is drawn: Material's corner treatment, in a type whose cut and rounded kinds can be
 * told apart by class.
 */
public class LazyKt {
    public final CornerTreatment treatment;

    public LazyKt(CornerTreatment treatment) {
        this.treatment = treatment;
    }

    public static LazyKt of(CornerTreatment treatment) {
        if (treatment instanceof com.google.android.material.shape.CutCornerTreatment) {
            return new CutCornerTreatment();
        }
        if (treatment instanceof com.google.android.material.shape.RoundedCornerTreatment) {
            return new RoundedCornerTreatment();
        }
        return new LazyKt(treatment);
    }
}
