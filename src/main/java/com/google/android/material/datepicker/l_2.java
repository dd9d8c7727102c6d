package com.google.android.material.datepicker;

/**
 * The target of ClickDispatcher's last branch; Q() handles the click and does not return normally.
 */
public interface l_2 {
    void Q();
}
