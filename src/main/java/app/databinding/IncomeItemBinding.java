package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the wallet lists: item_income or item_withdraw. The second and third texts hold
 * time/type for income rows and status/time for withdraw rows.
 */
public final class IncomeItemBinding {
    public final LinearLayout root;
    public final TextView amountText;
    public final TextView secondText;
    public final TextView thirdText;

    public IncomeItemBinding(LinearLayout root, TextView amountText, TextView secondText, TextView thirdText) {
        this.root = root;
        this.amountText = amountText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
