/*
 * Holds a rider profile response: a code, an optional message, and a payload whose fields are all
 * nullable strings.
 */
package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

data class RiderInfoDto(
    val code: Int,
    val message: String?,
    val data: RiderInfoData?
) {
    /**
     * Only the code is checked, so code 0 or 200 gives true even when data is null, and 500 gives
     * false.
     */
    val isSuccess: Boolean get() = code == 0 || code == 200

    data class RiderInfoData(
        val id: String?,
        val name: String?,
        val phone: String?,
        val avatar: String?,
        val status: String?,
        @SerializedName("station_id") val station_id: String?,
        @SerializedName("station_name") val station_name: String?
    )
}
