package ripple;

public final class RippleUtils {
    private RippleUtils() {
    }

    /** The state a ripple shows for. */
    public static final int[] STATES = {android.R.attr.state_pressed};
}
