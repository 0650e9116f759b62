/*
 * Binds one Series to a grid cell, reusing the movie card layout ids. The cover is loaded with
 * corners rounded by the fragment's dimensions, the card gets SeriesCardAction, and a tap opens
 * the series detail screen by seriesId.
 */
package com.dravetro.dravetro.fragments

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravetro.dravetro.R
import com.topper865.core.data.Series
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class SeriesInjector(private val builder :
                      AdapterBuilder) : SlimInjector<Series> {

    override fun onInject(series: Series, injector: IViewInjector<IViewInjector<*>>) {
        injector.with(R.id.imgPoster, object : IViewInjector.Action<ImageView> {
            override fun action(view: ImageView) {
                // The cover URL goes through the same rounded-corner transformation as movie
                // posters, so both grids look alike.
                Glide.with(view)
                    .load(series.cover)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(builder.fragment.cornerRadius, builder.fragment.margin)))
                    .into(view)
            }
        }).with(R.id.movie_card, SeriesCardAction)
            .clicked(R.id.movie_card, View.OnClickListener {
                // Nothing happens when fragmentManager is null; otherwise the detail screen
                // replaces R.id.content and is added to the back stack.
                builder.fragment.fragmentManager?.beginTransaction()
                    ?.addToBackStack(null)
                    ?.replace(R.id.content, SeriesDetailFragment.create(series.seriesId))
                    ?.commit()
            })

    }
}
