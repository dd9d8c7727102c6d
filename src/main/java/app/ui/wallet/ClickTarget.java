package app.ui.wallet;

/**
 * The target of ClickDispatcher's last branch; handleClick() handles the click and does not return
 * normally.
 */
public interface ClickTarget {
    void handleClick();
}
