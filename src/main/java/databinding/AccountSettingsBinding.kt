package databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar

/**
 * Views of the account settings layout (activity_account_settings), looked up by AccountSettingsActivity.
 */
class AccountSettingsBinding(val root: LinearLayout, val toolbar: Toolbar)
