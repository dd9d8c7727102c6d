/*
 * Holds an upgrade check result; every field except hasUpgrade may be null.
 */
package com.brivavio.rider.domain.model

data class VersionInfo(
    val hasUpgrade: Boolean,
    val latestVersion: String?,
    val versionCode: Int?,
    val changelog: String?,
    val buildTime: Long?,
    val buildTimeStr: String?,
    val downloadUrl: String?
)
