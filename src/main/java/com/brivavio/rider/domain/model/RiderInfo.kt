/*
 * Carries a rider's profile and station, with every field allowed to be null.
 */
package com.brivavio.rider.domain.model

data class RiderInfo(
    val id: String?,
    val name: String?,
    val phone: String?,
    val avatar: String?,
    val status: String?,
    val stationId: String?,
    val stationName: String?
)
