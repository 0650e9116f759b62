/*
 * Lists Core's movie or series categories, chosen by type, in a vertical list. Each row's injector
 * gets the factory and, through it, this fragment.
 */
package com.dravetro.dravetro.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravetro.dravetro.R
import com.dravetro.dravetro.utils.showList
import com.topper865.core.api.Core

/** The movie or series categories, each with the number of its items. */
class CategoriesFragment : Fragment() {
    enum class TYPE {
        MOVIES, SERIES
    }

    /**
     * Read in onViewCreated, so it must be set before the fragment is shown, as HomeActivity does
     * for series.
     */
    var type = TYPE.MOVIES
    private val adapter by lazy(CategoriesAdapterFactory(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.showList(adapter)
        (if (type == TYPE.MOVIES) Core.getMoviesCategories() else Core.getSeriesCategories())
            .subscribe { adapter.updateData(it) }
    }
}
