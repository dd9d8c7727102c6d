package app.remote;

import C3.C_2;
import C3.w_2;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.OrderRepository;

import coroutines.d_2;

/**
 * Each method builds a request holding this repository and its arguments, then passes it with
 * C_2.b and the continuation to w_2.p.
 */
public final class OrderRepositoryImpl implements OrderRepository {
   public final ApiService apiService;

   public OrderRepositoryImpl(ApiService apiService) {
      this.apiService = apiService;
   }

   @Override
   public final Object getOrders(String token, int page, int pageSize, d_2 continuation) {
      // page and pageSize are forwarded as given, with no bounds check here.
      return w_2.p(C_2.b, new OrderListRequest(this, token, page, pageSize, null), continuation);
   }

   @Override
   public final Object getOrderDetail(String token, String orderId, d_2 continuation) {
      return w_2.p(C_2.b, new OrderDetailRequest(this, token, orderId, null), continuation);
   }

   @Override
   public final Object grabOrder(String token, String orderId, d_2 continuation) {
      return w_2.p(C_2.b, new GrabOrderRequest(this, token, orderId, null), continuation);
   }

   @Override
   public final Object cancelOrder(String token, String orderId, String reason, d_2 continuation) {
      // reason is forwarded as given, without a null check here.
      return w_2.p(C_2.b, new CancelOrderRequest(this, token, orderId, reason, null), continuation);
   }

   @Override
   public final Object updateOrderStatus(String token, String orderId, String status, d_2 continuation) {
      // status is a free string; it is not checked against any set of values here.
      return w_2.p(C_2.b, new UpdateOrderStatus(this, token, orderId, status, null), continuation);
   }
}
