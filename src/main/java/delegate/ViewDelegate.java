package delegate;

import android.view.View;

/** Acts on a view for its owner. */
public class ViewDelegate {
    public final View view;

    public ViewDelegate(View view) {
        this.view = view;
    }
}
