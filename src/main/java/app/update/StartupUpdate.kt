package app.update

import android.util.Log
import app.background.UpdateDownloadCoroutine
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The start-up body (StartupCoroutine): checks the installed version with the backend and, when a
 * newer one is offered, runs UpdateDownloadCoroutine on the app scope. Without one nothing is
 * downloaded; a failed check is only logged.
 */
object StartupUpdate {

    @JvmStatic
    fun check(app: XDSRiderApp) {
        XDSRiderApp.appScope.launch {
            when (val result = app.versionChecker.check()) {
                is Result.Success -> if (result.data.hasUpgrade) {
                    launch(block = UpdateDownloadCoroutine(app, result.data, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    Log.d("AutoUpdateManager", "已是最新版本")
                }
                is Result.Error -> Log.w("AutoUpdateManager", "版本检测失败: ${result.message}")
                is Result.NetworkError -> Log.w("AutoUpdateManager", "版本检测失败: ${result.exception.message}")
            }
        }
    }
}
