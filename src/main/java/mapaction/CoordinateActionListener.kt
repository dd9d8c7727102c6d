package mapaction

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.brivavio.rider.ui.map.MapActivity

/**
 * Map buttons in coordinate mode: 0 高德 navigation (navigateTo), 1 any map app through a geo: URI,
 * 2 腾讯地图 route plan (GCJ-02 coordinates). No app for the link shows the install toast.
 */
class CoordinateActionListener(
    private val activity: MapActivity,
    private val lat: Double,
    private val lng: Double,
    private val name: String,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            when (kind) {
                0 -> activity.navigateTo(lat, lng, name)
                1 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng(${Uri.encode(name)})")))
                else -> {
                    val (gcjLat, gcjLng) = CoordinateConverter.wgs84ToGcj02(lat, lng)
                    val uri = "qqmap://map/routeplan?type=drive&to=${Uri.encode(name)}&tocoord=$gcjLat,$gcjLng&referer=xdsrider"
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                }
            }
        } catch (_: Exception) {
            Toast.makeText(activity, "无法打开地图，请安装高德或腾讯地图", Toast.LENGTH_LONG).show()
        }
    }
}
