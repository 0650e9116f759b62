/*
 * Binds one catch-up Epg entry to a list row: it shows the channel name, the programme title and a
 * time range. A tap starts VodPlayerActivity in catch-up mode. The time pattern and the server and
 * user data come from the owning CatchupFragment, reached through factory.fragment.
 */
package com.dravetro.dravetro.fragments

import android.content.Intent
import android.view.View

import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.VodPlayerActivity
import com.topper865.core.common.formatToPattern
import com.topper865.core.data.Epg

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class CatchupItemInjector(val factory: CatchupAdapterFactory): SlimInjector<Epg> {
    override fun onInject(data: Epg, injector: IViewInjector<*>) {
        // The start time gets a day, month and year prefix and the stop time only the clock part,
        // giving rows like "dd-MM-yy 14:00-15:30" in 24-hour mode.
        injector.text(R.id.txtTitle, data.channel?.name)
                .text(R.id.txtSubtitle, data.title)
                .text(R.id.txtTime, String.format("%s-%s", formatToPattern(data.startTimestamp, "dd-MM-yy ${factory.fragment.timeFormat}"), formatToPattern(data.stopTimestamp, factory.fragment.timeFormat)))
                .clicked(R.id.catchup_item, object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        factory.fragment.apply {
                            startActivity(Intent(context, VodPlayerActivity::class.java).apply {
                                // The playback path is built from the fragment's lazily created
                                // server and user info.
                                putExtra("path", data.catchupUrl(server, user))
                                putExtra("title", data.title)
                                putExtra("type", VodPlayerActivity.TYPE_CATCHUP)
                            })
                        }
                    }
                })
    }
}
