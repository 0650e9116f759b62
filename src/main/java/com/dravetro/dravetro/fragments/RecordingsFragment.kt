/*
 * Lists the programmes stored by taps in the guide, read from Core's recordings store. Each row
 * shows its channel's logo through RecordingImageAction. A tap streams the programme from the
 * server's timeshift path through RecordingItemAction, which reaches this fragment via the
 * injector's factory. Files opens FilePickerFragment on the recordings folder.
 */
package com.dravetro.dravetro.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.VodPlayerActivity
import com.dravetro.dravetro.dialog.FilePickerFragment
import com.dravetro.dravetro.utils.showList
import com.topper865.core.api.Core
import com.topper865.core.data.Epg

import net.idik.lib.slimadapter.viewinjector.IViewInjector

/** The programmes picked in the guide; Files opens the recordings folder. */
class RecordingsFragment : Fragment() {
    private val adapter by lazy(RecordingsAdapterFactory(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_recordings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.showList(adapter)
        // context!! relies on the fragment being attached, which it is in onViewCreated. The store
        // is read once per view, so later additions appear when the view is created again.
        Core.getRecordings(context!!).subscribe { adapter.updateData(it) }
        view.findViewById<Button>(R.id.btnFiles).setOnClickListener {
            FilePickerFragment().show(fragmentManager, null)
        }
    }
}

/** Shows the channel's logo. */
class RecordingImageAction(private val data: Epg) : IViewInjector.Action<ImageView> {
    override fun action(view: ImageView) {
        // The logo comes from the Stream stored with the programme when it was added.
        Glide.with(view).load(data.channel?.streamIcon).into(view)
    }
}

/** Plays the recording through its catchup URL. */
internal class RecordingItemAction(private val injector: RecordingItemInjector, private val data: Epg) :
    IViewInjector.Action<View> {
    override fun action(view: View) {
        view.setOnClickListener {
            // catchupUrl gives the duration in minutes, then the start, then the channel id. A
            // one-hour programme yields "timeshift/<username>/<password>/60/<start as
            // yyyy-MM-dd:HH-mm>/<stream id>.ts". TYPE_CATCHUP leads VodPlayerActivity to play the
            // path extra as given.
            injector.factory.fragment.startActivity(Intent(view.context, VodPlayerActivity::class.java)
                .putExtra("path", data.catchupUrl(Core.server, Core.user))
                .putExtra("title", data.title)
                .putExtra("type", VodPlayerActivity.TYPE_CATCHUP))
        }
    }
}
