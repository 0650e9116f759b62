/*
 * Binds a stream to a search row and uses its streamType to choose what a tap opens. A stream
 * typed "live" starts LivePlayerActivity with its id under the "stream" extra. Any other stream
 * replaces the content container with its movie detail screen and adds it to the back stack.
 */
package com.dravetro.dravetro.fragments

import android.content.Intent
import android.view.View

import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.LivePlayerActivity
import com.topper865.core.data.Stream

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class SearchStreamInjector(private val owner: SearchAdapterProvider) : SlimInjector<Stream> {
    override fun onInject(data: Stream, injector: IViewInjector<out IViewInjector<*>>) {
        injector.text(R.id.txtTitle, data.name)
            .clicked(R.id.search_item, View.OnClickListener {
                // Exact, case-sensitive match; every other value takes the movie detail path.
                if (data.streamType == "live") {
                    owner.fragment.run {
                        val intent = Intent(context, LivePlayerActivity::class.java)
                        intent.putExtra("stream", data.streamId)
                        startActivity(intent)
                    }
                } else {
                    owner.fragment.run {
                        val detailFragment = MovieDetailsFragment.create(data.streamId)
                        fragmentManager?.beginTransaction()
                            ?.addToBackStack(null)
                            ?.replace(R.id.content, detailFragment)
                            ?.commit()
                    }
                }
            })
    }
}
