package app.rider.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brivavio.rider.XDSRiderApp
import kotlinx.coroutines.launch

/**
 * The status chooser's item listener: item 0 工作中 switches to working, item 1 休息中 to resting,
 * through the same request as the status tap.
 */
class WorkStatusListener(val fragment: ProfileFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val newStatus = if (which == 1) "resting" else "working"
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.updateStatusSuspend(XDSRiderApp.authToken ?: "", newStatus)
        }
    }
}
