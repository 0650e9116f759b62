/*
 * Binds one movie Stream to a grid cell. The poster is loaded with rounded corners sized by the
 * fragment held in the builder, the card view gets MovieCardAction, and tapping the card opens
 * that movie's details screen.
 */
package com.dravetro.dravetro.fragments

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravetro.dravetro.R
import com.topper865.core.data.Stream
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class MovieInjector(private val builder :
AdapterBuilder) : SlimInjector<Stream> {

    override fun onInject(stream: Stream, injector: IViewInjector<IViewInjector<*>>) {
        injector.with(R.id.imgPoster, object : IViewInjector.Action<ImageView> {
            override fun action(view: ImageView) {
                // into(view) ties the request to this ImageView, so a recycled cell drops its
                // earlier poster load; radius and margin come from the fragment's lazy dimension
                // fields.
                Glide.with(view)
                    .load(stream.streamIcon)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(builder.fragment.cornerRadius, builder.fragment.margin)))
                    .into(view)
            }
        }).with(R.id.movie_card, MovieCardAction)
            .clicked(R.id.movie_card, View.OnClickListener {
                // If the fragment has no manager, the ?. chain skips navigation; otherwise the
                // details screen replaces the content area and is put on the back stack so Back
                // returns to the grid.
                builder.fragment.fragmentManager?.beginTransaction()
                    ?.addToBackStack(null)
                    ?.replace(R.id.content, MovieDetailsFragment.create(stream.streamId))
                    ?.commit()
            })

    }
}
