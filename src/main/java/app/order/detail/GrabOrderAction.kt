/*
 * Claims one order for the rider through the repository held by the activity's grabOrderUseCase
 * and shows the result on the detail screen. invoke suspends, so callers must run it in a
 * coroutine. On every outcome the progress bar is hidden and a toast is shown, and only a success
 * closes the activity.
 */
package app.order.detail

import android.view.View
import android.widget.Toast
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.ui.order.OrderDetailActivity

/**
 * 抢单Action
 */
class GrabOrderAction(
    private val activity: OrderDetailActivity,
    private val token: String,
    private val orderId: String
) {
    suspend operator fun invoke() {
        when (val result = activity.grabOrderUseCase.orderRepository.grabOrder(token, orderId)) {
            is Result.Success -> {
                // Each branch sets progressBar to GONE first. New result cases should do the same.
                activity.binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, "抢单成功！", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
            is Result.Error -> {
                activity.binding.progressBar.visibility = View.GONE
                // Error shows the repository's message text as it is given.
                Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            }
            is Result.NetworkError -> {
                activity.binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
