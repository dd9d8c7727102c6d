/*
 * Cancels one order with a remark through the repository reached via the activity's
 * cancelOrderUseCase, then reports the outcome on the detail screen. invoke suspends, so it must
 * run inside a coroutine. Every result case hides the progress bar and shows a toast, and only a
 * success closes the activity.
 */
package app.order.detail

import android.view.View
import android.widget.Toast
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.ui.order.OrderDetailActivity

/**
 * 取消订单Action
 */
class CancelOrderAction(
    private val activity: OrderDetailActivity,
    private val token: String,
    private val orderId: String,
    private val remark: String
) {
    suspend operator fun invoke() {
        // token, orderId and remark are passed to the repository unchanged and in that order.
        when (val result = activity.cancelOrderUseCase.orderRepository.cancelOrder(token, orderId, remark)) {
            is Result.Success -> {
                // Every branch sets progressBar to GONE before its toast. Keep this when adding result
                // cases.
                activity.binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, "订单已取消", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
            is Result.Error -> {
                activity.binding.progressBar.visibility = View.GONE
                // Unlike the other cases, Error shows the repository's own message text rather
                // than a fixed string.
                Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            }
            is Result.NetworkError -> {
                activity.binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
