/*
 * Binds a series to a search row: its name goes in the title, and a tap replaces the content
 * container with that series' detail screen. The screen goes on the back stack, so Back returns to
 * the results.
 */
package com.dravetro.dravetro.fragments

import android.view.View

import com.dravetro.dravetro.R
import com.topper865.core.data.Series

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class SearchSeriesInjector(private val owner: SearchAdapterProvider) : SlimInjector<Series> {
    override fun onInject(data: Series, injector: IViewInjector<out IViewInjector<*>>) {
        injector.text(R.id.txtTitle, data.name)
            .clicked(R.id.search_item, View.OnClickListener {
                owner.fragment.run {
                    val detail = SeriesDetailFragment.create(data.seriesId)
                    // When the fragment is detached, fragmentManager is null and the tap does
                    // nothing.
                    fragmentManager?.beginTransaction()
                        ?.addToBackStack(null)
                        ?.replace(R.id.content, detail)
                        ?.commit()
                }
            })
    }
}
