/*
 * Builds the rider sign-in screen. It inflates the login layout, binds its required views, and
 * then either forwards an already authenticated user to MainActivity or attaches
 * LoginClickListener instances to the two buttons. The component manager is created lazily under
 * double-checked locking on lock. inject and releaseComponentHolder forward to the superclass
 * onCreate and onDestroy, so the overridden callbacks still reach AppCompatActivity.
 */
package com.brivavio.rider.ui.login

import kotlinx.coroutines.Job
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brivavio.rider.R
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.ui.MainActivity
import databinding.ActivityLoginBinding
import injection.ActivityInjector
import loginaction.LoginClickListener
import usecase.LoginUseCase
import androidx.viewbinding.ViewBindings

class LoginActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Volatile, so a thread that reads a non-null manager outside the lock sees a fully built
     * object.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    val lock = Any()
    var injected = false

    init {
        // Registered in init so that ActivityInjector runs during the superclass onCreate that
        // inject triggers, before any views are built.
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }

    /**
     * Double-checked locking: the outer check skips the lock on the common path, and the inner
     * check stops two threads that both saw null from each creating a manager. The !! holds
     * because every path past the outer check either assigns the field or finds it already set.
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
        // Must be the first call in onCreate, because it performs the superclass onCreate that
        // Android requires and that dispatches the context-available listener.
        super.onCreate(savedInstanceState)
    }

    fun releaseComponentHolder() {
        // Gives the overridden onDestroy a way to run the superclass teardown that Android
        // requires.
        super.onDestroy()
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()
    var pendingJob: Job? = null
    /**
     * Reading binding before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginBinding

    lateinit var loginUseCase: LoginUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        // Inflated without a parent so the root can be cast to LinearLayout and handed to
        // setContentView as is.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val loginButton = requireChild(R.id.btn_login) as MaterialButton
        val sendCodeButton = requireChild(R.id.btn_send_code) as MaterialButton
        val codeInput = requireChild(R.id.et_code) as TextInputEditText
        val phoneInput = requireChild(R.id.et_phone) as TextInputEditText
        val progressBar = requireChild(R.id.progress_bar) as ProgressBar
        val codeLayout = requireChild(R.id.til_code) as TextInputLayout
        val phoneLayout = requireChild(R.id.til_phone) as TextInputLayout
        val versionText = requireChild(R.id.tv_version) as TextView
        val root = view as LinearLayout
        // Every lookup above runs before the binding is built, so a layout missing any of the
        // eight children stops here with that id's resource name.
        binding = ActivityLoginBinding(
            root, loginButton, sendCodeButton, codeInput, phoneInput, progressBar,
            codeLayout, phoneLayout, versionText
        )
        setContentView(root)
        binding.versionText.text = "版本 v1.0.7 (8)"

        // 已登录自动跳转
        if (XDSRiderApp.authToken != null) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        // Masks the typed code the way a password field is masked.
        binding.codeInput.transformationMethod =
            PasswordTransformationMethod.getInstance()

        // Both buttons use the same listener class, told apart only by the integer passed with
        // this activity: 0 here and 1 for the send-code button.
        binding.loginButton.setOnClickListener(LoginClickListener(this, 0))

        binding.sendCodeButton.setOnClickListener(LoginClickListener(this, 1))
    }

    /**
     * pendingJob is handled only after the superclass teardown inside releaseComponentHolder.
     */
    override fun onDestroy() {
        releaseComponentHolder()
        // The safe call skips cancellation when no job was ever stored.
        pendingJob?.cancel(null)
    }
}
