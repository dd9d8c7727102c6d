/*
 * Sends a duty-status change to the server and applies it locally only on success, updating the
 * global status, its stored preference, the label and the location service together. On failure no
 * state changes and a toast explains why.
 */
package app.rider.ui

import android.content.Intent
import android.widget.Toast
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.service.LocationService

internal suspend fun ProfileFragment.updateStatusSuspend(token: String, newStatus: String) {
        when (val result = riderRepository.updateStatus(token, newStatus)) {
            is Result.Success -> {
                XDSRiderApp.riderStatus = newStatus
                // Persisting the status keeps it after a restart; logout removes this key.
                XDSRiderApp.preferencesManager.sharedPreferences.edit().putString("rider_status", newStatus).apply()
                binding.tvStatus.text = if (newStatus == "resting") "休息中" else "工作中"

                // "resting" stops location tracking; any other status starts it.
                if (newStatus == "resting") {
                    val context = XDSRiderApp.instance
                    context.stopService(Intent(context, LocationService::class.java))
                    XDSRiderApp.locationServiceRunning = false
                } else {
                    XDSRiderApp.instance.startLocationService()
                }
            }
            is Result.Error -> {
                // The server's message is shown as it is.
                Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            }
            is Result.NetworkError -> {
                Toast.makeText(requireContext(), "网络错误", Toast.LENGTH_SHORT).show()
            }
        }
    }
