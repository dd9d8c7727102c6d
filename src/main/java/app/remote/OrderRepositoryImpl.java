/*
 * Adapts OrderRepository to coroutines the same way: each call packs the token and its own
 * arguments into a request object bound to this repository. withContext then runs it on
 * Dispatchers.IO, suspending the caller until it finishes. No argument is checked or altered here,
 * so ids, paging values and status strings reach the request exactly as given.
 */
package app.remote;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.domain.repository.OrderRepository;

import kotlin.coroutines.Continuation;

/**
 * Each method builds a request holding this repository and its arguments, then passes it with
 * Dispatchers.IO and the continuation to withContext.
 */
public final class OrderRepositoryImpl implements OrderRepository {
   /**
    * Read-only after construction, and reachable through the repository reference each request is
    * given.
    */
   public final ApiService api;

   public OrderRepositoryImpl(ApiService apiService) {
      this.api = apiService;
   }

   @Override
   public final Object getOrders(String token, int page, int pageSize, Continuation continuation) {
      // page and pageSize are forwarded as plain ints, so zero or negative values pass along
      // unchanged.
      return BuildersKt.withContext(Dispatchers.getIO(), new OrderListRequest(this, token, page, pageSize, null), continuation);
   }

   @Override
   public final Object getOrderDetail(String token, String orderId, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new OrderDetailRequest(this, token, orderId, null), continuation);
   }

   @Override
   public final Object grabOrder(String token, String orderId, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new GrabOrderRequest(this, token, orderId, null), continuation);
   }

   @Override
   public final Object cancelOrder(String token, String orderId, String reason, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new CancelOrderRequest(this, token, orderId, reason, null), continuation);
   }

   @Override
   public final Object updateOrderStatus(String token, String orderId, String status, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new UpdateOrderStatus(this, token, orderId, status, null), continuation);
   }
}
