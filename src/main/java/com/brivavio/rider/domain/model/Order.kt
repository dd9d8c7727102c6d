/*
 * Holds one delivery order with every field nullable, and derives lifecycle flags and display text
 * from the raw status and product strings.
 */
package com.brivavio.rider.domain.model

data class Order(
    val id: String?,
    val orderNo: String?,
    val status: String?,
    val customerName: String?,
    val customerPhone: String?,
    val customerAddress: String?,
    val stationName: String?,
    val stationPhone: String?,
    val stationAddress: String?,
    val productType: String?,
    val productName: String?,
    val quantity: Int?,
    val deliveryFee: String?,
    val deliveryFeeYuan: String?,
    val amount: String?,
    val amountYuan: String?,
    val pickupCode: String?,
    val verifyCode: String?,
    val latitude: Double?,
    val longitude: Double?,
    val stationLat: Double?,
    val stationLng: Double?,
    val createdAt: String?
) {
    /**
     * Both "new_order" and "pending" count as grabbable; a null status matches no check, so every
     * flag below is false.
     */
    val isGrabable: Boolean get() = status in listOf("new_order", "pending")
    val isAssigned: Boolean get() = status in listOf("assigned", "wait_erp", "wait_stockout")
    val isDelivering: Boolean get() = status == "delivering"
    val isCompleted: Boolean get() = status == "completed"
    val isCancelled: Boolean get() = status == "cancelled"
    /**
     * A null name becomes an empty string, never null.
     */
    val displayCustomerName: String get() = customerName.orEmpty()
    /**
     * Falls back from type to name to the fixed label, so a null type with name "X" yields "X".
     */
    val displayProductType: String get() = productType ?: productName ?: "桶装水"
}
