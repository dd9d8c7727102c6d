package usecase

import com.brivavio.rider.domain.repository.IncomeRepository

/** The wallet's income, records and withdrawal calls, over the income repository. */
class IncomeUseCase(val repository: IncomeRepository)
