/*
 * Holds a withdraw row's binding so the adapter can fill its text views, and uses the binding root
 * as the item view.
 */
package app.ui.wallet;

import app.databinding.IncomeItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class WithdrawViewHolder extends RecyclerView.ViewHolder {
    public final IncomeItemBinding binding;

    public WithdrawViewHolder(IncomeItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
