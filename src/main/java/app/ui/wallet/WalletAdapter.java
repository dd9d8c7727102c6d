/*
 * Adapts three lists to a RecyclerView, chosen by the integer type: income items and withdraw
 * records come from an IncomeFragment, and menu items come from a ProfileFragment. Each method
 * casts the fragment and reads the list afresh, so counts and bindings follow whatever the list
 * holds at call time. onCreateViewHolder inflates a row layout, looks up its child views and wraps
 * them in a binding and holder of the matching kind. onBindViewHolder casts the holder back and
 * fills it in. Both IncomeFragment row kinds share one binding class but put the date and label in
 * different text views.
 */
package app.ui.wallet;

import androidx.fragment.app.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rider.ui.MenuItem;
import app.rider.ui.ProfileFragment;
import app.rider.ui.MenuViewHolder;

import com.brivavio.rider.domain.model.IncomeItem;
import com.brivavio.rider.domain.model.WithdrawRecord;

import app.databinding.IncomeItemBinding;

import kotlin.text.StringsKt;

import databinding.ItemMenuBinding;

import app.ui.list.RecyclerAdapterBase;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class WalletAdapter extends RecyclerAdapterBase {
    // 0: income items, 1: withdraw records, otherwise profile menu items.
    public final int type;
    /**
     * Owner of the lists; every call reads them from it rather than from a copy.
     */
    public final Fragment fragment;

    public WalletAdapter(int type, Fragment baseFragment) {
        super();
        this.type = type;
        this.fragment = baseFragment;
    }

    @Override // app.ui.list.RecyclerAdapterBase
    public int getItemCount() {
        switch (this.type) {
            case 0:
                return ((IncomeFragment) this.fragment).incomeItems.size();
            case 1:
                return ((IncomeFragment) this.fragment).withdrawItems.size();
            default:
                return ((ProfileFragment) this.fragment).menuItems.size();
        }
    }

    @Override // app.ui.list.RecyclerAdapterBase
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                IncomeViewHolder incomeHolder = (IncomeViewHolder) holder;
                // The element is cast to IncomeItem, so any other element type throws
                // ClassCastException here.
                IncomeItem item = (IncomeItem) ((IncomeFragment) this.fragment).incomeItems.get(position);
                Intrinsics.checkNotNullParameter(item, "item");
                IncomeItemBinding incomeItemBinding = incomeHolder.binding;
                incomeItemBinding.thirdText.setText(item.getDisplayType());
                // The amount shown prefers the yuan amount, then the raw amount, then "0"; e.g. a
                // null yuan amount with amount 8 shows +¥8.
                String str = "+¥" + (item.getAmountYuan() != null ? item.getAmountYuan() : item.getAmount() != null ? item.getAmount() : "0");
                TextView textView = incomeItemBinding.amountText;
                textView.setText(str);
                String createdAt = item.getCreatedAt();
                // Dates keep at most their first 16 characters; shorter strings are kept whole,
                // and null shows as empty.
                String strTruncate = createdAt != null ? StringsKt.take(createdAt, 16) : "";
                TextView textView2 = incomeItemBinding.secondText;
                textView2.setText(strTruncate);
                return;
            case 1:
                WithdrawViewHolder withdrawHolder = (WithdrawViewHolder) holder;
                WithdrawRecord record = (WithdrawRecord) ((IncomeFragment) this.fragment).withdrawItems.get(position);
                Intrinsics.checkNotNullParameter(record, "item");
                IncomeItemBinding incomeItemBinding2 = withdrawHolder.binding;
                // Withdraw rows swap the roles: the status goes in the second text and the date in
                // the third, the reverse of income rows.
                incomeItemBinding2.secondText.setText(record.getDisplayStatus());
                // Withdraw amounts get a minus sign and fall back to "0", so a missing amount
                // shows -¥0.
                String strConcat = "-¥".concat(record.getAmount() != null ? record.getAmount() : "0");
                TextView textView3 = incomeItemBinding2.amountText;
                textView3.setText(strConcat);
                String createdAt2 = record.getCreatedAt();
                String strTruncate2 = createdAt2 != null ? StringsKt.take(createdAt2, 16) : "";
                TextView textView4 = incomeItemBinding2.thirdText;
                textView4.setText(strTruncate2);
                return;
            default:
                MenuViewHolder menuHolder = (MenuViewHolder) holder;
                MenuItem menuItem = (MenuItem) ((ProfileFragment) this.fragment).menuItems.get(position);
                Intrinsics.checkNotNullParameter(menuItem, "item");
                ItemMenuBinding menuBinding = menuHolder.binding;
                ((TextView) menuBinding.labelView).setText(menuItem.label);
                ((LinearLayout) menuBinding.rootLayout).setOnClickListener(new ClickDispatcher(3, menuItem));
                return;
        }
    }

    @Override // app.ui.list.RecyclerAdapterBase
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        switch (this.type) {
            case 0: {
                // missingId is updated before each lookup, so the exception below names the first
                // child that was not found.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427383, parent, false);
                int missingId = 2131231188;
                TextView amountView = (TextView) ViewBindings.findChildViewById(view, 2131231188);
                if (amountView != null) {
                    missingId = 2131231204;
                    TextView secondView = (TextView) ViewBindings.findChildViewById(view, 2131231204);
                    if (secondView != null) {
                        missingId = 2131231207;
                        TextView thirdView = (TextView) ViewBindings.findChildViewById(view, 2131231207);
                        if (thirdView != null) {
                            // The inflated root is cast to LinearLayout, and a layout with any
                            // other root class fails here.
                            LinearLayout layout = (LinearLayout) view;
                            IncomeItemBinding binding = new IncomeItemBinding(layout, amountView, secondView, thirdView);
                            return new IncomeViewHolder(binding);
                        }
                    }
                }
                // A missing child ends creation with a NullPointerException that carries the
                // resource name.
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 1: {
                // Withdraw rows use another layout and check another set of children in the same
                // way, but build a WithdrawViewHolder.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427386, parent, false);
                int missingId = 2131231188;
                TextView amountView = (TextView) ViewBindings.findChildViewById(view, 2131231188);
                if (amountView != null) {
                    missingId = 2131231203;
                    TextView secondView = (TextView) ViewBindings.findChildViewById(view, 2131231203);
                    if (secondView != null) {
                        missingId = 2131231204;
                        TextView thirdView = (TextView) ViewBindings.findChildViewById(view, 2131231204);
                        if (thirdView != null) {
                            LinearLayout layout = (LinearLayout) view;
                            IncomeItemBinding binding = new IncomeItemBinding(layout, amountView, secondView, thirdView);
                            return new WithdrawViewHolder(binding);
                        }
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427385, parent, false);
                // Menu rows need only the one label child, and the error names it directly.
                TextView labelView = (TextView) ViewBindings.findChildViewById(view, 2131231205);
                if (labelView == null) {
                    String message = "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131231205));
                    throw new NullPointerException(message);
                }
                LinearLayout layout = (LinearLayout) view;
                ItemMenuBinding binding = new ItemMenuBinding(layout, labelView);
                return new MenuViewHolder(binding);
            }
        }
    }
}
