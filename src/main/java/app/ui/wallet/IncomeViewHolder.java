package app.ui.wallet;

import app.databinding.IncomeItemBinding;

import app.ui.list.ViewHolderBase;

/**
 * Holds the income row binding.
 */
public final class IncomeViewHolder extends ViewHolderBase {
    public final IncomeItemBinding binding;

    public IncomeViewHolder(IncomeItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
