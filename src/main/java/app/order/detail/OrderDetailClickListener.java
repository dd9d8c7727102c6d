/*
 * Dispatches taps on the order detail screen to the behaviour chosen by action. The actions are:
 * grab the order, open the status or cancel dialog, dial the customer or station, or open a map
 * for the customer or station. Map actions prefer the order's stored coordinates and fall back to
 * sending the address text to MapActivity. Grabbing shows the progress bar, then launches
 * GrabOrderAction in the activity's lifecycle scope. Any action outside 0-8 instead passes the
 * order to the OrderViewHolder's callback.
 */
package app.order.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.domain.model.Order;
import com.brivavio.rider.ui.map.MapActivity;
import com.brivavio.rider.ui.order.OrderDetailActivity;

import java.util.regex.Pattern;

import databinding.ActivityOrderDetailBinding;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import orders.OrderViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the order detail buttons. action picks the behaviour; any value outside 0-8 treats
 * context as an OrderViewHolder.
 */
public final class OrderDetailClickListener implements View.OnClickListener {

    // Selects the click action; values 0-8 act on the order detail screen.
    public final int action;

    /**
     * Cast in onClick by action with no type check, so the action and the object passed in must
     * match.
     */
    public final Object context;

    public final Order order;

    /**
     * Constructor for the detail-screen actions; the order comes first, then the activity.
     */
    public OrderDetailClickListener(Order order, OrderDetailActivity orderDetailActivity, int i) {
        this.action = i;
        this.order = order;
        this.context = orderDetailActivity;
    }

