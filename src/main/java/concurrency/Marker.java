package concurrency;

/**
 * A unique object that stands for a state (such as a disposed task); compared by identity.
 */
public final class Marker {
    public final String symbol;

    public Marker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
