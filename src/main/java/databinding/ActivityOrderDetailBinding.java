package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the order detail layout. Fields a..r follow the constructor (id) order:
 * a action, b call customer, c call station, d cancel, e navigate customer, f navigate station,
 * g progress bar (also loadingView), h toolbar (also toolbar), i address, j customer name, k fee,
 * l order no, m phone, n pickup code, o product, p station address, q station phone, r status.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton a;
    public final MaterialButton b;
    public final MaterialButton c;
    public final MaterialButton d;
    public final MaterialButton e;
    public final MaterialButton f;
    public final ProgressBar g;
    public final ProgressBar loadingView;
    public final Toolbar h;
    public final Toolbar toolbar;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView n;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;

    public ActivityOrderDetailBinding(LinearLayout root, MaterialButton a, MaterialButton b, MaterialButton c,
                                      MaterialButton d, MaterialButton e, MaterialButton f, ProgressBar g,
                                      Toolbar h, TextView i, TextView j, TextView k, TextView l, TextView m,
                                      TextView n, TextView o, TextView p, TextView q, TextView r) {
        this.rootView = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.loadingView = g;
        this.h = h;
        this.toolbar = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
