package app.service;

import android.util.Log;

import kotlin.collections.ArraysKt;

import io.socket.emitter.Emitter;

/**
 * Socket.IO listener that only logs, using the first event argument: kind 0 logs a connection
 * error and any other kind logs the server's confirmation of the connection.
 */
public final class ConnectionListener implements Emitter.Listener {
    public final int kind;

    public ConnectionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void call(Object... objects) {
        switch (this.kind) {
            case 0:
                // Only the first argument is used; with no arguments it is null.
                Object payload = ArraysKt.firstOrNull(objects);
                String message;
                // A missing first argument or a null toString makes the logged message "unknown".
                if (payload == null || (message = payload.toString()) == null) {
                    message = "unknown";
                }
                Log.e("SocketService", "❌ Socket.IO 连接错误: ".concat(message));
                return;
            default:
                Log.d("SocketService", "🔌 服务器确认连接: " + ArraysKt.firstOrNull(objects));
                return;
        }
    }
}
