package mapaction

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.brivavio.rider.ui.map.MapActivity

/**
 * Map buttons in address mode: 0 高德 search (openSearch), 1 any map app through geo:0,0?q=address,
 * 2 腾讯地图 search. No app for the link shows the install toast.
 */
class AddressActionListener(
    private val activity: MapActivity,
    private val address: String,
    private val name: String,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            when (kind) {
                0 -> activity.openSearch(address)
                1 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}")))
                else -> {
                    val uri = "qqmap://map/search?keyword=${Uri.encode(address)}&referer=xdsrider"
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                }
            }
        } catch (_: Exception) {
            Toast.makeText(activity, "无法打开地图，请安装高德或腾讯地图", Toast.LENGTH_LONG).show()
        }
    }
}
