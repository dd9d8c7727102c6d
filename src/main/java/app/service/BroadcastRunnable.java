/*
 * Runnable posted to the main handler for order events. The kind tells which event posted it: 0
 * for status changed, 1 for assigned and 2 for transferred. Every kind sends the same
 * order-updated broadcast.
 */
package app.service;

public final class BroadcastRunnable implements Runnable {
    public final int kind;
    public final OrderSocketService service;

    public BroadcastRunnable(OrderSocketService socketService, int i) {
        this.kind = i;
        this.service = socketService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OrderSocketService.sendOrderBroadcast();
                return;
            case 1:
                OrderSocketService.sendOrderBroadcast();
                return;
            default:
                OrderSocketService.sendOrderBroadcast();
                return;
        }
    }
}
