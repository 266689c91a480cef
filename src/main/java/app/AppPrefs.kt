package app

import android.content.SharedPreferences

object AppPrefs {
    /**
     * Must be assigned before the first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Set once the user has finished onboarding; ThoughtsFragment reads the same key.
     */
    var onboarded: Boolean
        get() = sharedPrefs.getBoolean("onboarded", false)
        set(value) = sharedPrefs.edit().putBoolean("onboarded", value).apply()
}

/**
 * The order of the stored list is not kept.
 */
fun SharedPreferences.getStringList(key: String, defaultValue: List<String>): List<String> =
    getStringSet(key, null)?.toList() ?: defaultValue

fun SharedPreferences.Editor.putStringList(key: String, values: List<String>): SharedPreferences.Editor =
    putStringSet(key, values.toSet())
