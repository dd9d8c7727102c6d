/*
 * Asks the server whether a newer app version exists and tells the rider: a dialog when one does,
 * a short toast when it doesn't or the check fails. It runs in a coroutine on the attached
 * ProfileFragment and uses its injected checkVersionUseCase.
 */
package app.rider.ui

import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brivavio.rider.domain.model.Result

internal suspend fun ProfileFragment.checkUpdateSuspend() {
        // VERSION_NAME is sent as the installed version; each Result case gets its own reaction.
        when (val result = checkVersionUseCase.versionRepository.checkUpgrade(ProfileFragment.VERSION_NAME)) {
            is Result.Success -> {
                val versionInfo = result.data
                if (versionInfo.hasUpgrade) {
                    MaterialAlertDialogBuilder(requireContext()).apply {
                        setTitle("发现新版本 v${versionInfo.latestVersion}")
                        // A null changelog falls back to a generic prompt.
                        setMessage(versionInfo.changelog ?: "有可用更新，点击确定下载安装")
                        // With a null downloadUrl the click only closes the dialog; otherwise the
                        // URL opens through an ACTION_VIEW intent.
                        setPositiveButton("立即更新") { _, _ ->
                            // 打开浏览器下载
                            versionInfo.downloadUrl?.let { url ->
                                android.content.Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse(url)
                                ).also { startActivity(it) }
                            }
                        }
                        // A null listener means the button just dismisses the dialog.
                        setNegativeButton("稍后", null)
                    }.show()
                } else {
                    Toast.makeText(requireContext(), "已是最新版本", Toast.LENGTH_SHORT).show()
                }
            }
            is Result.Error -> {
                Toast.makeText(requireContext(), "检查更新失败", Toast.LENGTH_SHORT).show()
            }
            is Result.NetworkError -> {
                Toast.makeText(requireContext(), "网络错误", Toast.LENGTH_SHORT).show()
            }
        }
    }
