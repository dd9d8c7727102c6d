/*
 * Each class captures one repository as source plus the arguments of one call, and its invoke
 * ignores the scope and returns the Result of the function it wraps. Nothing runs at construction,
 * so invoking a block again makes the call again. The classes follow the repositories: orders
 * first, then income, rider and version.
 */
package app.remote

import app.remote.getRiderInfo as getRiderInfoRequest
import app.remote.sendCode as sendCodeRequest
import app.remote.updateFcmToken as updateFcmTokenRequest
import app.remote.updateOrderStatus as updateOrderStatusRequest
import app.remote.updateStatus as updateStatusRequest
import app.remote.uploadLocation as uploadLocationRequest
import com.brivavio.rider.domain.model.IncomeItem
import com.brivavio.rider.domain.model.IncomeStats
import com.brivavio.rider.domain.model.LoginData
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.RiderInfo
import com.brivavio.rider.domain.model.VersionInfo
import com.brivavio.rider.domain.model.WithdrawRecord
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The blocks the repositories hand to withContext(Dispatchers.IO): each runs its request function
// with the repository and arguments it holds. The trailing completion of the compiled form is
// always null and unused. The member names that equal a repository's own (sendCode, ...) are
// imported under another name so that the request function runs, not the repository method.

class OrderListRequest(val source: OrderRepositoryImpl, val token: String, val page: Int, val pageSize: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<List<Order>> {
    /**
     * page and pageSize pass through unchanged; no range check happens here.
     */
    override suspend fun invoke(scope: CoroutineScope) = orderListRequest(source, token, page, pageSize)
}

class OrderDetailRequest(val source: OrderRepositoryImpl, val token: String, val orderId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Order> {
    /**
     * orderId goes on exactly as given, so an empty or unknown id is left to the request function.
     */
    override suspend fun invoke(scope: CoroutineScope) = orderDetailRequest(source, token, orderId)
}

class GrabOrderRequest(val source: OrderRepositoryImpl, val token: String, val orderId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * Same shape as the detail block; only the function called differs.
     */
    override suspend fun invoke(scope: CoroutineScope) = grabOrderRequest(source, token, orderId)
}

class CancelOrderRequest(val source: OrderRepositoryImpl, val token: String, val orderId: String, val reason: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * The cancel reason is passed through as given, with no check for an empty string.
     */
    override suspend fun invoke(scope: CoroutineScope) = cancelOrderRequest(source, token, orderId, reason)
}

class UpdateOrderStatus(val source: OrderRepositoryImpl, val token: String, val orderId: String, val status: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * Unlike the other order blocks, this one calls its request as an extension on source through
     * the alias, with the order id and the new status as given.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.updateOrderStatusRequest(token, orderId, status)
}

class IncomeListRequest(val source: IncomeRepositoryImpl, val token: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<List<IncomeItem>> {
    /**
     * The income list needs only the auth token; there is no paging here.
     */
    override suspend fun invoke(scope: CoroutineScope) = incomeListRequest(source, token)
}

class IncomeStatsRequest(val source: IncomeRepositoryImpl, val token: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<IncomeStats> {
    /**
     * Also token-only; the stats come back as a single IncomeStats inside the Result.
     */
    override suspend fun invoke(scope: CoroutineScope) = incomeStatsRequest(source, token)
}

class WithdrawRecordsRequest(val source: IncomeRepositoryImpl, val token: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<List<WithdrawRecord>> {
    /**
     * Token-only as well; the records come back as a list.
     */
    override suspend fun invoke(scope: CoroutineScope) = withdrawRecordsRequest(source, token)
}

class WithdrawSubmitRequest(val source: IncomeRepositoryImpl, val token: String, val amount: Double, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * amount is a Double passed as given, for example 50.0; no rounding or positive check is made
     * here.
     */
    override suspend fun invoke(scope: CoroutineScope) = withdrawSubmitRequest(source, token, amount)
}

class SendCode(val source: RiderRepositoryImpl, val phone: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * Takes no auth token, only the phone number, unlike the rider blocks that follow.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.sendCodeRequest(phone)
}

class PhoneLogin(val source: RiderRepositoryImpl, val phone: String, val code: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<LoginData> {
    /**
     * No alias is imported for phoneLogin, so source.phoneLogin resolves by Kotlin's usual rule,
     * where a member of the repository wins over a same-named extension.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.phoneLogin(phone, code)
}

class GetRiderInfo(val source: RiderRepositoryImpl, val token: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<RiderInfo> {
    /**
     * The token is the only argument; the rider comes back as a RiderInfo inside the Result.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.getRiderInfoRequest(token)
}

class UpdateStatus(val source: RiderRepositoryImpl, val token: String, val status: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * status is a plain string, passed on without any check against allowed values.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.updateStatusRequest(token, status)
}

class UpdateFcmToken(val source: RiderRepositoryImpl, val token: String, val fcmToken: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * Carries two tokens: token is passed first and fcmToken second, in the order the request
     * takes them.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.updateFcmTokenRequest(token, fcmToken)
}

class UploadLocation(val source: RiderRepositoryImpl, val token: String, val latitude: Double, val longitude: Double, val accuracy: Float?, val orderId: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * accuracy and orderId may be null and go on as null; latitude and longitude are not
     * range-checked here.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.uploadLocationRequest(token, latitude, longitude, accuracy, orderId)
}

class CheckVersion(val source: VersionRepositoryImpl, val currentVersion: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Result<VersionInfo> {
    /**
     * Needs no auth token, only the current version string; checkVersion resolves by the same
     * member-first rule as phoneLogin.
     */
    override suspend fun invoke(scope: CoroutineScope) = source.checkVersion(currentVersion)
}
