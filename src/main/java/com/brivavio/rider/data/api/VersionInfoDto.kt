package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

/**
 * 版本信息 DTO
 */
data class VersionInfoDto(
    @SerializedName("hasUpgrade") val hasUpgrade: Boolean,
    @SerializedName("latestVersion") val latestVersion: String?,
    @SerializedName("versionCode") val versionCode: Int?,
    @SerializedName("changelog") val changelog: String?,
    @SerializedName("buildTime") val buildTime: Long?,
    @SerializedName("buildTimeStr") val buildTimeStr: String?,
    @SerializedName("downloadUrl") val downloadUrl: String?
)