    /**
     * Accepts any context object. This is the only constructor that can build the OrderViewHolder
     * variant.
     */
    public OrderDetailClickListener(Object obj, Order order, int i) {
        this.action = i;
        this.context = obj;
        this.order = order;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.context;
        Order order = this.order;
        switch (i) {
            case 0:
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                String id = order.getId();
                // The grab goes ahead only when both an order id and an auth token exist;
                // otherwise the tap is ignored silently.
                if (id != null) {
                    String str = XDSRiderApp.authToken;
                    if (str != null) {
                        ActivityOrderDetailBinding activityOrderDetailBinding = orderDetailActivity.binding;
                        if (activityOrderDetailBinding != null) {
                            activityOrderDetailBinding.progressBar.setVisibility(View.VISIBLE);
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(orderDetailActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new GrabOrderAction(orderDetailActivity, str, id).invoke(c));
                            return;
                        }
                        // Reached only if the activity's binding was never set; it throws instead
                        // of launching without a progress bar.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    return;
                }
                return;
            case 1:
                OrderDetailActivity orderDetailActivity2 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity2, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                orderDetailActivity2.showStatusDialog(order);
                return;
            case 2:
                OrderDetailActivity orderDetailActivity3 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity3, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                String id2 = order.getId();
                if (id2 != null) {
                    orderDetailActivity3.showCancelDialog(id2);
                    return;
                }
                return;
            // Case 3 runs the same steps as case 1, and case 4 the same as case 2.
            case 3:
                OrderDetailActivity orderDetailActivity4 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity4, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                orderDetailActivity4.showStatusDialog(order);
                return;
            case 4:
                OrderDetailActivity orderDetailActivity5 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity5, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                String id3 = order.getId();
                if (id3 != null) {
                    orderDetailActivity5.showCancelDialog(id3);
                    return;
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(order, "$order");
                OrderDetailActivity orderDetailActivity6 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity6, "this$0");
                String customerPhone = order.getCustomerPhone();
                if (customerPhone != null) {
                    // The customer's phone string is appended to "tel:" unchanged, unlike the
                    // station phone in case 8, which is first reduced to digits.
                    orderDetailActivity6.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(customerPhone))));
                    return;
                }
                return;
            case 6:
                Intrinsics.checkNotNullParameter(order, "$order");
                OrderDetailActivity orderDetailActivity7 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity7, "this$0");
                Double latitude = order.getLatitude();
                Double longitude = order.getLongitude();
                // Coordinates count as missing when either is null or exactly 0.0. For example,
                // latitude 31.2 with longitude 0.0 takes the address path.
                if (latitude == null || longitude == null || Intrinsics.areEqual(latitude, 0.0) || Intrinsics.areEqual(longitude, 0.0)) {
                    String customerAddress = order.getCustomerAddress();
                    if (customerAddress == null || StringsKt.isBlank(customerAddress)) {
                        // With neither usable coordinates nor a non-blank address there is nothing
                        // to show, so a long toast appears instead (1 is Toast.LENGTH_LONG).
                        Toast.makeText(orderDetailActivity7, "无法获取客户地址坐标，请在地图中手动定位", 1).show();
                        return;
                    }
                    String customerAddress2 = order.getCustomerAddress();
                    String displayCustomerName = order.getDisplayCustomerName();
                    // MapActivity receives the address text rather than coordinates, with the
                    // "type" extra set to "address".
                    Intent intent = new Intent(orderDetailActivity7, MapActivity.class);
                    intent.putExtra("address", customerAddress2);
                    intent.putExtra("name", displayCustomerName);
                    intent.putExtra("type", "address");
                    orderDetailActivity7.startActivity(intent);
                    return;
                }
                // The "customer" tag passed here distinguishes this call from the "station" call
                // in case 7.
                orderDetailActivity7.openMap(latitude.doubleValue(), longitude.doubleValue(), order.getDisplayCustomerName(), "customer");
                return;
            case 7:
                Intrinsics.checkNotNullParameter(order, "$order");
                OrderDetailActivity orderDetailActivity8 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity8, "this$0");
                Double stationLat = order.getStationLat();
                Double stationLng = order.getStationLng();
                if (stationLat == null || stationLng == null || Intrinsics.areEqual(stationLat, 0.0) || Intrinsics.areEqual(stationLng, 0.0)) {
                    String stationAddress = order.getStationAddress();
                    if (stationAddress == null || StringsKt.isBlank(stationAddress)) {
                        Toast.makeText(orderDetailActivity8, "无法获取水站坐标，请在地图中手动定位", 1).show();
                        return;
                    }
                    String stationAddress2 = order.getStationAddress();
                    String stationName = order.getStationName();
                    // A missing station name falls back to a fixed default label, both here and on
                    // the coordinate path below.
                    if (stationName == null) {
                        stationName = "水站";
                    }
                    Intent intent2 = new Intent(orderDetailActivity8, MapActivity.class);
                    intent2.putExtra("address", stationAddress2);
                    intent2.putExtra("name", stationName);
                    intent2.putExtra("type", "address");
                    orderDetailActivity8.startActivity(intent2);
                    return;
                }
                double doubleValue = stationLat.doubleValue();
                double doubleValue2 = stationLng.doubleValue();
                String stationName2 = order.getStationName();
                if (stationName2 == null) {
                    stationName2 = "水站";
                }
                orderDetailActivity8.openMap(doubleValue, doubleValue2, stationName2, "station");
                return;
            case 8:
                Intrinsics.checkNotNullParameter(order, "$order");
                OrderDetailActivity orderDetailActivity9 = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity9, "this$0");
                String stationPhone = order.getStationPhone();
                if (stationPhone != null) {
                    // Removes every non-digit before dialing; for example, "+86 123-456" becomes
                    // "86123456". If nothing remains, no dialer opens.
                    String replaceAll = Pattern.compile("[^0-9]").matcher(stationPhone).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    if (replaceAll.length() > 0) {
                        orderDetailActivity9.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(replaceAll))));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any action outside 0-8 lands here, so context must be an OrderViewHolder for
                // those values.
                OrderViewHolder orderViewHolder = (OrderViewHolder) obj;
                Intrinsics.checkNotNullParameter(orderViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                orderViewHolder.callback.invoke(order);
                return;
        }
    }
}
