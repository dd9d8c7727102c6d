/*
 * Declares one suspending upgrade check for a given current version string.
 */
package com.brivavio.rider.domain.repository

import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.VersionInfo

interface VersionRepository {
    suspend fun checkUpgrade(currentVersion: String): Result<VersionInfo>
}
