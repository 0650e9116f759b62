/*
 * Shows one series from Core: its name, a spinner of its seasons and a six-column grid of the
 * picked season's episodes. The spinner drives the grid, since each selection loads that season's
 * episodes into the episode adapter. seriesId is set only through create.
 */
package com.dravetro.dravetro.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import com.dravetro.dravetro.R
import com.topper865.core.api.Core

/** A series' name, its seasons in a spinner and the picked season's episode cards. */
class SeriesDetailFragment : Fragment() {
    private var seriesId = -1
    /**
     * Read on first use; the resources need the fragment to be attached.
     */
    val cornerRadius by lazy { resources.getDimensionPixelOffset(R.dimen._10sdp) }
    val margin by lazy { resources.getDimensionPixelOffset(R.dimen._1sdp) }
    private val adapter by lazy(EpisodesAdapterFactory(this))
    private val seasonsAdapter by lazy(EpisodesSeasonsAdapterFactory(this))

    companion object {
        fun create(seriesId: Int) = SeriesDetailFragment().also { it.seriesId = seriesId }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_series_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txtTitle).text = Core.getSeries(seriesId).name
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 6)
            adapter = this@SeriesDetailFragment.adapter
        }
        // The lazy adapter outlives the view. Without clear, onViewCreated running again after
        // Back would add the seasons a second time.
        seasonsAdapter.clear()
        seasonsAdapter.addAll(Core.getSeasons(seriesId))
        view.findViewById<AppCompatSpinner>(R.id.spnSeasons).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Episodes are keyed by the season number as a string, so season 2 reads key
                    // "2". A season with no episodes leaves the grid empty.
                    this@SeriesDetailFragment.adapter.updateData(Core.getEpisodes(seriesId, seasonsAdapter.getItem(position)!!))
                }
            }
            // The listener is set first because a non-empty adapter selects position 0, which
            // loads the first season. With no seasons nothing is selected and the grid stays
            // empty.
            adapter = seasonsAdapter
        }
    }
}
