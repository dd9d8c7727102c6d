/*
 * Extension functions that turn the API's DTOs into domain models by copying each field into the
 * parameter of matching camelCase name; no value is converted, defaulted or checked. The rider
 * payload is mapped field by field, the outer rider response unwraps that payload, and the two
 * list mappers map each element in turn, so an empty list gives an empty list.
 */
package app.mapper

import com.brivavio.rider.data.api.IncomeItemDto
import com.brivavio.rider.data.api.OrderDto
import com.brivavio.rider.data.api.RiderInfoDto
import com.brivavio.rider.data.api.WithdrawRecordDto
import com.brivavio.rider.domain.model.IncomeItem
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.RiderInfo
import com.brivavio.rider.domain.model.WithdrawRecord

/** Server DTOs (snake_case fields) to the domain models, field for field. */

fun OrderDto.toOrder(): Order = Order(
    id = id,
    orderNo = order_no,
    status = status,
    customerName = customer_name,
    customerPhone = customer_phone,
    customerAddress = customer_address,
    stationName = station_name,
    stationPhone = station_phone,
    stationAddress = station_address,
    productType = product_type,
    productName = product_name,
    quantity = quantity,
    deliveryFee = delivery_fee,
    deliveryFeeYuan = delivery_fee_yuan,
    amount = amount,
    amountYuan = amount_yuan,
    pickupCode = pickup_code,
    verifyCode = verify_code,
    latitude = latitude,
    longitude = longitude,
    stationLat = station_lat,
    stationLng = station_lng,
    createdAt = created_at
)

/**
 * Maps only the payload; the RiderInfoDto overload below calls it and covers a missing payload.
 */
fun RiderInfoDto.RiderInfoData.toRiderInfo(): RiderInfo = RiderInfo(
    id = id,
    name = name,
    phone = phone,
    avatar = avatar,
    status = status,
    stationId = station_id,
    stationName = station_name
)

/** The rider carried in the response's data; a response without data gives a RiderInfo of nulls. */
fun RiderInfoDto.toRiderInfo(): RiderInfo =
    data?.toRiderInfo() ?: RiderInfo(null, null, null, null, null, null, null)

/**
 * Keeps order and size; amount and amount_yuan are both copied as they are, neither is computed
 * from the other.
 */
fun List<IncomeItemDto>.toIncomeList(): List<IncomeItem> = map {
    IncomeItem(id = it.id, type = it.type, amount = it.amount, amountYuan = it.amount_yuan, createdAt = it.created_at)
}

/**
 * One record per DTO, in the same order: three DTOs give three records.
 */
fun List<WithdrawRecordDto>.toWithdrawRecords(): List<WithdrawRecord> = map {
    WithdrawRecord(id = it.id, amount = it.amount, status = it.status, createdAt = it.created_at)
}
