/*
 * Handles dialog confirm clicks whose meaning depends on type. Types 0 and 1 move an order to the
 * "delivering" or "completed" status, and any other value opens an app-update download link.
 * payload and owner are untyped, so each branch casts them. For the status types they are the
 * Order and the OrderDetailActivity; otherwise they are a VersionInfo and a ProfileFragment. A
 * status change needs both an order id and a stored auth token, and runs as an
 * UpdateOrderStatusAction coroutine in the activity's lifecycle scope.
 */
package app.order.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import app.rider.ui.ProfileFragment;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.domain.model.Order;
import com.brivavio.rider.domain.model.VersionInfo;
import com.brivavio.rider.ui.order.OrderDetailActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

public final class OrderActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Either the OrderDetailActivity or the ProfileFragment, depending on type; a wrong pairing
     * fails with ClassCastException in onClick.
     */
    public final Object owner;

    /**
     * Either the Order or the VersionInfo, cast by the branch that type selects.
     */
    public final Object payload;

    // 0: start delivering, 1: complete, otherwise: open the update download link.
    public final int type;

    /**
     * Arguments come as payload, type, owner, which is not the field order; for example, (order,
     * 0, activity) builds a start-delivering listener.
     */
    public OrderActionClickListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.payload = obj;
        this.owner = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.payload;
        Object obj2 = this.owner;
        switch (i2) {
            case 0:
                Order order = (Order) obj;
                Intrinsics.checkNotNullParameter(order, "$order");
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) obj2;
                Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
                String id = order.getId();
                // A missing order id or a missing auth token ends the click silently, with no
                // request and no feedback.
                if (id != null) {
                    String str = XDSRiderApp.authToken;
                    if (str != null) {
                        // The new status is sent as the literal string "delivering"; case 1 sends
                        // "completed" the same way.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(orderDetailActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new UpdateOrderStatusAction(orderDetailActivity, str, id, "delivering").invoke(c));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Order order2 = (Order) obj;
                Intrinsics.checkNotNullParameter(order2, "$order");
                OrderDetailActivity orderDetailActivity2 = (OrderDetailActivity) obj2;
                Intrinsics.checkNotNullParameter(orderDetailActivity2, "this$0");
                String id2 = order2.getId();
                if (id2 != null) {
                    String str2 = XDSRiderApp.authToken;
                    if (str2 != null) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(orderDetailActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new UpdateOrderStatusAction(orderDetailActivity2, str2, id2, "completed").invoke(c));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Only a non-null download URL does anything. It is parsed as-is and handed to
                // whatever app can VIEW it, started from the fragment.
                String downloadUrl = ((VersionInfo) obj).getDownloadUrl();
                if (downloadUrl != null) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
                    ((ProfileFragment) obj2).startActivity(intent);
                    return;
                }
                return;
        }
    }
}
