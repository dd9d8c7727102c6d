/*
 * Adapts IncomeRepository to coroutine calls that run off the caller's thread. Every method puts
 * its token, plus the amount for withdraw, in a request object that also gets this repository, and
 * withContext runs it on Dispatchers.IO. The returned Object follows Kotlin's suspend convention:
 * it is either the value or the suspension marker, with the result delivered through the
 * continuation.
 */
package app.remote;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.IncomeRepository;

import kotlin.coroutines.Continuation;

/**
 * Each method builds a request holding this repository and its arguments, then passes it with
 * Dispatchers.IO and the continuation to withContext.
 */
public final class IncomeRepositoryImpl implements IncomeRepository {
   /**
    * Public so any request holding the repository can read it; set once in the constructor.
    */
   public final ApiService api;

   public IncomeRepositoryImpl(ApiService apiService) {
      this.api = apiService;
   }

   @Override
   public final Object getWithdrawRecords(String token, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new WithdrawRecordsRequest(this, token, null), continuation);
   }

   @Override
   public final Object getIncomeStats(String token, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new IncomeStatsRequest(this, token, null), continuation);
   }

   @Override
   public final Object getIncomeList(String token, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new IncomeListRequest(this, token, null), continuation);
   }

   @Override
   public final Object withdraw(String token, double amount, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new WithdrawSubmitRequest(this, token, amount, null), continuation);
   }
}
