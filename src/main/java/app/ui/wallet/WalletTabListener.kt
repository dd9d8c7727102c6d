package app.ui.wallet

import com.google.android.material.tabs.TabLayout

/** The wallet's tab listener: tab 0 (收入明细) lists incomeItems, tab 1 (提现记录) lists withdrawItems. */
class WalletTabListener(val fragment: IncomeFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.binding.recycler.adapter = WalletAdapter(if (tab.position == 1) 1 else 0, fragment)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
