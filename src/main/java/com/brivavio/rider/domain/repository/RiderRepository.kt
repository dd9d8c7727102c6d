/*
 * Declares suspending rider account calls that return Result; sendCode and login take no token,
 * and every other call does.
 */
package com.brivavio.rider.domain.repository

import com.brivavio.rider.domain.model.LoginData
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.RiderInfo

interface RiderRepository {
    suspend fun sendCode(phone: String): Result<Unit>
    suspend fun login(phone: String, code: String): Result<LoginData>
    suspend fun getRiderInfo(token: String): Result<RiderInfo>
    /**
     * Accuracy and orderId are nullable, so a location can be sent without either.
     */
    suspend fun uploadLocation(token: String, latitude: Double, longitude: Double, accuracy: Float?, orderId: String?): Result<Unit>
    suspend fun updateStatus(token: String, status: String): Result<Unit>
    suspend fun updateFcmToken(token: String, fcmToken: String): Result<Unit>
}
