package injection

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.background.RetainedHolder
import app.rider.ui.ProfileFragment
import com.brivavio.rider.domain.repository.OrderRepository
import com.brivavio.rider.domain.repository.RiderRepository
import com.brivavio.rider.domain.repository.VersionRepository
import dagger.hilt.android.internal.managers.FragmentComponentManager
import orders.OrdersFragment
import usecase.CheckVersionUseCase
import usecase.OrderUseCases

/**
 * Fills the @Inject fields of OrdersFragment and ProfileFragment when they attach, from the
 * fragment component Hilt's FragmentComponentManager builds (the host activity must be a component
 * manager). Registered by MainActivity on its fragment manager, children included.
 */
class FragmentInjector : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f !is OrdersFragment && f !is ProfileFragment) return
        val app = (FragmentComponentManager(f).generatedComponent() as RetainedHolder).component
        when (f) {
            is OrdersFragment ->
                f.getOrdersUseCase = OrderUseCases(app.orderRepositoryProvider.get() as OrderRepository)
            is ProfileFragment -> {
                f.riderRepository = app.riderRepositoryProvider.get() as RiderRepository
                f.checkVersionUseCase = CheckVersionUseCase(app.versionRepositoryProvider.get() as VersionRepository)
            }
        }
    }
}
