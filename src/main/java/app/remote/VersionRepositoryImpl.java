package app.remote;

import C3.C_2;
import C3.w_2;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.VersionRepository;

import coroutines.d_2;

public final class VersionRepositoryImpl implements VersionRepository {
   public final ApiService apiService;

   public VersionRepositoryImpl(ApiService apiService) {
      this.apiService = apiService;
   }

   @Override
   public final Object checkUpgrade(String currentVersion, d_2 continuation) {
      // currentVersion is forwarded as given, and no token goes with this request.
      return w_2.p(C_2.b, new CheckVersion(this, currentVersion, null), continuation);
   }
}
