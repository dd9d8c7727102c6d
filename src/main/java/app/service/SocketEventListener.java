/*
 * Handles every order socket event in one class, chosen by eventType. Kinds 0 and 1 only log the
 * connect and disconnect. Kind 2 (new_order) builds an Order from the first argument and passes it
 * to handleOrder. Kind 3 posts a broadcast. Kind 4 and the default branch (order_transferred) read
 * a nested "order" object, handle it and post a broadcast. Each branch catches its own exceptions,
 * so a bad payload is only logged.
 */
package app.service;

import android.util.Log;

import kotlin.collections.ArraysKt;

import com.brivavio.rider.domain.model.Order;

import io.socket.emitter.Emitter;

import java.util.Map;

public final class SocketEventListener implements Emitter.Listener {
    /**
     * Matches the kinds given in OrderSocketService.connect; 5 falls into the default branch.
     */
    public final int eventType;
    public final OrderSocketService service;

    public SocketEventListener(OrderSocketService socketService, int eventType) {
        this.eventType = eventType;
        this.service = socketService;
    }

    @Override
    public final void call(Object... objects) {
        switch (this.eventType) {
            case 0:
                Log.d("SocketService", "✅ Socket.IO 已连接");
                return;
            case 1:
                Log.d("SocketService", "🔌 Socket.IO 已断开");
                return;
            case 2:
                OrderSocketService socketService = this.service;
                try {
                    // Only the first argument is read; with none, the payload is null.
                    Object payload = ArraysKt.firstOrNull(objects);
                    Log.d("SocketService", "📦 收到 new_order 推送: " + payload);
                    // A null payload, or a failed parse, ends the case without any broadcast.
                    if (payload != null) {
                        Order order = socketService.parseOrder(payload);
                        if (order != null) {
                            // handleOrder sends the broadcast itself, so this case posts none.
                            socketService.handleOrder(order);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("SocketService", "解析 new_order 数据失败: " + e.getMessage());
                    return;
                }
            case 3:
                OrderSocketService socketService2 = this.service;
                try {
                    Log.d("SocketService", "📋 收到 order_status_changed: " + ArraysKt.firstOrNull(objects));
                    // No payload is parsed for status changes; the event only leads to a posted
                    // broadcast.
                    socketService2.mainHandler.post(new BroadcastRunnable(socketService2, 0));
                    return;
                } catch (Exception e2) {
                    Log.e("SocketService", "解析 order_status_changed 失败: " + e2.getMessage());
                    return;
                }
            case 4:
                OrderSocketService socketService3 = this.service;
                try {
                    Object payload3 = ArraysKt.firstOrNull(objects);
                    Log.d("SocketService", "📋 收到 order_assigned: " + payload3);
                    if (payload3 != null) {
                        // The payload's text is parsed into a Map. For {"order":{...}}, the value
                        // under "order" is itself a Map, which parseOrder serializes back to JSON.
                        Map<?, ?> map = (Map) socketService3.gson.fromJson(payload3.toString(), Map.class);
                        Object obj = map.get("order");
                        // With no "order" key the order step is skipped, but the broadcast below
                        // is still posted.
                        if (obj != null) {
                            Order order2 = socketService3.parseOrder(obj);
                            if (order2 != null) {
                                socketService3.handleOrder(order2);
                            }
                        }
                    }
                    // Posted in every case that reaches here, so a handled order yields both the
                    // broadcast from handleOrder and this one.
                    socketService3.mainHandler.post(new BroadcastRunnable(socketService3, 1));
                    return;
                } catch (Exception e3) {
                    // Catches malformed JSON and a payload that does not parse into a Map.
                    Log.e("SocketService", "解析 order_assigned 失败: " + e3.getMessage());
                    return;
                }
            // Same flow as order_assigned but posts BroadcastRunnable kind 2.
            default:
                OrderSocketService socketService4 = this.service;
                try {
                    Object payload4 = ArraysKt.firstOrNull(objects);
                    Log.d("SocketService", "📋 收到 order_transferred: " + payload4);
                    if (payload4 != null) {
                        Map<?, ?> map2 = (Map) socketService4.gson.fromJson(payload4.toString(), Map.class);
                        Object obj2 = map2.get("order");
                        if (obj2 != null) {
                            Order order3 = socketService4.parseOrder(obj2);
                            if (order3 != null) {
                                socketService4.handleOrder(order3);
                            }
                        }
                    }
                    socketService4.mainHandler.post(new BroadcastRunnable(socketService4, 2));
                    return;
                } catch (Exception e4) {
                    Log.e("SocketService", "解析 order_transferred 失败: " + e4.getMessage());
                    return;
                }
        }
    }
}
