package com.dravetro.dravetro.activity

import com.dravetro.dravetro.utils.Prefs
import com.topper865.core.api.Core

/** Plays the live channel of the "stream" extra in the saved stream format. */
class LivePlayerActivity : VodPlayerActivity() {
    override fun source(): Pair<String?, String?> {
        val stream = Core.getLiveStream(intent.getIntExtra("stream", -1))
        return stream.name to Core.url("live", stream.streamId, Prefs(this).streamFormat)
    }
}
