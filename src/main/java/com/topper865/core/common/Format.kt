package com.topper865.core.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a panel timestamp (seconds since the epoch) with a SimpleDateFormat pattern, in the
 * device's time zone.
 */
fun formatToPattern(timestamp: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.US).format(Date(timestamp * 1000))
