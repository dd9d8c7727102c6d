package app.ui.field;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A password field whose end icon shows or masks the text; ClickDispatcher switches the masking.
 */
public final class PasswordFieldHolder {
    public final TextInputLayout layout;
    public final EditText passwordField;

    public PasswordFieldHolder(TextInputLayout layout) {
        this.layout = layout;
        this.passwordField = layout.getEditText();
    }

    /** Redraws the toggle icon to match the masking. */
    public void refreshState() {
        layout.refreshEndIconDrawableState();
    }
}
