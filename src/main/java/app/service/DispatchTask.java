package app.service;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.domain.model.Order;

/**
 * Posted to the main looper by OrderSocketService.handleOrder (kind 3): the new-order alert, i.e.
 * the vibration and the notification that opens the order.
 */
public final class DispatchTask implements Runnable {
    public final OrderSocketService service;
    public final int kind;
    public final Order order;

    public DispatchTask(OrderSocketService service, int kind, Order order) {
        this.service = service;
        this.kind = kind;
        this.order = order;
    }

    @Override
    public final void run() {
        XDSRiderApp app = XDSRiderApp.instance;
        app.triggerVibration();
        app.showNewOrderNotification(this.order);
    }
}
