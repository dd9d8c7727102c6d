package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * AppCompat's SearchView with the parts its drop-down is sized from in reach: z the drop-down
 * anchor, t the search plate, r the query field, O whether it is iconified by default.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {
    public final View z;
    public final View t;
    public final AutoCompleteTextView r;
    public boolean O;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        z = findViewById(androidx.appcompat.R.id.search_edit_frame);
        t = findViewById(androidx.appcompat.R.id.search_plate);
        r = findViewById(androidx.appcompat.R.id.search_src_text);
    }

    @Override
    public void setIconifiedByDefault(boolean iconified) {
        super.setIconifiedByDefault(iconified);
        O = iconified;
    }
}
