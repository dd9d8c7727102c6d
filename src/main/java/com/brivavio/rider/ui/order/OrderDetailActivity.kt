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

/**
 * Order detail screen. It needs a non-blank order_id extra and loads the order only when a login
 * token exists.
 */
class OrderDetailActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    /**
     * Double-checked locking on lock: the volatile field makes a manager created by one thread
     * visible to the others, and the inner check keeps creation to once.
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
        // The superclass onCreate runs here, so onCreate calls this first and never calls
        // super.onCreate itself.
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()
    lateinit var grabOrderUseCase: OrderUseCases
    lateinit var binding: ActivityOrderDetailBinding
    var orderId = ""
    lateinit var cancelOrderUseCase: OrderUseCases
    lateinit var getOrderDetailUseCase: OrderUseCases
    lateinit var updateOrderStatusUseCase: OrderUseCases

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        val view = layoutInflater.inflate(2131427360, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val firstButton = requireChild(2131230811) as MaterialButton
        val secondButton = requireChild(2131230813) as MaterialButton
        val thirdButton = requireChild(2131230814) as MaterialButton
        val fourthButton = requireChild(2131230815) as MaterialButton
        val fifthButton = requireChild(2131230818) as MaterialButton
        val sixthButton = requireChild(2131230819) as MaterialButton
        val progressBar = requireChild(2131231064) as ProgressBar
        val toolbar = requireChild(2131231175) as Toolbar
        val firstText = requireChild(2131231187) as TextView
        val secondText = requireChild(2131231191) as TextView
        val thirdText = requireChild(2131231193) as TextView
        val fourthText = requireChild(2131231197) as TextView
        val fifthText = requireChild(2131231198) as TextView
        val sixthText = requireChild(2131231199) as TextView
        val seventhText = requireChild(2131231200) as TextView
        val eighthText = requireChild(2131231201) as TextView
        val ninthText = requireChild(2131231202) as TextView
        val tenthText = requireChild(2131231203) as TextView
        val root = view as LinearLayout
        binding = ActivityOrderDetailBinding(
            root, firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton,
            progressBar, toolbar, firstText, secondText, thirdText, fourthText, fifthText,
            sixthText, seventhText, eighthText, ninthText, tenthText
        )
        setContentView(root)
        // A missing extra becomes an empty string, so absent, empty and whitespace-only ids all
        // take the finish path below.
        orderId = intent.getStringExtra("order_id") ?: ""
        if (orderId.isBlank()) {
            Toast.makeText(this, "订单不存在", Toast.LENGTH_SHORT).show()
            finish()
            // Returning before the toolbar and loading are set up leaves nothing started on a
            // finishing activity.
            return
        }
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(4, this))

        val token = XDSRiderApp.authToken
        // Without a token no load is requested, and the screen keeps the bare layout.
        if (token != null) {
            lifecycleScope.launch { LoadOrderDetailAction(this@OrderDetailActivity, token).invoke() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun openMap(lat: Double, lng: Double, name: String, address: String) {
        val intent = Intent(this, MapActivity::class.java).apply {
            putExtra("lat", lat)
            putExtra("lng", lng)
            putExtra("name", name)
            putExtra("type", address)
        }
        startActivity(intent)
    }
    fun showCancelDialog(orderId: String) {
        // The same array is both the dialog's item list and the listener's input, so both always
        // use the same entries in the same order.
        val reasons = arrayOf("联系不上客户", "客户地址错误", "水站缺货", "天气/交通原因", "其他原因")
        val dialog = MaterialAlertDialogBuilder(this)
        dialog.setTitle("取消订单")
        val listener = CancelReasonClickListener(reasons, this, orderId)
        dialog.setItems(reasons, listener)
        dialog.setNegativeButton("返回", null)
        dialog.show()
    }

    /**
     * Assigned orders get a pickup confirmation and delivering orders get a delivery confirmation.
     * Any other status returns without showing a dialog. Assigned is checked first, so it wins if
     * both hold.
     */
    fun showStatusDialog(order: Order) {
        val dialog: MaterialAlertDialogBuilder
        val listener: OrderActionClickListener
        if (order.isAssigned) {
            dialog = MaterialAlertDialogBuilder(this)
            dialog.setTitle("确认取货")
            dialog.setMessage("是否确认已取到货物？")
            // Action code 0 is paired with the pickup prompt.
            listener = OrderActionClickListener(order, 0, this)
        } else {
            if (!order.isDelivering) {
                return
            }
            dialog = MaterialAlertDialogBuilder(this)
            dialog.setTitle("确认送达")
            dialog.setMessage("是否确认已将货物送达客户？")
            // Action code 1 is paired with the delivery prompt.
            listener = OrderActionClickListener(order, 1, this)
        }
        dialog.setPositiveButton("确认", listener)
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    companion object {
        @JvmField
        val defaultFlag = 0
    }
}
