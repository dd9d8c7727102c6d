package app.ui.field;

/** Something a click sets off. */
public interface ActionTarget {
    void trigger();
}
