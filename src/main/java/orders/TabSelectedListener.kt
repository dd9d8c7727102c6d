package orders

import androidx.recyclerview.widget.RecyclerView
import app.ui.wallet.IncomeFragment
import app.ui.wallet.WalletAdapter
import com.google.android.material.tabs.TabLayout

/**
 * The wallet's tab listener (type 1): tab 0 (收入明细) lists incomeItems, tab 1 (提现记录) lists
 * withdrawItems.
 */
class TabSelectedListener(val type: Int, val fragment: IncomeFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        (fragment.binding.recycler as RecyclerView).adapter = WalletAdapter(if (tab.position == 1) 1 else 0, fragment)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
