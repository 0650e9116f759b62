package com.dravetro.dravetro.fragments

import com.dravetro.dravetro.R
import com.topper865.core.data.Series
import com.topper865.core.data.Stream

import net.idik.lib.slimadapter.SlimAdapter

// Builds the search result adapter, binding streams and series to their own row injectors.
class SearchAdapterProvider(val fragment: SearchFragment) : () -> SlimAdapter {
    /**
     * Streams and series share one row layout. Each injector gets this provider so a click can
     * reach the fragment.
     */
    override fun invoke(): SlimAdapter =
        SlimAdapter.create()
            .register<Stream>(R.layout.search_item, SearchStreamInjector(this))
            .register<Series>(R.layout.search_item, SearchSeriesInjector(this))
}
