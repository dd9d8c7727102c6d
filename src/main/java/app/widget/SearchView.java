package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * AppCompat's SearchView with the parts its drop-down is sized from in reach: the drop-down anchor,
 * the search plate, the query field and whether it is iconified by default.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {
    public final View dropDownAnchor;
    public final View searchPlate;
    public final AutoCompleteTextView searchSrcTextView;
    public boolean iconifiedByDefault;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dropDownAnchor = findViewById(androidx.appcompat.R.id.search_edit_frame);
        searchPlate = findViewById(androidx.appcompat.R.id.search_plate);
        searchSrcTextView = findViewById(androidx.appcompat.R.id.search_src_text);
    }

    @Override
    public void setIconifiedByDefault(boolean iconified) {
        super.setIconifiedByDefault(iconified);
        iconifiedByDefault = iconified;
    }
}
