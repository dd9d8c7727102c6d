package app.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of fragment_income. IncomeFragment finds the seven views and sets the fields one by
 * one after construction.
 */
public final class FragmentIncomeBinding {
    public MaterialButton button;
    public ProgressBar progressBar;
    public RecyclerView recycler;
    public TabLayout tabLayout;
    /** 可提现 figure; the withdraw button reads the balance back from its text. */
    public TextView withdrawableText;
    public TextView monthIncomeText;
    public TextView todayIncomeText;

    /** The int (always 0) selects nothing; the fields are set by the caller. */
    public FragmentIncomeBinding(int unused) {
    }
}
