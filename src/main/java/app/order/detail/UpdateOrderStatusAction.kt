/*
 * Sends a new status string for one order through the repository of updateOrderStatusUseCase and
 * reports the result with a toast. invoke suspends, so it must run in a coroutine. Success closes
 * the activity, while both failure cases keep it open.
 */
package app.order.detail

import android.widget.Toast
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.ui.order.OrderDetailActivity

/**
 * 更新订单状态Action
 */
class UpdateOrderStatusAction(
    private val activity: OrderDetailActivity,
    private val token: String,
    private val orderId: String,
    private val status: String
) {
    suspend operator fun invoke() {
        when (val result = activity.updateOrderStatusUseCase.orderRepository.updateOrderStatus(token, orderId, status)) {
            is Result.Success -> {
                Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
            is Result.Error -> Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            is Result.NetworkError -> Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show()
        }
    }
}
