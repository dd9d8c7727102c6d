/*
 * Shows a navigation target passed in through Intent extras and offers three buttons that act on
 * it. onCreate picks one of two modes from the extras. Address mode attaches AddressActionListener
 * instances, and coordinate mode attaches CoordinateActionListener instances, each created with
 * index 0, 1 or 2 for the primary, secondary and tertiary buttons. navigateTo and openSearch build
 * amap.com web URIs and start them with ACTION_VIEW.
 */
package com.brivavio.rider.ui.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.wallet.ClickDispatcher
import com.google.android.material.button.MaterialButton
import databinding.ActivityMapBinding
import mapaction.AddressActionListener
import mapaction.CoordinateActionListener
import mapaction.CoordinateConverter
import androidx.viewbinding.ViewBindings
import com.brivavio.rider.R

class MapActivity : AppCompatActivity() {
    lateinit var binding: ActivityMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root can be cast to LinearLayout and set as the content
        // view.
        val view = layoutInflater.inflate(R.layout.activity_map, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val amapButton = requireChild(R.id.btn_amap) as MaterialButton
        val geoButton = requireChild(R.id.btn_geo) as MaterialButton
        val tencentButton = requireChild(R.id.btn_tencent) as MaterialButton
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        val infoText = requireChild(R.id.tv_info) as TextView
        val root = view as LinearLayout
        // If any of the five children is missing, requireChild throws before this binding is
        // built.
        binding = ActivityMapBinding(root, amapButton, geoButton, tencentButton, toolbar, infoText)
        setContentView(root)

        val address = intent.getStringExtra("address")
        // A missing coordinate reads as 0.0, so 0.0 stands for absent in the mode check below.
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        // Both mode texts and all listeners receive this name, falling back to a fixed label when
        // the extra is absent.
        val name = intent.getStringExtra("name") ?: "目标位置"

        // The toolbar's navigation icon is handled by ClickDispatcher, created with the integer 1
        // and this activity.
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(1, this))

        // Address mode needs a non-blank address and at least one coordinate equal to 0.0. For
        // example, an address with lat 30.5 and no lng takes this branch. Lat 30.5 with lng 114.3
        // uses coordinates even when an address is present. With no address, coordinate mode is
        // used even for 0.0, 0.0.
        if (address != null && address.isNotBlank() && (lat == 0.0 || lng == 0.0)) {
            // 使用地址导航模式
            binding.infoText.text = "目标: $name\n地址: $address"
            binding.primaryButton.setOnClickListener(AddressActionListener(this, address, name, 0))
            binding.secondaryButton.setOnClickListener(AddressActionListener(this, address, name, 1))
            binding.tertiaryButton.setOnClickListener(AddressActionListener(this, address, name, 2))
        } else {
            // 使用坐标导航模式
            binding.infoText.text = "目标: $name\n坐标: $lat, $lng"
            binding.primaryButton.setOnClickListener(CoordinateActionListener(this, lat, lng, name, 0))
            binding.secondaryButton.setOnClickListener(CoordinateActionListener(this, lat, lng, name, 1))
            binding.tertiaryButton.setOnClickListener(CoordinateActionListener(this, lat, lng, name, 2))
        }
    }

    fun navigateTo(lat: Double, lng: Double, name: String) {
        // The coordinates pass through CoordinateConverter before reaching the URI, and the
        // returned pair is destructured as latitude, then longitude.
        val (gcjLat, gcjLng) = CoordinateConverter.wgs84ToGcj02(lat, lng)

        // The to parameter lists longitude before latitude, followed by the URL-encoded name, so
        // spaces or an ampersand in the name stay inside the query value.
        val uri = Uri.parse(
            "https://uri.amap.com/navigation?" +
                    "to=$gcjLng,$gcjLat,${Uri.encode(name)}&mode=car&callnative=1"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    fun openSearch(query: String) {
        val uri = Uri.parse(
            "https://www.amap.com/search?query=${Uri.encode(query)}"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Any exception from startActivity, such as no app handling the URI, is caught and turned
        // into a long toast.
        try {
            startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(this, "无法打开地图，请安装高德或腾讯地图", Toast.LENGTH_LONG).show()
        }
    }
}
