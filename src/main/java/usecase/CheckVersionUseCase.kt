package usecase

import com.brivavio.rider.domain.repository.VersionRepository

/** Checks for a newer app version through the version repository. */
class CheckVersionUseCase(val versionRepository: VersionRepository)
