/*
 * Holds the order detail screen's views as they are handed to the constructor, which stores each
 * argument without any lookup or checks; getRoot returns the root LinearLayout.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the order detail layout. Each field takes the name of its layout id, in the
 * constructor (id) order.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton btnAction;
    /**
     * Calling and navigating each have a customer button and a station button; the members of each
     * pair share a type, so only their names tell them apart.
     */
    public final MaterialButton btnCallCustomer;
    public final MaterialButton btnCallStation;
    public final MaterialButton btnCancel;
    public final MaterialButton btnNavCustomer;
    public final MaterialButton btnNavStation;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    /**
     * The ten TextView fields from here to tvStatus are consecutive parameters, as are the six
     * buttons, so arguments swapped among them compile and only show up at run time as wrong text
     * or a wrong button.
     */
    public final TextView tvAddress;
    public final TextView tvCustomerName;
    public final TextView tvFee;
    public final TextView tvOrderNo;
    public final TextView tvPhone;
    public final TextView tvPickupCode;
    public final TextView tvProduct;
    public final TextView tvStationAddress;
    public final TextView tvStationPhone;
    public final TextView tvStatus;

    /**
     * After root the parameters run alphabetically by name, from btnAction to tvStatus, matching
     * the field list. A new view goes at its alphabetical place in both, and every caller's
     * arguments shift with it.
     */
    public ActivityOrderDetailBinding(LinearLayout root, MaterialButton btnAction, MaterialButton btnCallCustomer,
                                      MaterialButton btnCallStation, MaterialButton btnCancel,
                                      MaterialButton btnNavCustomer, MaterialButton btnNavStation,
                                      ProgressBar progressBar, Toolbar toolbar, TextView tvAddress,
                                      TextView tvCustomerName, TextView tvFee, TextView tvOrderNo, TextView tvPhone,
                                      TextView tvPickupCode, TextView tvProduct, TextView tvStationAddress,
                                      TextView tvStationPhone, TextView tvStatus) {
        this.rootView = root;
        this.btnAction = btnAction;
        this.btnCallCustomer = btnCallCustomer;
        this.btnCallStation = btnCallStation;
        this.btnCancel = btnCancel;
        this.btnNavCustomer = btnNavCustomer;
        this.btnNavStation = btnNavStation;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvAddress = tvAddress;
        this.tvCustomerName = tvCustomerName;
        this.tvFee = tvFee;
        this.tvOrderNo = tvOrderNo;
        this.tvPhone = tvPhone;
        this.tvPickupCode = tvPickupCode;
        this.tvProduct = tvProduct;
        this.tvStationAddress = tvStationAddress;
        this.tvStationPhone = tvStationPhone;
        this.tvStatus = tvStatus;
    }

    /**
     * Returns the same root on every call, since rootView is final.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
