/*
 * Shows one delivery order identified by the order_id extra and offers pickup, delivery, cancel
 * and map actions on it. onCreate binds eighteen required views and closes the screen when the id
 * is blank. When a token is held, it launches LoadOrderDetailAction in lifecycleScope. The dialog
 * methods build MaterialAlertDialogBuilder dialogs whose clicks go to CancelReasonClickListener or
 * OrderActionClickListener, and openMap forwards a location to MapActivity. Component setup uses
 * the same lazy, lock-guarded manager, with inject as the first call in onCreate.
 */
package com.brivavio.rider.ui.order

import kotlinx.coroutines.launch
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.ui.wallet.ClickDispatcher
import com.google.android.material.button.MaterialButton
import com.brivavio.rider.R
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.ui.map.MapActivity
import databinding.ActivityOrderDetailBinding
import injection.ActivityInjector
import app.order.detail.CancelReasonClickListener
import app.order.detail.LoadOrderDetailAction
import app.order.detail.OrderActionClickListener
import usecase.OrderUseCases
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class OrderDetailActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Volatile, so a manager published by one thread is seen fully built by another that reads it
     * without the lock.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    /**
     * Double-checked locking: the unlocked check serves the common case, and the locked recheck
     * keeps two racing threads from each creating a manager.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    fun inject(savedInstanceState: Bundle?) {
        // Runs the superclass onCreate, so it must come before any view or Intent work in
        // onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()
    /**
     * All four use-case fields share one type and are lateinit; reading any of them before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var grabOrderUseCase: OrderUseCases
    lateinit var binding: ActivityOrderDetailBinding
    /**
     * Stays empty until onCreate copies the order_id extra into it.
     */
    var orderId = ""
    lateinit var cancelOrderUseCase: OrderUseCases
    lateinit var getOrderDetailUseCase: OrderUseCases
    lateinit var updateOrderStatusUseCase: OrderUseCases

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        // Inflated without a parent so the root can be cast to LinearLayout for setContentView.
        val view = layoutInflater.inflate(R.layout.activity_order_detail, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val btnAction = requireChild(R.id.btn_action) as MaterialButton
        val btnCallCustomer = requireChild(R.id.btn_call_customer) as MaterialButton
        val btnCallStation = requireChild(R.id.btn_call_station) as MaterialButton
        val btnCancel = requireChild(R.id.btn_cancel) as MaterialButton
        val btnNavCustomer = requireChild(R.id.btn_nav_customer) as MaterialButton
        val btnNavStation = requireChild(R.id.btn_nav_station) as MaterialButton
        val progressBar = requireChild(R.id.progress_bar) as ProgressBar
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        val tvAddress = requireChild(R.id.tv_address) as TextView
        val tvCustomerName = requireChild(R.id.tv_customer_name) as TextView
        val tvFee = requireChild(R.id.tv_fee) as TextView
        val tvOrderNo = requireChild(R.id.tv_order_no) as TextView
        val tvPhone = requireChild(R.id.tv_phone) as TextView
        val tvPickupCode = requireChild(R.id.tv_pickup_code) as TextView
        val tvProduct = requireChild(R.id.tv_product) as TextView
        val tvStationAddress = requireChild(R.id.tv_station_address) as TextView
        val tvStationPhone = requireChild(R.id.tv_station_phone) as TextView
        val tvStatus = requireChild(R.id.tv_status) as TextView
        val root = view as LinearLayout
        // A missing child among the eighteen throws inside requireChild before this constructor
        // runs.
        binding = ActivityOrderDetailBinding(
            root, btnAction, btnCallCustomer, btnCallStation, btnCancel, btnNavCustomer, btnNavStation,
            progressBar, toolbar, tvAddress, tvCustomerName, tvFee, tvOrderNo, tvPhone,
            tvPickupCode, tvProduct, tvStationAddress, tvStationPhone, tvStatus
        )
        setContentView(root)
        // A missing extra becomes an empty string, so an absent id and a blank id both take the
        // early exit.
        orderId = intent.getStringExtra("order_id") ?: ""
        // The toast is shown before finish, and return skips both the toolbar listener and the
        // detail load.
        if (orderId.isBlank()) {
            Toast.makeText(this, "订单不存在", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(4, this))

        // Copied to a local so the coroutine captures a smart-cast non-null value. With a null
        // token, nothing is loaded and the views keep their layout contents.
        val token = XDSRiderApp.authToken
        if (token != null) {
            // lifecycleScope cancels the load if the activity is destroyed before it completes.
            lifecycleScope.launch { LoadOrderDetailAction(this@OrderDetailActivity, token).invoke() }
        }
    }

    override fun onDestroy() {
        // Only the superclass teardown runs here; this class holds no job of its own to cancel.
        super.onDestroy()
    }

    fun openMap(lat: Double, lng: Double, name: String, address: String) {
        // Latitude, longitude and name go under the keys lat, lng and name, and the fourth
        // argument goes under the key type.
        val intent = Intent(this, MapActivity::class.java).apply {
            putExtra("lat", lat)
            putExtra("lng", lng)
            putExtra("name", name)
            putExtra("type", address)
        }
        startActivity(intent)
    }
    fun showCancelDialog(orderId: String) {
        // Five fixed reasons. The same array is given to the listener, so a tapped index can be
        // mapped back to its text.
        val reasons = arrayOf("联系不上客户", "客户地址错误", "水站缺货", "天气/交通原因", "其他原因")
        val dialog = MaterialAlertDialogBuilder(this)
        dialog.setTitle("取消订单")
        val listener = CancelReasonClickListener(reasons, this, orderId)
        dialog.setItems(reasons, listener)
        // With a null listener, the back button only dismisses the dialog.
        dialog.setNegativeButton("返回", null)
        dialog.show()
    }

    fun showStatusDialog(order: Order) {
        val dialog: MaterialAlertDialogBuilder
        val listener: OrderActionClickListener
        // isAssigned is checked first, so an order flagged both assigned and delivering gets the
        // pickup dialog. An order that is neither returns without showing anything.
        if (order.isAssigned) {
            dialog = MaterialAlertDialogBuilder(this)
            dialog.setTitle("确认取货")
            dialog.setMessage("是否确认已取到货物？")
            // Action 0 marks the pickup confirmation; the delivery dialog below uses 1.
            listener = OrderActionClickListener(order, 0, this)
        } else {
            if (!order.isDelivering) {
                return
            }
            dialog = MaterialAlertDialogBuilder(this)
            dialog.setTitle("确认送达")
            dialog.setMessage("是否确认已将货物送达客户？")
            listener = OrderActionClickListener(order, 1, this)
        }
        // Only the confirm button carries the listener; the cancel button just dismisses the
        // dialog.
        dialog.setPositiveButton("确认", listener)
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }
}
