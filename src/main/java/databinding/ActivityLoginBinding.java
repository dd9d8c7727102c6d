/*
 * Holds the login screen's views as they are passed in; getRoot returns the root LinearLayout that
 * ViewBinding callers use.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of the login layout. */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Private, so the root is read only through getRoot.
     */
    private final LinearLayout rootView;
    public final MaterialButton loginButton;
    public final MaterialButton sendCodeButton;
    public final TextInputEditText codeInput;
    public final TextInputEditText phoneInput;
    public final ProgressBar progressBar;
    public final TextInputLayout codeLayout;
    public final TextInputLayout phoneLayout;
    public final TextView versionText;

    /**
     * Nothing is looked up or checked: each field keeps exactly the argument given. Adjacent
     * parameters share types (the two buttons, the two edit texts, the two layouts), so a swapped
     * argument compiles and only shows up as the wrong view at run time.
     */
    public ActivityLoginBinding(LinearLayout root, MaterialButton loginButton, MaterialButton sendCodeButton,
                                TextInputEditText codeInput, TextInputEditText phoneInput, ProgressBar progressBar,
                                TextInputLayout codeLayout, TextInputLayout phoneLayout, TextView versionText) {
        this.rootView = root;
        this.loginButton = loginButton;
        this.sendCodeButton = sendCodeButton;
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.progressBar = progressBar;
        this.codeLayout = codeLayout;
        this.phoneLayout = phoneLayout;
        this.versionText = versionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
