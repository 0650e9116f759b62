/*
 * Shows one movie from Core's catalogue, looked up by streamId when the view is created. Play
 * starts VodPlayerActivity with the movie's address and name.
 */
package com.dravetro.dravetro.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.VodPlayerActivity
import com.topper865.core.api.Core

/** A movie's name and poster, with Play. */
class MovieDetailsFragment : Fragment() {
    private var streamId = -1

    companion object {
        /**
         * The id lives only in this field, not in the fragment's arguments; a fragment built
         * without create keeps -1.
         */
        fun create(streamId: Int) = MovieDetailsFragment().also { it.streamId = streamId }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_movie_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Core.getMovie throws NoSuchElementException when no movie has this id.
        val movie = Core.getMovie(streamId)
        view.findViewById<TextView>(R.id.txtTitle).text = movie.name
        Glide.with(view).load(movie.streamIcon).into(view.findViewById<ImageView>(R.id.imgPoster))
        view.findViewById<Button>(R.id.btnPlay).setOnClickListener {
            // The address is the server's movie path plus id and extension, so stream 7 in mkv
            // ends in "movie/<username>/<password>/7.mkv".
            startActivity(Intent(context, VodPlayerActivity::class.java)
                .putExtra("path", Core.url("movie", movie.streamId, movie.containerExtension))
                .putExtra("title", movie.name))
        }
    }
}
