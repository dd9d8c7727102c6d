package usecase

import com.brivavio.rider.domain.repository.RiderRepository

/** The login use case: sending the SMS code and logging in go through the rider repository. */
class LoginUseCase(val repository: RiderRepository)
