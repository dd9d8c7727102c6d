/*
 * Adapts VersionRepository to coroutines: checkUpgrade puts the current version string in a
 * request bound to this repository, which withContext runs on Dispatchers.IO while the caller
 * suspends.
 */
package app.remote;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.VersionRepository;

import kotlin.coroutines.Continuation;

public final class VersionRepositoryImpl implements VersionRepository {
   public final ApiService api;

   public VersionRepositoryImpl(ApiService apiService) {
      this.api = apiService;
   }

   @Override
   public final Object checkUpgrade(String currentVersion, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new CheckVersion(this, currentVersion, null), continuation);
   }
}
