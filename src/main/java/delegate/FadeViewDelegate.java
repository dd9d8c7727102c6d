package delegate;

import android.view.View;

/** A delegate whose view is faded; each animation frame's value becomes the view's alpha. */
public class FadeViewDelegate extends ViewDelegate {
    public FadeViewDelegate(View view) {
        super(view);
    }
}
