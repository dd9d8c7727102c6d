package app.service;

import io.socket.client.Socket;

/**
 * Run on the socket's event thread by OrderSocketService: kind 0 connects the socket, kind 1
 * disconnects it.
 */
public final class SocketTask implements Runnable {
    public final Socket socket;
    public final int kind;

    public SocketTask(Socket socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.socket.connect();
        } else {
            this.socket.disconnect();
        }
    }
}
