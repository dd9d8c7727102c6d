package com.brivavio.rider.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.brivavio.rider.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import injection.ActivityInjector
import injection.FragmentInjector

/**
 * Main screen: the orders (start), wallet and profile tabs under a bottom navigation bar. Its
 * fragments are injected as they attach.
 */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 0))
        supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentInjector(), true)
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val nav = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val bottomNav = ActivityCompat.requireViewById<BottomNavigationView>(this, R.id.bottom_nav)
        // A tab replaces whatever is above the orders tab, so Back from a tab returns to orders.
        val tabOptions = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.orders, false).build()
        bottomNav.setOnItemSelectedListener { nav.navigate(it.itemId, null, tabOptions); true }
        nav.addOnDestinationChangedListener { _, destination, _ -> bottomNav.menu.findItem(destination.id)?.isChecked = true }
    }
}
