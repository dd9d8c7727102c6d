package styleable;

public final class CardViewStyleable {
    private CardViewStyleable() {
    }

    /** CardView's attributes; index 3 is cardCornerRadius. */
    public static final int[] CARD_VIEW = androidx.cardview.R.styleable.CardView;
}
