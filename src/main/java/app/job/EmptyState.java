/*
 * An incomplete state with no listener list that records only whether it is active; getList
 * returns null, so callers must handle the case with no list.
 */
package app.job;

/**
 * 空状态，只记录是否处于激活状态
 */
public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(boolean isActive) {
        this.active = isActive;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        // Prints Active or New depending on the flag.
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }

    @Override
    public boolean isActive() {
        return this.active;
    }
}
