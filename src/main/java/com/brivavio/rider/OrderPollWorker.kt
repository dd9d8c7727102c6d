/*
 * Runs one background poll for newly assigned orders and alerts the rider about them. Each run
 * fetches orders with the cached auth token and keeps only the assigned ones. It compares their
 * ids with the set saved by the previous run in XDSRiderApp.pendingOrderIds, then overwrites that
 * set. The first newly seen order, if any, triggers a vibration and a notification through
 * XDSRiderApp.instance. A failed fetch or any exception asks WorkManager to retry.
 */
package com.brivavio.rider

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.remote.OrderRepositoryImpl
import com.brivavio.rider.data.api.RetrofitClient
import com.brivavio.rider.domain.model.Result as DomainResult

class OrderPollWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * A fresh repository is built for each worker instance on top of the shared RetrofitClient
     * service.
     */
    private val orderApi = OrderRepositoryImpl(RetrofitClient.apiService)

    override suspend fun doWork(): ListenableWorker.Result {
        // With no stored token the poll is skipped but reported as success, so no retry backoff
        // starts.
        val token = XDSRiderApp.authToken ?: return ListenableWorker.Result.success()

        return try {
            val response = orderApi.getOrders(token, 1, 50)
            if (response is DomainResult.Success) {
                val orders = response.data
                val assignedOrders = orders.filter { it.isAssigned }
                // Orders with a null id are dropped. They can never count as new.
                val currentOrderIds = assignedOrders.mapNotNull { it.id }.toSet()
                // Orders assigned since the previous poll
                val newOrderIds = currentOrderIds - XDSRiderApp.pendingOrderIds

                // Example: previous {A,B} and current {B,C} give {C}, so one vibration and one
                // notification fire. Several new ids still produce only one alert.
                if (newOrderIds.isNotEmpty()) {
                    XDSRiderApp.instance.triggerVibration()
                    // This always finds a match, because newOrderIds is taken from assignedOrders'
                    // own ids.
                    val newOrder = assignedOrders.first { it.id in newOrderIds }
                    XDSRiderApp.instance.showNewOrderNotification(newOrder)
                }

                // The set is held only in memory, so after the process restarts it is empty and
                // every assigned order counts as new on the first poll.
                XDSRiderApp.pendingOrderIds = currentOrderIds
                ListenableWorker.Result.success()
            } else {
                // Retry delays follow the exponential backoff set in scheduleOrderPolling.
                ListenableWorker.Result.retry()
            }
        } catch (e: Exception) {
            ListenableWorker.Result.retry()
        }
    }
}
