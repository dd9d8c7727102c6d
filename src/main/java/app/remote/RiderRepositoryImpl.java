package app.remote;

import C3.C_2;
import C3.w_2;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.RiderRepository;

import coroutines.d_2;

/**
 * Same pattern: a request holding this repository and its arguments goes to w_2.p with C_2.b and
 * the continuation.
 */
public final class RiderRepositoryImpl implements RiderRepository {
   public final ApiService apiService;

   public RiderRepositoryImpl(ApiService apiService) {
      this.apiService = apiService;
   }

   @Override
   public final Object sendCode(String phone, d_2 continuation) {
      // sendCode and login are the only calls here that take no token.
      return w_2.p(C_2.b, new SendCode(this, phone, null), continuation);
   }

   @Override
   public final Object login(String phone, String code, d_2 continuation) {
      return w_2.p(C_2.b, new PhoneLogin(this, phone, code, null), continuation);
   }

   @Override
   public final Object getRiderInfo(String token, d_2 continuation) {
      return w_2.p(C_2.b, new GetRiderInfo(this, token, null), continuation);
   }

   @Override
   public final Object updateStatus(String token, String status, d_2 continuation) {
      return w_2.p(C_2.b, new UpdateStatus(this, token, status, null), continuation);
   }

   @Override
   public final Object updateFcmToken(String token, String fcmToken, d_2 continuation) {
      return w_2.p(C_2.b, new UpdateFcmToken(this, token, fcmToken, null), continuation);
   }

   @Override
   public final Object uploadLocation(String token, double lat, double lng, Float accuracy, String address, d_2 continuation) {
      // accuracy is a boxed Float, so it may be null; lat and lng are passed unchecked.
      return w_2.p(C_2.b, new UploadLocation(this, token, lat, lng, accuracy, address, null), continuation);
   }
}
