/*
 * Holds one order as Gson reads it from the API's JSON, with every property nullable so that a key
 * missing from the reply leaves null instead of a default.
 */
package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the JSON key for each snake_case property, and the unannotated ones (id,
 * status, quantity, amount, latitude, longitude) match keys by their own names; fees and amounts
 * come in two string forms, plain and _yuan.
 */
data class OrderDto(
    val id: String?,
    @SerializedName("order_no") val order_no: String?,
    val status: String?,
    @SerializedName("customer_name") val customer_name: String?,
    @SerializedName("customer_phone") val customer_phone: String?,
    @SerializedName("customer_address") val customer_address: String?,
    @SerializedName("station_name") val station_name: String?,
    @SerializedName("station_phone") val station_phone: String?,
    @SerializedName("station_address") val station_address: String?,
    @SerializedName("product_type") val product_type: String?,
    @SerializedName("product_name") val product_name: String?,
    val quantity: Int?,
    @SerializedName("delivery_fee") val delivery_fee: String?,
    @SerializedName("delivery_fee_yuan") val delivery_fee_yuan: String?,
    val amount: String?,
    @SerializedName("amount_yuan") val amount_yuan: String?,
    @SerializedName("pickup_code") val pickup_code: String?,
    @SerializedName("verify_code") val verify_code: String?,
    val latitude: Double?,
    val longitude: Double?,
    @SerializedName("station_lat") val station_lat: Double?,
    @SerializedName("station_lng") val station_lng: Double?,
    @SerializedName("created_at") val created_at: String?
)
