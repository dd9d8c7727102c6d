package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** A profile menu row, item_menu (layout 2131427385): the clickable root and its label. */
public final class StatusItemBinding {
    public final LinearLayout rootLayout;
    public final TextView labelView;

    /** The int the build passes (always 2) selects nothing. */
    public StatusItemBinding(LinearLayout rootLayout, int unused, TextView labelView) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }
}
