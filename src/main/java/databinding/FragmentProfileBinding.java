/*
 * Binds the profile screen's layout: the name, phone and status texts and the menu list. inflate
 * looks up each required id in a fixed order and fails fast, naming the id, if any view is absent.
 * The constructor is private, so inflate is the only entry point and every field it sets is
 * non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brivavio.rider.R;

/** View binding for res/layout/fragment_profile.xml. */
public final class FragmentProfileBinding {
    public final LinearLayout root;
    public final TextView tvName;
    public final TextView tvPhone;
    public final TextView tvStatus;
    public final RecyclerView rvMenu;

    private FragmentProfileBinding(LinearLayout root, TextView tvName, TextView tvPhone, TextView tvStatus, RecyclerView rvMenu) {
        this.root = root;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvStatus = tvStatus;
        this.rvMenu = rvMenu;
    }

    /**
     * As in the orders binding, the view is inflated unattached and added to the parent by hand
     * only when attachToParent is true.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The order of ids fixes the indexes read below: 0 name, 1 phone, 2 status, 3 menu list.
        // Reordering one side without the other casts the wrong view.
        int[] ids = {R.id.tv_name, R.id.tv_phone, R.id.tv_status, R.id.rv_menu};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                // getResourceName gives the full resource name, such as package:id/tv_phone, so
                // the message shows which view the layout lacks.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentProfileBinding((LinearLayout) view, (TextView) found[0], (TextView) found[1], (TextView) found[2], (RecyclerView) found[3]);
    }
}
