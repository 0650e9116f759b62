package com.dravetro.dravetro.fragments

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.VodPlayerActivity
import com.topper865.core.data.Episode

import java.io.Serializable

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

/**
 * Binds one Episode card: a rounded poster, plus a tap that starts the series player.
 */
internal class EpisodeItemInjector<T>(private val factory: EpisodesAdapterFactory) : SlimInjector<Episode> {
    override fun onInject(data: Episode, injector: IViewInjector<*>) {
        injector.with(R.id.imgPoster, object : IViewInjector.Action<ImageView> {
            override fun action(view: ImageView) {
                // If info is null, the load gets a null URL. Corner radius and margin come from
                // the fragment.
                Glide.with(view)
                        .load(data.info?.movieImage)
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(factory.fragment.cornerRadius, factory.fragment.margin)))
                        .into(view)
            }
        })
                .with(R.id.movie_card, episodeCardAction)
                .clicked(R.id.movie_card, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        factory.fragment.apply {
                            startActivity(Intent(context, VodPlayerActivity::class.java).apply {
                                putExtra("type", VodPlayerActivity.TYPE_SERIES)
                                // This nulls info on the list's own Episode object, not on a copy,
                                // so later reads of data.info for this row return null.
                                data.info = null
                                // The cast throws ClassCastException at runtime unless Episode is
                                // Serializable.
                                putExtra("episode", data as Serializable)
                            })
                        }
                    }
                })
    }
}
