package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** A profile menu row, item_menu: the clickable root and its label. */
public final class ItemMenuBinding {
    public final LinearLayout rootLayout;
    public final TextView labelView;

    public ItemMenuBinding(LinearLayout rootLayout, TextView labelView) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }
}
