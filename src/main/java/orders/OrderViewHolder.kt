/*
 * Holds one order row. It fills the row's texts from an Order and makes a tap pass that order to
 * callback through OrderDetailClickListener. Child views are found once when the holder is
 * created, and bind may run many times as rows are reused, so bind sets every field each time.
 * statusLabel turns raw status codes into the Chinese labels.
 */
package orders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.detail.OrderDetailClickListener
import com.brivavio.rider.R
import com.brivavio.rider.domain.model.Order

/** One row of the order list; a tap hands the row's order to [callback] (OrderDetailClickListener's default branch). */
class OrderViewHolder(itemView: View, @JvmField val callback: (Order) -> Unit) : RecyclerView.ViewHolder(itemView) {
    /**
     * requireViewById throws at once if item_order lacks an id, instead of leaving a null field.
     */
    private val orderNo: TextView = itemView.requireViewById(R.id.tv_order_no)
    private val status: TextView = itemView.requireViewById(R.id.tv_status)
    private val customer: TextView = itemView.requireViewById(R.id.tv_customer_name)
    private val address: TextView = itemView.requireViewById(R.id.tv_address)
    private val product: TextView = itemView.requireViewById(R.id.tv_product)

    fun bind(order: Order) {
        orderNo.text = "订单号: ${order.orderNo ?: "-"}"
        status.text = statusLabel(order.status)
        // trim drops the trailing space when the phone is null.
        customer.text = "${order.displayCustomerName} ${order.customerPhone ?: ""}".trim()
        address.text = order.customerAddress ?: "-"
        // Fallbacks apply in turn. With quantity null, deliveryFeeYuan null and deliveryFee 5 the
        // text reads "… x1  配送费: ¥5".
        product.text = "${order.displayProductType} x${order.quantity ?: 1}  配送费: ¥${order.deliveryFeeYuan ?: order.deliveryFee ?: "0"}"
        // A new listener is set on every bind, so a reused row always opens the order it now
        // shows.
        itemView.setOnClickListener(OrderDetailClickListener(this, order, 9))
    }

    /**
     * Three raw statuses share the 待取货 label. An unknown status is shown as sent, and null as "-".
     */
    private fun statusLabel(status: String?): String = when (status) {
        "pending" -> "待分配"
        "new_order" -> "待抢"
        "assigned", "wait_erp", "wait_stockout" -> "待取货"
        "delivering" -> "配送中"
        "completed" -> "已完成"
        "cancelled" -> "已取消"
        else -> status ?: "-"
    }
}
