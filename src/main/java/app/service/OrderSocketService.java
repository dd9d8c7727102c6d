/*
 * Keeps one Socket.IO connection for order pushes and turns its events into app actions. connect
 * replaces any earlier socket and attaches listeners that route connection and order events to
 * SocketEventListener and ConnectionListener. It then hands a SocketTask to the Socket.IO event
 * thread. Listeners call parseOrder to build an Order from a payload and handleOrder to act on it:
 * the voice prompt and dispatch work go to the main thread and the broadcast is sent at once.
 * connect and disconnect share the socket field.
 */
package app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.collections.MapsKt;

import com.google.gson.Gson;
import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.data.api.OrderDto;
import com.brivavio.rider.domain.model.Order;

import io.socket.client.IO;

import java.net.URI;
import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import io.socket.client.Socket;

import kotlin.text.StringsKt;

import io.socket.thread.EventThread;

import kotlin.Pair;

import app.mapper.MappersKt;

/**
 * 订单推送 Socket 服务：收到订单事件后解析为 Order，触发播放、派发并发送广播。
 */
public final class OrderSocketService {

    /**
     * Used when the listener is registered, so the event name lives in one place.
     */
    public static final String EVENT_NEW_ORDER = "new_order";

    public static OrderSocketService instance;
    /**
     * Held only around the disconnect call inside connect; disconnect itself takes no lock.
     */
    public static final Object lock = new Object();

    /**
     * Bound to the main looper, so every runnable posted here runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();

    public Socket socket;


    /** 发送订单更新广播 */
    public static void sendOrderBroadcast() {
        try {
            Intent intent = new Intent("com.brivavio.rider.ORDER_UPDATED");
            // Setting the package limits delivery to receivers in this app's own package.
            intent.setPackage(XDSRiderApp.instance.getPackageName());
            XDSRiderApp.instance.sendBroadcast(intent);
        } catch (Exception e) {
            // A broadcast failure is logged and swallowed, so callers never see it.
            Log.w("SocketService", "发送广播失败: " + e.getMessage());
        }
    }

    /** 使用 token 连接 Socket.IO，建立前断开旧连接 */
    public void connect(String token) {
        // A blank token returns before disconnect, so any existing connection stays open.
        if (StringsKt.isBlank(token)) {
            Log.w("SocketService", "token 为空，不建立 Socket.IO 连接");
            return;
        }
        synchronized (lock) {
            // The old socket is torn down first, so its listeners stop firing before the new ones
            // are attached.
            disconnect();
        }

        try {
            // The server address comes from a system property, with a built-in default.
            URI uri = URI.create(System.getProperty("rider.socket.url", "https://socket.example"));
            IO.Options options = new IO.Options();
            options.reconnection = true;
            // Only the websocket transport is allowed.
            options.transports = new String[]{"websocket"};
            options.reconnection = true;
            // Reconnects up to 10 times, starting at a 3000 ms delay that may grow to at most
            // 30000 ms.
            options.reconnectionAttempts = 10;
            options.reconnectionDelay = 3000L;
            options.reconnectionDelayMax = 30000L;
            // The token is sent twice: as a Bearer Authorization header and in the auth payload.
            options.extraHeaders = MapsKt.mapOf(new Pair("Authorization", CollectionsKt.listOf("Bearer ".concat(token))));
            options.auth = MapsKt.mapOf(new Pair("token", token));

            socket = IO.socket(uri, options);

            // Listener kinds: 0 connect, 1 disconnect, 2 new_order, 3 order_status_changed, 4
            // order_assigned, 5 order_transferred (the default branch in SocketEventListener).
            socket.on("connect", new SocketEventListener(this, 0));
            if (socket != null) {
                socket.on("disconnect", new SocketEventListener(this, 1));
            }
            if (socket != null) {
                socket.on("connect_error", new ConnectionListener(0));
            }

            if (socket != null) {
                socket.on(EVENT_NEW_ORDER, new SocketEventListener(this, 2));
            }

            if (socket != null) {
                socket.on("order_status_changed", new SocketEventListener(this, 3));
            }
            if (socket != null) {
                socket.on("order_assigned", new SocketEventListener(this, 4));
            }
            if (socket != null) {
                socket.on("order_transferred", new SocketEventListener(this, 5));
            }
            if (socket != null) {
                socket.on("connected", new ConnectionListener(1));
            }

            if (socket != null) {
                // Queued on the Socket.IO event thread only after every listener is attached.
                EventThread.exec(new SocketTask(socket, 0));
            }
        } catch (Exception e) {
            // Any failure while building the URI, options or socket is logged and not rethrown.
            Log.e("SocketService", "创建 Socket.IO 连接失败: " + e.getMessage());
        }
    }

    /** 断开 Socket.IO 连接 */
    public void disconnect() {
        if (socket != null) {
            // SocketTask kind 1 runs later on the event thread, but off() below removes all
            // listeners at once on this thread.
            EventThread.exec(new SocketTask(socket, 1));
        }
        if (socket != null) {
            socket.off();
        }
        // Once the field is null, later disconnect calls only log.
        socket = null;
        Log.d("SocketService", "Socket.IO 已断开");
    }

    /**
     * 处理收到的订单：开启语音时播放提示，派发订单任务并发送广播
     */
    public void handleOrder(Order order) {
        // The voice prompt runs only while the app-wide voice flag is on.
        if (XDSRiderApp.voiceEnabled) {
            mainHandler.post(new PlaybackRunnable(0));
        }
        // DispatchTask kind 3 runs on the main thread, while the broadcast below is sent straight
        // from the calling thread.
        mainHandler.post(new DispatchTask(this, 3, order));
        sendOrderBroadcast();
    }

    /** 将 data 解析为 Order */
    public Order parseOrder(Object data) {
        try {
            String json;
            // A JSONObject becomes text through toString and a String is used as it is. Anything
            // else is serialized with Gson first; for example, the Map that order_assigned takes
            // from its payload arrives here and is turned back into JSON.
            if (data instanceof JSONObject) {
                json = data.toString();
            } else if (data instanceof String) {
                json = (String) data;
            } else {
                json = gson.toJson(data);
            }
            OrderDto dto = gson.fromJson(json, OrderDto.class);
            return MappersKt.toOrder(dto);
        } catch (Exception e) {
            Log.e("SocketService", "Order 解析失败: " + e.getMessage());
            // Any parse or mapping error gives null, so every caller must check for null.
            return null;
        }
    }
}
