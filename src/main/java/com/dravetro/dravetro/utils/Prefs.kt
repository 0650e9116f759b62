package com.dravetro.dravetro.utils

import android.content.Context
import android.preference.PreferenceManager

/**
 * The user's settings: the guide's shift in hours (an entry of timeshift_array), the live stream
 * format ("ts" or "m3u8") and the clock (12 or 24 hours).
 */
class Prefs(context: Context?) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    var epgTimeshift: String
        get() = prefs.getString("epgTimeshift", "0")!!
        set(value) = prefs.edit().putString("epgTimeshift", value).apply()

    var streamFormat: String
        get() = prefs.getString("streamFormat", "ts")!!
        set(value) = prefs.edit().putString("streamFormat", value).apply()

    var timeformat: Int
        get() = prefs.getInt("timeformat", 24)
        set(value) = prefs.edit().putInt("timeformat", value).apply()
}
