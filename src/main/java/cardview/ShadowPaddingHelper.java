package cardview;

/**
 * Padding a card keeps for its shadow: 1.5 times the shadow size above and below, once at the
 * sides, plus (1 - cos 45) of the corner radius when corners are padded.
 */
public final class ShadowPaddingHelper {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private ShadowPaddingHelper() {
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return (float) (maxShadowSize * 1.5f + (addPaddingForCorners ? (1 - COS_45) * cornerRadius : 0));
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return (float) (maxShadowSize + (addPaddingForCorners ? (1 - COS_45) * cornerRadius : 0));
    }
}
