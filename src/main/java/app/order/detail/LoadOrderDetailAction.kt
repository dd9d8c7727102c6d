/*
 * Fetches the detail of the activity's current order through the repository of
 * getOrderDetailUseCase and fills the detail screen's bindings from it. On success it maps the
 * status code to a label and fills the text fields, with "-" for missing values. It then picks
 * button labels and click listeners from the order's isGrabable, isAssigned and isDelivering
 * flags, in that priority. Each listener is an OrderDetailClickListener, told apart by an integer
 * code. Failures only show a toast and leave the screen unchanged.
 */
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
    private val token: String
) {
    suspend operator fun invoke() {
        // The order id comes from activity.orderId, not from a constructor argument, so the
        // activity must have it set before invoke runs.
        val result = activity.getOrderDetailUseCase.orderRepository.getOrderDetail(token, activity.orderId)
        when (result) {
            is Result.Success -> {
                // A success with null data returns silently: no field changes and no toast.
                val order = result.data ?: return
                activity.binding.apply {
                    // Several codes share one label. For example, "assigned", "wait_erp" and
                    // "wait_stockout" all show the same text. An unknown code shows the raw
                    // status, and a null status shows "-".
                    tvStatus.text = when (order.status) {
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
                    tvPickupCode.text = if (!order.pickupCode.isNullOrEmpty()) "取货码: ${order.pickupCode}" else ""
                    tvCustomerName.text = order.displayCustomerName
                    tvPhone.text = order.customerPhone ?: "-"
                    tvAddress.text = order.customerAddress ?: "-"
                    tvStationPhone.text = "水站电话: ${order.stationPhone ?: "-"}"
                    tvStationAddress.text = order.stationAddress ?: "-"
                    tvOrderNo.text = "订单号: ${order.orderNo ?: "-"}"
                    // The fee prefers deliveryFeeYuan, then deliveryFee, then "0". A null quantity
                    // shows as x1, e.g. a null quantity with deliveryFee 5 reads "x1  配送费: ¥5".
                    tvProduct.text = "${order.displayProductType} x${order.quantity ?: 1}  配送费: ¥${order.deliveryFeeYuan ?: order.deliveryFee ?: "0"}"
                    tvFee.text = "¥${order.deliveryFeeYuan ?: order.deliveryFee ?: "0"}"

                    // A null status becomes "", so the list check below is false and btnCancel starts
                    // hidden.
                    val status = order.status ?: ""
                    btnAction.visibility = View.VISIBLE
                    // This is only a default. The branches below hide btnCancel for grabable orders and
                    // for the fallback case.
                    btnCancel.visibility = if (status in listOf("assigned", "delivering")) View.VISIBLE else View.GONE

                    // 最后一个参数区分点击后执行的动作
                    when {
                        // The branches are checked in order, so an earlier flag wins. An order
                        // that is both grabable and assigned gets the grab button.
                        order.isGrabable -> {
                            btnAction.text = "立即抢单"
                            btnAction.setOnClickListener(OrderDetailClickListener(activity, order, 0))
                            btnCancel.visibility = View.GONE
                        }
                        order.isAssigned -> {
                            btnAction.text = "确认取货"
                            btnAction.setOnClickListener(OrderDetailClickListener(activity, order, 1))
                            // This branch leaves btnCancel's visibility at the status-list
                            // default, so it shows only if status is "assigned" or "delivering",
                            // whatever isAssigned says.
                            btnCancel.setOnClickListener(OrderDetailClickListener(activity, order, 2))
                        }
                        order.isDelivering -> {
                            btnAction.text = "确认送达"
                            btnAction.setOnClickListener(OrderDetailClickListener(activity, order, 3))
                            btnCancel.setOnClickListener(OrderDetailClickListener(activity, order, 4))
                        }
                        else -> {
                            // The fallback hides both buttons, even when the status is "assigned"
                            // or "delivering".
                            btnAction.visibility = View.GONE
                            btnCancel.visibility = View.GONE
                        }
                    }

                    // These four listeners are set for every status, even when btnAction or
                    // btnCancel is hidden.
                    btnCallCustomer.setOnClickListener(OrderDetailClickListener(order, activity, 5))
                    btnNavCustomer.setOnClickListener(OrderDetailClickListener(order, activity, 6))
                    btnNavStation.setOnClickListener(OrderDetailClickListener(order, activity, 7))
                    btnCallStation.setOnClickListener(OrderDetailClickListener(order, activity, 8))
                }
            }
            is Result.Error -> Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show()
            is Result.NetworkError -> Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show()
        }
    }
}
