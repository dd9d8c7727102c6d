package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

/** POST /api/rider/location */
data class LocationRequest(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float? = null,
    @SerializedName("order_id") val order_id: String? = null,
)
