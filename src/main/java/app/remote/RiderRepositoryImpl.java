/*
 * Adapts RiderRepository to coroutines: each method moves its work to Dispatchers.IO through
 * withContext, using a request object that holds this repository and the call's arguments.
 * sendCode and login take a phone number rather than a token, while the other four methods carry
 * the token first.
 */
package app.remote;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.RiderRepository;

import kotlin.coroutines.Continuation;

/**
 * Same pattern: a request holding this repository and its arguments goes to withContext with Dispatchers.IO and
 * the continuation.
 */
public final class RiderRepositoryImpl implements RiderRepository {
   public final ApiService api;

   public RiderRepositoryImpl(ApiService apiService) {
      this.api = apiService;
   }

   @Override
   public final Object sendCode(String phone, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new SendCode(this, phone, null), continuation);
   }

   @Override
   public final Object login(String phone, String code, Continuation continuation) {
      // phone and code travel together in one request, and nothing here checks that sendCode ran
      // first.
      return BuildersKt.withContext(Dispatchers.getIO(), new PhoneLogin(this, phone, code, null), continuation);
   }

   @Override
   public final Object getRiderInfo(String token, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new GetRiderInfo(this, token, null), continuation);
   }

   @Override
   public final Object updateStatus(String token, String status, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new UpdateStatus(this, token, status, null), continuation);
   }

   @Override
   public final Object updateFcmToken(String token, String fcmToken, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new UpdateFcmToken(this, token, fcmToken, null), continuation);
   }

   @Override
   public final Object uploadLocation(String token, double lat, double lng, Float accuracy, String orderId, Continuation continuation) {
      // lat and lng are primitive doubles and always present. accuracy is a boxed Float and
      // orderId a reference, so both can be null and are forwarded as given.
      return BuildersKt.withContext(Dispatchers.getIO(), new UploadLocation(this, token, lat, lng, accuracy, orderId, null), continuation);
   }
}
