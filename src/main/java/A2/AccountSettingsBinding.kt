package A2

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar

/**
 * Views of the account settings layout (2131427356), looked up by AccountSettingsActivity.
 */
class AccountSettingsBinding(val root: LinearLayout, val toolbar: Toolbar)
