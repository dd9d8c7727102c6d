/*
 * Fills an activity's dependencies when the activity's context becomes available, picking the
 * activity by the kind number given at construction. The login and order detail branches each run
 * once per instance, guarded by the activity's injected flag. They read the application component
 * through ComponentHolder, then wrap repositories from its providers in use cases. Each use case
 * is a new instance, and the order detail screen gets four separate OrderUseCases objects.
 */
package injection

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.background.ComponentHolder
import com.brivavio.rider.domain.repository.OrderRepository
import com.brivavio.rider.domain.repository.RiderRepository
import com.brivavio.rider.ui.MainActivity
import com.brivavio.rider.ui.login.LoginActivity
import com.brivavio.rider.ui.order.OrderDetailActivity
import usecase.LoginUseCase
import usecase.OrderUseCases

/**
 * Injects an activity once its context is available, as Hilt's generated activity base does:
 * kind 0 is MainActivity (nothing to fill; its component is made), 1 LoginActivity, 2
 * OrderDetailActivity. Each use case is a new instance over the component's single repository.
 */
class ActivityInjector(private val activity: Any, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // Any kind other than 0 or 1 is treated as order detail, so a wrong kind fails only at the
        // cast.
        when (kind) {
            // MainActivity gets no fields; the call only makes its component exist before its
            // fragments attach.
            0 -> (activity as MainActivity).generatedComponent()
            1 -> {
                val login = activity as LoginActivity
                if (!login.injected) {
                    // The flag is set before the work, so a second context callback on the same
                    // activity does nothing.
                    login.injected = true
                    val app = (login.generatedComponent() as ComponentHolder).component
                    // The repository is fetched from the provider and cast. A provider holding
                    // some other type fails here with ClassCastException.
                    login.loginUseCase = LoginUseCase(app.riderRepositoryProvider.get() as RiderRepository)
                }
            }
            else -> {
                val detail = activity as OrderDetailActivity
                if (!detail.injected) {
                    detail.injected = true
                    val app = (detail.generatedComponent() as ComponentHolder).component
                    detail.grabOrderUseCase = OrderUseCases(app.orderRepositoryProvider.get() as OrderRepository)
                    // Each of the four calls asks the provider again, so whether the four use
                    // cases share one repository depends on the provider's scope.
                    detail.cancelOrderUseCase = OrderUseCases(app.orderRepositoryProvider.get() as OrderRepository)
                    detail.getOrderDetailUseCase = OrderUseCases(app.orderRepositoryProvider.get() as OrderRepository)
                    detail.updateOrderStatusUseCase = OrderUseCases(app.orderRepositoryProvider.get() as OrderRepository)
                }
            }
        }
    }
}
