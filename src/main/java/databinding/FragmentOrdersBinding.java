/*
 * Binds the orders screen's layout to typed fields, so callers reach the status tabs, the
 * pull-to-refresh wrapper, the order list and the empty-state text without looking each one up.
 * The only way to build it is the static inflate, which inflates the layout, can attach it to a
 * parent, and passes each view found by id to the private constructor. getRoot returns the
 * layout's top LinearLayout, the view a fragment returns as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brivavio.rider.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of res/layout/fragment_orders.xml. */
public final class FragmentOrdersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvOrders;
    public final SwipeRefreshLayout swipeRefresh;
    public final TabLayout tabStatus;
    public final TextView tvEmpty;

    private FragmentOrdersBinding(LinearLayout rootView, RecyclerView rvOrders, SwipeRefreshLayout swipeRefresh,
                                  TabLayout tabStatus, TextView tvEmpty) {
        this.rootView = rootView;
        this.rvOrders = rvOrders;
        this.swipeRefresh = swipeRefresh;
        this.tabStatus = tabStatus;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated unattached, which still gives it the parent's layout params, and is
     * added by hand only when asked. A true attachToParent with a null parent throws.
     */
    public static FragmentOrdersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout or the cast throws. findViewById results go in
        // unchecked, so a field is null when the layout lacks that id.
        return new FragmentOrdersBinding((LinearLayout) root, root.findViewById(R.id.rv_orders),
                root.findViewById(R.id.swipe_refresh), root.findViewById(R.id.tab_status),
                root.findViewById(R.id.tv_empty));
    }
}
