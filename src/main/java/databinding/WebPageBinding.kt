package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.brivavio.rider.R

/**
 * Views of the document page layout (activity_web_page): a vertical root and its toolbar; the
 * activities append their WebView to the root.
 */
class WebPageBinding(val root: LinearLayout, val toolbar: Toolbar) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebPageBinding {
            val view = inflater.inflate(R.layout.activity_web_page, null, false)
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
                )
            return WebPageBinding(view as LinearLayout, toolbar)
        }
    }
}
