package app.ui.field;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A text field with a clear button: ClickDispatcher empties editText, then calls onTextCleared.
 */
public final class InputFieldHolder {
    public final TextInputLayout layout;
    public final EditText editText;

    public InputFieldHolder(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
    }

    /** Redraws the end icon for the emptied field. */
    public void onTextCleared() {
        layout.refreshEndIconDrawableState();
    }
}
