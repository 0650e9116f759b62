/*
 * Binds a recorded Epg entry to a row: channel name, programme title and a start date. The icon
 * and the whole row get per-item actions built from the same Epg.
 */
package com.dravetro.dravetro.fragments

import com.dravetro.dravetro.R
import com.topper865.core.common.formatToPattern
import com.topper865.core.data.Epg

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class RecordingItemInjector(val factory: RecordingsAdapterFactory): SlimInjector<Epg> {
    override fun onInject(data: Epg, injector: IViewInjector<*>) {
        injector.text(R.id.txtTitle, data.channel?.name)
                .text(R.id.txtSubtitle, data.title)
                .text(R.id.txtTime, formatToPattern(data.startTimestamp, "EEEEE dd MMM yyyy"))
                .with(R.id.imgIcon, RecordingImageAction(data))
                .with(R.id.recording_item, RecordingItemAction(this@RecordingItemInjector, data))
    }
}
