/*
 * Feeds a RecyclerView with order rows. submitList swaps in a new list and redraws every row. Each
 * holder gets the same onClick lambda, and the row binds it to the order shown.
 */
package orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivavio.rider.R
import com.brivavio.rider.domain.model.Order

/** Order list rows; [submitList] replaces the shown orders, [onClick] gets the tapped order. */
class OrderAdapter(private val onClick: (Order) -> Unit) : RecyclerView.Adapter<OrderViewHolder>() {
    private var items: List<Order> = emptyList()

    /**
     * The list is kept by reference, not copied, so later changes to it show only after another
     * submitList or notify.
     */
    fun submitList(list: List<Order>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The row is inflated against the parent for its layout params but left for the RecyclerView
     * to attach.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false), onClick)

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) = holder.bind(items[position])
}
