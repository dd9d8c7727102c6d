package app.storage

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The app's preference store and the Gson used for values kept in it as JSON. Both are set once in
 * XDSRiderApp.onCreate.
 */
class PreferencesManager {
    lateinit var gson: Gson
    lateinit var sharedPreferences: SharedPreferences
}
