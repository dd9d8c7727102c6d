package app.remote;

import C3.C_2;
import C3.w_2;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.IncomeRepository;

import coroutines.d_2;

/**
 * Each method builds a request holding this repository and its arguments, then passes it with
 * C_2.b and the continuation to w_2.p.
 */
public final class IncomeRepositoryImpl implements IncomeRepository {
   public final ApiService apiService;

   public IncomeRepositoryImpl(ApiService apiService) {
      this.apiService = apiService;
   }

   @Override
   public final Object getWithdrawRecords(String token, d_2 continuation) {
      return w_2.p(C_2.b, new WithdrawRecordsRequest(this, token, null), continuation);
   }

   @Override
   public final Object getIncomeStats(String token, d_2 continuation) {
      return w_2.p(C_2.b, new IncomeStatsRequest(this, token, null), continuation);
   }

   @Override
   public final Object getIncomeList(String token, d_2 continuation) {
      return w_2.p(C_2.b, new IncomeListRequest(this, token, null), continuation);
   }

   @Override
   public final Object withdraw(String token, double amount, d_2 continuation) {
      // amount is passed as given; no range check happens here.
      return w_2.p(C_2.b, new WithdrawSubmitRequest(this, token, amount, null), continuation);
   }
}
