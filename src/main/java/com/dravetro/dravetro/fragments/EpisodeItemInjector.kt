/*
 * Binds an Episode to a poster card. The image is loaded with Glide and the card gets
 * episodeCardAction. A tap starts VodPlayerActivity in series mode. Corner radius and margin for
 * the rounded-corner transform are read from the owning fragment through the factory.
 */
package com.dravetro.dravetro.fragments

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.VodPlayerActivity
import com.topper865.core.data.Episode

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class EpisodeItemInjector(private val factory: EpisodesAdapterFactory) : SlimInjector<Episode> {
    override fun onInject(data: Episode, injector: IViewInjector<*>) {
        injector.with(R.id.imgPoster, object : IViewInjector.Action<ImageView> {
            override fun action(view: ImageView) {
                // Glide is bound to the ImageView, so the load follows that view's lifecycle. If
                // info is null, the image model passed to load is null.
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
                                // The player is told the content type before it reads the episode
                                // extra.
                                putExtra("type", VodPlayerActivity.TYPE_SERIES)
                                // A copy without info goes in the extra, so the list's own Episode
                                // keeps its info.
                                putExtra("episode", Episode(data.id, data.title, data.containerExtension))
                            })
                        }
                    }
                })
    }
}
