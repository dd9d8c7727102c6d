/*
 * Declares the Retrofit suspend endpoints the rider app calls on its backend: phone login, rider
 * profile, order listing and detail, order status, grabbing and cancelling orders, location
 * upload, income and withdrawals, push token registration and upgrade checks. The usual flow is
 * sendCode, then phoneLogin, whose LoginDataDto carries the token that the later calls take as
 * their Authorization header value. Each method returns Response, so a non-2xx HTTP reply does not
 * throw. Callers therefore check both the HTTP status and the body's isSuccess. Paths begin with a
 * slash, so Retrofit resolves them against the host root of the base URL.
 */
package com.brivavio.rider.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Only sendCode, phoneLogin and checkVersion are sent without an Authorization header. Every other
 * call needs the caller to pass the full header string, because nothing here adds a prefix to the
 * token. getOrders falls back to page 1 and pageSize 50 when Kotlin callers omit those arguments.
 * cancelOrder, updateFcmToken and checkVersion take free-form string maps, which are serialized as
 * flat JSON objects with whatever keys the caller supplies. updateStatus and updateOrderStatus
 * share the StatusRequest body type.
 */
interface ApiService {
    /** 骑手登录 */
    @POST("/api/rider/phone-login")
    suspend fun phoneLogin(@Body req: LoginRequest): Response<LoginResponseDto>

    /** 发送验证码 */
    @POST("/api/rider/send-code")
    suspend fun sendCode(@Body req: SendCodeRequest): Response<SimpleResponseDto>

    /** 获取骑手信息 */
    @GET("/api/rider/info")
    suspend fun getRiderInfo(@Header("Authorization") token: String): Response<RiderInfoDto>

    /** 获取接单列表（默认第 1 页，每页 50 条） */
    @GET("/api/rider/orders")
    suspend fun getOrders(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 50,
    ): Response<OrdersResponseDto>

    /** 获取单个订单详情 */
    @GET("/api/rider/orders/{id}")
    suspend fun getOrderDetail(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    ): Response<OrderDetailResponseDto>

    /** 更新骑手在线状态 */
    @PUT("/api/rider/status")
    suspend fun updateStatus(
        @Header("Authorization") token: String,
        @Body req: StatusRequest,
    ): Response<SimpleResponseDto>

    /** 更新订单状态 */
    @PUT("/api/rider/orders/{id}/status")
    suspend fun updateOrderStatus(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body req: StatusRequest,
    ): Response<SimpleResponseDto>

    /** 上传经纬度 */
    @POST("/api/rider/location")
    suspend fun uploadLocation(
        @Header("Authorization") token: String,
        @Body req: LocationRequest,
    ): Response<SimpleResponseDto>

    /** 取消订单 */
    @POST("/api/rider/orders/{id}/cancel")
    suspend fun cancelOrder(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body body: Map<String, String>,
    ): Response<SimpleResponseDto>

    /** 骑手抢单 */
    @POST("/api/rider/orders/{id}/grab")
    suspend fun grabOrder(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    ): Response<SimpleResponseDto>

    // ═══════════════════════════════════════════════════
    // 收入相关接口
    // ═══════════════════════════════════════════════════

    /** 获取骑手收入记录 */
    @GET("/api/rider/income/list")
    suspend fun getIncomeList(
        @Header("Authorization") token: String,
    ): Response<IncomeListResponseDto>

    /** 获取骑手收入汇总 */
    @GET("/api/rider/income/stats")
    suspend fun getIncomeStats(
        @Header("Authorization") token: String,
    ): Response<IncomeStatsResponseDto>

    /** 申请提现 */
    @POST("/api/rider/income/withdraw")
    suspend fun withdraw(
        @Header("Authorization") token: String,
        @Body req: WithdrawApplyRequest,
    ): Response<SimpleResponseDto>

    /** 获取提现记录 */
    @GET("/api/rider/income/withdraw-records")
    suspend fun getWithdrawRecords(
        @Header("Authorization") token: String,
    ): Response<WithdrawListResponseDto>

    /** 更新 FCM Token */
    @POST("/api/rider/fcm-token")
    suspend fun updateFcmToken(
        @Header("Authorization") token: String,
        @Body body: Map<String, String>,
    ): Response<SimpleResponseDto>

    /** 版本检测 */
    @POST("/api/system/check-upgrade")
    suspend fun checkVersion(@Body req: Map<String, String>): Response<VersionResponseDto>
}
