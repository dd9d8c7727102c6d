package state

import com.brivavio.rider.domain.repository.RiderRepository

/** The login use case: sending the SMS code and logging in go through the rider repository. */
class LoginState(val repository: RiderRepository)
