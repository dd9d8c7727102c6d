package app.order.detail

import android.view.View
import android.widget.Toast
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.ui.order.OrderDetailActivity

/**
 * 加载订单详情Action
 */
class LoadOrderDetailAction(
    private val activity: OrderDetailActivity,
    private val orderId: String
) {
    suspend operator fun invoke() {
        val result = activity.getOrderDetailUseCase.orderRepository.getOrderDetail(orderId, activity.orderId)
        when (result) {
            is Result.Success -> {
                // A success with null data returns quietly: nothing is filled in and no toast
                // appears.
                val order = result.data ?: return
                activity.binding.apply {
                    // Three statuses share the 待取货 label. An unknown status shows its raw string,
                    // and a null status shows "-".
                    r.text = when (order.status) {
                        "pending" -> "待分配"
                        "assigned" -> "待取货"
                        "delivering" -> "配送中"
                        "completed" -> "已完成"
                        "cancelled" -> "已取消"
                        "new_order" -> "待抢"
                        "wait_erp" -> "待取货"
                        "wait_stockout" -> "待取货"
                        else -> order.status ?: "-"
                    }
                    n.text = if (!order.pickupCode.isNullOrEmpty()) "取货码: ${order.pickupCode}" else ""
                    j.text = order.displayCustomerName
                    m.text = order.customerPhone ?: "-"
                    i.text = order.customerAddress ?: "-"
                    q.text = "水站电话: ${order.stationPhone ?: "-"}"
                    p.text = order.stationAddress ?: "-"
                    l.text = "订单号: ${order.orderNo ?: "-"}"
                    // The fee uses deliveryFeeYuan first, then deliveryFee, then "0". A null
                    // quantity counts as 1, e.g. null quantity with deliveryFee 5 gives "x1  配送费:
                    // ¥5".
                    o.text = "${order.displayProductType} x${order.quantity ?: 1}  配送费: ¥${order.deliveryFeeYuan ?: order.deliveryFee ?: "0"}"
                    k.text = "¥${order.deliveryFeeYuan ?: order.deliveryFee ?: "0"}"

                    // A null status becomes "", so the list check below is false and d starts
                    // hidden.
                    val status = order.status ?: ""
                    a.visibility = View.VISIBLE
                    // This is only a default. The branches below hide d for grabable orders and
                    // for the fallback case.
                    d.visibility = if (status in listOf("assigned", "delivering")) View.VISIBLE else View.GONE

                    // 最后一个参数区分点击后执行的动作
                    when {
                        // The checks run in order, so isGrabable wins if more than one flag is
                        // true.
                        order.isGrabable -> {
                            a.text = "立即抢单"
                            a.setOnClickListener(OrderDetailClickListener(activity, order, 0))
                            d.visibility = View.GONE
                        }
                        order.isAssigned -> {
                            a.text = "确认取货"
                            a.setOnClickListener(OrderDetailClickListener(activity, order, 1))
                            d.setOnClickListener(OrderDetailClickListener(activity, order, 2))
                        }
                        order.isDelivering -> {
                            a.text = "确认送达"
                            a.setOnClickListener(OrderDetailClickListener(activity, order, 3))
                            d.setOnClickListener(OrderDetailClickListener(activity, order, 4))
                        }
                        else -> {
                            a.visibility = View.GONE
                            d.visibility = View.GONE
                        }
                    }

                    // These four listeners are set for every status, including orders with no a or
                    // d action.
                    b.setOnClickListener(OrderDetailClickListener(order, activity, 5))
                    e.setOnClickListener(OrderDetailClickListener(order, activity, 6))
                    f.setOnClickListener(OrderDetailClickListener(order, activity, 7))
                    c.setOnClickListener(OrderDetailClickListener(order, activity, 8))
                }
            }
            is Result.Error -> Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show()
            is Result.NetworkError -> Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show()
        }
    }
}
