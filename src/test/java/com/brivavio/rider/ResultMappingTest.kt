/*
 * Checks that the rider, order and income repositories turn HTTP replies into Result values. A
 * good reply gives Success with mapped domain objects, a refusal gives Error with the server's
 * status code and message, and a server that does not answer gives NetworkError wrapping an
 * IOException. One runBlocking test logs in, creates and grabs an order and reads income stats
 * through RetrofitClient.apiService. Each result is compared field by field with what TestBackend
 * reads straight from the backend. The same repositories are then built over an ApiService aimed
 * at a closed port.
 */
package com.brivavio.rider

import app.remote.IncomeRepositoryImpl
import app.remote.OrderRepositoryImpl
import app.remote.RiderRepositoryImpl
import com.brivavio.rider.data.api.ApiService
import com.brivavio.rider.data.api.RetrofitClient
import com.brivavio.rider.domain.model.IncomeStats
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.RiderInfo
import com.brivavio.rider.domain.repository.IncomeRepository
import com.brivavio.rider.domain.repository.OrderRepository
import com.brivavio.rider.domain.repository.RiderRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.ServerSocket

/** Issue 5: the repositories turn the backend's replies into Success (mapped), Error (server's code/message) or NetworkError. */
@RunWith(RobolectricTestRunner::class)
class ResultMappingTest {
    companion object {
        /** Before the Application (whose injection builds RetrofitClient) is created. */
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    @Test
    fun repliesMapToResults(): Unit = runBlocking {
        val phone = "13900012101"
        val riders: RiderRepository = RiderRepositoryImpl(RetrofitClient.apiService)
        val orders: OrderRepository = OrderRepositoryImpl(RetrofitClient.apiService)
        val income: IncomeRepository = IncomeRepositoryImpl(RetrofitClient.apiService)

        assertEquals(Result.Success(Unit), riders.sendCode(phone))
        val code = TestBackend.code(phone)
        // The wrong code can never equal the real one: it is 111111 when the issued code is
        // 000000, and 000000 otherwise.
        assertEquals(Result.Error(400, "验证码错误"), riders.login(phone, if (code == "000000") "111111" else "000000"))
        val login = riders.login(phone, code) as Result.Success
        val token = login.data.token
        val r = TestBackend.rider(phone)
        // RiderInfo is compared whole: the fourth field is expected null and the status working,
        // and the rest come from the backend's rider record.
        assertEquals(RiderInfo(r.getString("id"), r.getString("name"), phone, null, "working", r.getString("station_id"), r.getString("station_name")), login.data.riderInfo)

        val created = TestBackend.createOrder("""{"customer_name":"映射","quantity":3}""")
        val id = created.getString("id")
        // single() fails if the created order's id is missing from the list or appears more than
        // once.
        val listed = (orders.getOrders(token) as Result.Success).data.single { it.id == id }
        // Snake-case reply fields such as order_no, delivery_fee_yuan and station_lng must land in
        // the camel-case model properties, with quantity as an Int.
        assertEquals(
            listOf(created.getString("order_no"), "new_order", "映射", 3, created.getString("delivery_fee_yuan"), created.getDouble("latitude"), created.getDouble("station_lng"), created.getString("created_at")),
            listOf(listed.orderNo, listed.status, listed.customerName, listed.quantity, listed.deliveryFeeYuan, listed.latitude, listed.stationLng, listed.createdAt))
        assertEquals(Result.Success(Unit), orders.grabOrder(token, id))
        // Grabbing the same order twice must give Error(409) with the server's own message.
        assertEquals(Result.Error(409, "订单已被抢或不可抢"), orders.grabOrder(token, id))

        val s = TestBackend.call("GET", "/api/rider/income/stats", token = token).getJSONObject("data")
        assertEquals(Result.Success(IncomeStats(s.getString("today"), s.getString("today_income"), s.getString("month"), s.getString("total"), s.getString("withdrawable"), s.getString("balance"))), income.getIncomeStats(token))

        // A server that is down: the same Retrofit set-up as RetrofitClient, pointed at a closed port.
        val port = ServerSocket(0).use { it.localPort }
        // Reusing RetrofitClient's OkHttp client and Gson means only the base URL differs, so
        // failures come from the unreachable server alone.
        val down = Retrofit.Builder().baseUrl("http://127.0.0.1:$port").client(RetrofitClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(RetrofitClient.gson)).build().create(ApiService::class.java)
        val downRiders: RiderRepository = RiderRepositoryImpl(down)
        val downOrders: OrderRepository = OrderRepositoryImpl(down)
        val downIncome: IncomeRepository = IncomeRepositoryImpl(down)
        // Every call must give NetworkError holding an IOException; the result itself is the
        // failure message.
        listOf(downRiders.login(phone, code), downOrders.getOrders(token), downOrders.grabOrder(token, id), downIncome.getIncomeStats(token)).forEach { assertTrue("$it", (it as? Result.NetworkError)?.exception is IOException) }
    }
}
