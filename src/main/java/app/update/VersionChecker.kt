package app.update

import app.rider.ui.ProfileFragment
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.VersionInfo
import com.brivavio.rider.domain.repository.VersionRepository

/**
 * Asks the backend whether a version newer than the installed one is offered; the start-up path
 * uses it (XDSRiderApp.versionChecker).
 */
class VersionChecker(val versionRepository: VersionRepository) {

    /** The installed version sent is VERSION_NAME, the constant the app sends elsewhere too. */
    suspend fun check(): Result<VersionInfo> = versionRepository.checkUpgrade(ProfileFragment.VERSION_NAME)
}
