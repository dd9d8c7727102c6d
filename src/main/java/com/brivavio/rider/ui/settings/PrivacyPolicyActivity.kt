/*
 * Shows the privacy policy. The toolbar gets a title and a close action, then a WebView made in
 * code is added to the root layout and loads a bundled HTML asset.
 */
package com.brivavio.rider.ui.settings

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import databinding.WebPageBinding

class PrivacyPolicyActivity : androidx.appcompat.app.AppCompatActivity() {

    lateinit var binding: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle("隐私政策")
        binding.toolbar.setNavigationOnClickListener { finish() }

        // JavaScript and DOM storage are turned on. The plain WebViewClient keeps page navigation
        // inside this view. Zero height with weight 1 lets the view take the layout's leftover
        // space.
        val completer = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
        (binding.root as android.widget.LinearLayout).addView(
            completer, android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0
            ).apply { weight = 1f }
        )
        completer.loadUrl("file:///android_asset/protocol/privacy_policy.html")
    }

    companion object {
        @JvmField
        val defaultCode = 0
    }
}
