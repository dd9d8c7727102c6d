/*
 * Shows the rider's orders in a list that can be filtered by status tab, with pull-to-refresh.
 * refreshOrders fetches the orders whenever the view is created, the fragment resumes or the user
 * swipes. It caches them in orders and vibrates when grabable or assigned order ids appear that
 * the last fetch did not have. applyStatusFilter then filters that cache by selectedStatus into
 * the adapter, so a tab change re-filters without a new request. Tapping an order opens
 * orderDetail with its id.
 */
package orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.brivavio.rider.R
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.Result
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import databinding.FragmentOrdersBinding
import usecase.OrderUseCases

/** 订单列表 Fragment，带状态筛选 Tab + 下拉刷新 */
@AndroidEntryPoint
class OrdersFragment : Fragment() {

    private var _binding: FragmentOrdersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: OrderAdapter

    @Inject
    lateinit var getOrdersUseCase: OrderUseCases

    /**
     * Tab positions index this list, and each second value is the key that applyStatusFilter
     * matches; "all" reaches its else branch.
     */
    private val statusTabs = listOf(
        "全部" to "all",
        "待抢" to "new_order",
        "待取货" to "assigned",
        "配送中" to "delivering",
        "已完成" to "completed",
        "已取消" to "cancelled",
    )
    private var selectedStatus = "all"
    private var orders = listOf<Order>()

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _binding = FragmentOrdersBinding.inflate(inflater, c, false); return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        adapter = OrderAdapter { o -> findNavController().navigate(R.id.orderDetail, Bundle().apply { putString("order_id", o.id) }) }
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { refreshOrders() }

        // Status tabs
        binding.tabStatus.removeAllTabs()
        // Preselects the tab whose key equals selectedStatus. The listener is attached only after
        // this loop, so this selection runs no filter pass.
        statusTabs.forEach { (label, status) -> binding.tabStatus.addTab(binding.tabStatus.newTab().setText(label), status == selectedStatus) }
        binding.tabStatus.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A null tab falls back to position 0, which is "all".
            override fun onTabSelected(t: TabLayout.Tab?) { selectedStatus = statusTabs[t?.position ?: 0].second; applyStatusFilter() }
            override fun onTabUnselected(t: TabLayout.Tab?) {}
            override fun onTabReselected(t: TabLayout.Tab?) {}
        })

        refreshOrders()
    }

    override fun onResume() {
        super.onResume(); refreshOrders()
    }

    override fun onDestroyView() {
        super.onDestroyView(); _binding = null
    }

    private fun refreshOrders() {
        // With no token, no request is made and the spinner is left unchanged.
        val tk = XDSRiderApp.authToken ?: return
        binding.swipeRefresh.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            // On an error result only the spinner stops, and the previous orders stay on screen.
            when (val r = getOrdersUseCase.orderRepository.getOrders(tk, 1, 50)) {
                is Result.Success -> {
                    binding.swipeRefresh.isRefreshing = false
                    orders = r.data
                    // Alert when new grabable or assigned orders appear
                    val newIds = r.data.filter { it.isGrabable || it.isAssigned }.mapNotNull { it.id }.toSet()
                    // Example: previous ids {A, B} and current ids {B, C} give diff {C}, which
                    // triggers one vibration. Orders with a null id are never counted.
                    val diff = newIds - XDSRiderApp.pendingOrderIds
                    if (diff.isNotEmpty()) {
                        XDSRiderApp.instance.triggerVibration()
                    }
                    // Replacing the set means an id that drops out and later returns alerts again.
                    XDSRiderApp.pendingOrderIds = newIds
                    applyStatusFilter()
                }
                is Result.Error, is Result.NetworkError -> binding.swipeRefresh.isRefreshing = false
                else -> {}
            }
        }
    }

    private fun applyStatusFilter() {
        val filtered = when (selectedStatus) {
            "new_order" -> orders.filter { it.isGrabable }
            "assigned" -> orders.filter { it.isAssigned }
            "delivering" -> orders.filter { it.isDelivering }
            "completed" -> orders.filter { it.isCompleted }
            "cancelled" -> orders.filter { it.isCancelled }
            else -> orders
        }
        // Filters only the cached list, so it must run after the adapter is created in
        // onViewCreated.
        adapter.submitList(filtered)
        binding.tvEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }
}
