package cardview;

/**
 * The card view a card delegate belongs to, as its padding is worked out from.
 */
public interface BaseCardView {
    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();
}
