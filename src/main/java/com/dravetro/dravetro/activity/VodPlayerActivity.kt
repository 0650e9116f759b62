/*
 * Plays one video in a VideoView with its title above it. onCreate takes both from source(), which
 * subclasses such as LivePlayerActivity override to pick another source.
 */
package com.dravetro.dravetro.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import android.widget.VideoView

import com.dravetro.dravetro.R
import com.topper865.core.api.Core
import com.topper865.core.data.Episode

/**
 * Plays the "path" extra with the "title" extra shown, or for TYPE_SERIES the "episode" extra.
 */
open class VodPlayerActivity : AppCompatActivity() {
    companion object {
        const val TYPE_CATCHUP = 1
        const val TYPE_SERIES = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // source() runs once, after the layout is set, so the title view exists when it is filled.
        val (title, path) = source()
        findViewById<TextView>(R.id.txtTitle).text = title
        findViewById<VideoView>(R.id.videoView).apply {
            setVideoPath(path)
            start()
        }
    }

    /** The title to show and the address to play. */
    open fun source(): Pair<String?, String?> {
        // The series branch needs both type TYPE_SERIES and an episode extra. In every other case,
        // including TYPE_CATCHUP and a missing type (read as 0), the title and path extras are
        // used as given.
        val episode = intent.getSerializableExtra("episode") as Episode?
        return if (intent.getIntExtra("type", 0) == TYPE_SERIES && episode != null)
            episode.title to Core.url("series", episode.id, episode.containerExtension)
        else intent.getStringExtra("title") to intent.getStringExtra("path")
    }
}
