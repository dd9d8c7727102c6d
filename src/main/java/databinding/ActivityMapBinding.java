/*
 * Holds the map screen's views exactly as they are passed to the constructor; getRoot returns the
 * root LinearLayout.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of the map layout: amap, find and tencent buttons, toolbar and the target text. */
public final class ActivityMapBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot.
     */
    private final LinearLayout rootView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final Toolbar toolbar;
    public final TextView infoText;

    /**
     * The three buttons are consecutive MaterialButton parameters, so the compiler cannot catch
     * them being passed out of order; the caller's argument order alone decides which view each
     * field names.
     */
    public ActivityMapBinding(LinearLayout root, MaterialButton primaryButton, MaterialButton secondaryButton,
                              MaterialButton tertiaryButton, Toolbar toolbar, TextView infoText) {
        this.rootView = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.toolbar = toolbar;
        this.infoText = infoText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
