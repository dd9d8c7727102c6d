/*
 * Drives a two-step order cancellation from dialog button clicks. In mode 0 the listener sits on a
 * list of reasons: the clicked position picks a reason, and a confirmation dialog opens whose
 * confirm button carries a new mode-1 listener holding the same activity, order id and reason. In
 * mode 1 it reads the stored auth token, shows the activity's progress bar and launches a
 * CancelOrderAction coroutine in the activity's lifecycle scope. reasonData holds the whole reason
 * array in mode 0 and the single chosen reason in mode 1.
 */
package app.order.detail;

import android.content.DialogInterface;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.ui.order.OrderDetailActivity;

import java.io.Serializable;

import databinding.ActivityOrderDetailBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class CancelReasonClickListener implements DialogInterface.OnClickListener {

    public final OrderDetailActivity activity;

    public final String orderId;

    /**
     * Typed as Serializable so one field can hold either the String[] of reasons or the one chosen
     * String; onClick casts it according to mode, so a mismatched pairing throws
     * ClassCastException.
     */
    public final Serializable reasonData;

    // 0: a reason was picked from the list, 1: the cancellation was confirmed.
    public final int mode;

    /**
     * Builds the mode-0 listener; strArr must line up item by item with the list shown, so that
     * the clicked position maps to the right reason.
     */
    public CancelReasonClickListener(String[] strArr, OrderDetailActivity orderDetailActivity, String str) {
        this.mode = 0;
        this.reasonData = strArr;
        this.activity = orderDetailActivity;
        this.orderId = str;
    }

    /**
     * Builds the mode-1 listener for the confirm button, which mode 0 creates once a reason is
     * known.
     */
    public CancelReasonClickListener(OrderDetailActivity orderDetailActivity, String str, String str2) {
        this.mode = 1;
        this.activity = orderDetailActivity;
        this.orderId = str;
        this.reasonData = str2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Serializable serializable = this.reasonData;
        switch (this.mode) {
            case 0:
                String[] strArr = (String[]) serializable;
                Intrinsics.checkNotNullParameter(strArr, "$reasons");
                OrderDetailActivity orderDetailActivity = this.activity;
                Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
                String str = this.orderId;
                Intrinsics.checkNotNullParameter(str, "$id");
                // i is the clicked position. For example, a tap on the third item gives i = 2 and
                // reason strArr[2]. A position beyond the array would throw.
                String str2 = strArr[i];
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(orderDetailActivity);
                alertDialogBuilder.setTitle("确认取消");
                alertDialogBuilder.setMessage("取消原因：" + str2 + "\n\n确定要取消此订单吗？");
                // The reason travels to the cancel request inside this new listener, so no shared
                // state is needed between the two dialogs.
                alertDialogBuilder.setPositiveButton("确认取消", new CancelReasonClickListener(orderDetailActivity, str, str2));
                // A null listener means the back button only closes the dialog and sends no
                // request.
                alertDialogBuilder.setNegativeButton("返回", null);
                alertDialogBuilder.show();
                return;
            default:
                OrderDetailActivity orderDetailActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(orderDetailActivity2, "this$0");
                String str3 = this.orderId;
                Intrinsics.checkNotNullParameter(str3, "$id");
                String str4 = (String) serializable;
                Intrinsics.checkNotNullParameter(str4, "$reason");
                String str5 = XDSRiderApp.authToken;
                // With no auth token the confirmation does nothing at all: no progress bar and no
                // request.
                if (str5 != null) {
                    ActivityOrderDetailBinding activityOrderDetailBinding = orderDetailActivity2.binding;
                    if (activityOrderDetailBinding != null) {
                        activityOrderDetailBinding.progressBar.setVisibility(View.VISIBLE);
                        // The progress bar is shown before launching, and this listener never
                        // hides it.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(orderDetailActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new CancelOrderAction(orderDetailActivity2, str5, str3, str4).invoke(c));
                        return;
                    }
                    // Reached only if the activity's binding was never set; it throws instead of
                    // launching without a progress bar.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
        }
    }
}
