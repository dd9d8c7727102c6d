package app.ui.wallet;

import app.databinding.IncomeItemBinding;

import app.ui.list.ViewHolderBase;

/**
 * Holds the withdraw row binding.
 */
public final class WithdrawViewHolder extends ViewHolderBase {
    public final IncomeItemBinding binding;

    public WithdrawViewHolder(IncomeItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
