/*
 * Builds the account settings screen: it inflates the layout by hand, checks that the toolbar
 * child exists, wraps the root and toolbar in the binding, and makes the toolbar's navigation
 * button close the screen.
 */
package com.brivavio.rider.ui.settings

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.brivavio.rider.R
import androidx.viewbinding.ViewBindings
import databinding.AccountSettingsBinding

class AccountSettingsActivity : androidx.appcompat.app.AppCompatActivity() {

    lateinit var binding: AccountSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_account_settings, null, false)
        // If the toolbar is missing, creation fails at once and the message names the full
        // resource.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
        if (toolbar == null) {
            val resourceName = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // This cast throws if the layout root is not a LinearLayout.
        val layout = view as LinearLayout
        binding = AccountSettingsBinding(layout, toolbar)
        setContentView(layout)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {
        @JvmField
        val defaultCode = 0
    }
}
