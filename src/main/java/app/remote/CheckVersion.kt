/*
 * Asks the version API whether the rider_app component has a newer build than currentVersion and
 * wraps the reply in a Result: Success with a VersionInfo copied field by field from the payload,
 * Error with the server code and message, or NetworkError if the call throws.
 */
package app.remote

import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.VersionInfo

/**
 * 检测版本更新
 *
 * @param currentVersion 当前版本
 * @return Result<VersionInfo>
 */
suspend fun VersionRepositoryImpl.checkVersion(currentVersion: String): Result<VersionInfo> {
    return try {
        val response = api.checkVersion(
            mapOf(
                "component" to "rider_app",
                "currentVersion" to currentVersion
            )
        )

        // Success needs three things: a 2xx status, the body's own success flag and a non-null
        // data payload. A success flag with no data still becomes Error.
        if (response.isSuccessful && response.body()?.isSuccess == true && response.body()?.data != null) {
            val data = response.body()!!.data!!
            Result.Success(
                VersionInfo(
                    hasUpgrade   = data.hasUpgrade,
                    latestVersion = data.latestVersion,
                    versionCode  = data.versionCode,
                    changelog    = data.changelog,
                    buildTime    = data.buildTime,
                    buildTimeStr = data.buildTimeStr,
                    downloadUrl  = data.downloadUrl
                )
            )
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "版本检测失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
