/*
 * Shows the rider's profile screen, filling name, phone and duty status from the global
 * XDSRiderApp state and routing each menu entry to navigation, an update check or logout. Status
 * changes and update checks run as coroutines that call the extension functions
 * updateStatusSuspend and checkUpdateSuspend, which use this class's injected riderRepository and
 * checkVersionUseCase. The binding exists only between onCreateView and onDestroyView. Logout
 * clears the stored session and stops the background services.
 */
package app.rider.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivavio.rider.R
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.repository.RiderRepository
import databinding.FragmentProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.service.OrderSocketService
import app.ui.wallet.WalletAdapter
import com.brivavio.rider.service.LocationService
import usecase.CheckVersionUseCase

/**
 * 骑手个人中心页面
 *
 * 功能:
 * - 显示骑手基本信息（姓名、电话）
 * - 上班/休息状态切换
 * - 菜单项导航（账号设置、用户协议、隐私政策、检查更新、退出登录）
 */
@AndroidEntryPoint
class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding!!

    @Inject
    internal lateinit var riderRepository: RiderRepository

    @Inject
    internal lateinit var checkVersionUseCase: CheckVersionUseCase

    /** 菜单项数据 */
    @JvmField internal val menuItems = listOf(
        MenuItem("账号设置") {
            // These lambdas call findNavController, so they must run while the fragment is
            // attached to its navigation host.
            findNavController().navigate(R.id.action_profile_to_account)
        },
        MenuItem("用户协议") {
            findNavController().navigate(R.id.action_profile_to_agreement)
        },
        MenuItem("隐私政策") {
            findNavController().navigate(R.id.action_profile_to_privacy)
        },
        MenuItem("检查更新") {
            checkForUpdate()
        },
        MenuItem("退出登录") {
            showLogoutConfirmDialog()
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupUserInfo()
        setupMenuList()
    }

    /**
     * 设置骑手信息
     */
    private fun setupUserInfo() {
        // With no riderInfo, a default name and an empty phone are shown.
        val riderName = XDSRiderApp.riderInfo?.name ?: "骑手"
        binding.tvName.text = riderName

        val phone = XDSRiderApp.riderInfo?.phone ?: ""
        binding.tvPhone.text = phone

        // 上班/休息状态
        val isOnline = XDSRiderApp.riderStatus != "resting"
        binding.tvStatus.text = if (isOnline) "工作中" else "休息中"
        binding.tvStatus.setOnClickListener {
            // The status is read again at click time, so repeated clicks toggle against the latest
            // global value, e.g. "working" gives "resting" and "resting" gives "working".
            val newStatus = if (XDSRiderApp.riderStatus != "resting") "resting" else "working"
            // Scoped to the view lifecycle: a pending request is cancelled when the view is
            // destroyed, before it could touch a cleared binding.
            viewLifecycleOwner.lifecycleScope.launch {
                // A missing token is sent as an empty string rather than skipping the request.
                updateStatusSuspend(XDSRiderApp.authToken ?: "", newStatus)
            }
        }
    }

    /**
     * 设置菜单列表
     */
    private fun setupMenuList() {
        // LinearLayoutManager defaults to vertical, giving one menu row per line.
        binding.rvMenu.layoutManager = LinearLayoutManager(requireContext())

        val adapter = WalletAdapter(2, this)
        binding.rvMenu.adapter = adapter
    }

    /**
     * 检查更新
     */
    private fun checkForUpdate() {
        // Uses the fragment's scope, not the view's; checkUpdateSuspend touches only the context,
        // not the binding.
        lifecycleScope.launch {
            checkUpdateSuspend()
        }
    }

    /**
     * 显示退出确认对话框
     */
    private fun showLogoutConfirmDialog() {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("退出登录")
            .setMessage("确定要退出当前账号吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                // The login form forwards to MainActivity while a token is held, so the token,
                // rider and status go from memory and preferences; socket and location stop.
                XDSRiderApp.authToken = null
                XDSRiderApp.riderInfo = null
                XDSRiderApp.riderStatus = "working"
                // These are the same keys under which the session is stored, including
                // "rider_status" written by updateStatusSuspend, so nothing from this session
                // survives a restart.
                XDSRiderApp.preferencesManager.sharedPreferences.edit().remove("token").remove("rider_info").remove("rider_status").apply()
                OrderSocketService.instance?.disconnect()
                requireContext().stopService(android.content.Intent(requireContext(), LocationService::class.java))
                XDSRiderApp.locationServiceRunning = false
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToLogout()
                )
                // Runs after the navigate call, so the logout destination is requested before the
                // host activity closes.
                requireActivity().finish()
            }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    companion object {
        /**
         * Sent to the version check as the app's current version.
         */
        const val VERSION_NAME = "1.0.7"
    }
}
