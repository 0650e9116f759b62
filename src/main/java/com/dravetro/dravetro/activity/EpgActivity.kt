/*
 * Shows the live programme guide: the live categories become a horizontal row of tabs, and the
 * list below holds the programmes that Core keeps for the channels of categoryId. onCreate fills
 * the tabs, picks the first category and loads its programmes. updateData reloads the list for
 * whatever categoryId holds when it is called. EpgItemInjector reads the activity's timeshift to
 * shift each programme's times.
 */
package com.dravetro.dravetro.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.dravetro.dravetro.R
import com.dravetro.dravetro.utils.Prefs
import com.dravetro.dravetro.utils.showList
import com.topper865.core.api.Core
import com.topper865.core.common.formatToPattern
import com.topper865.core.data.Category
import com.topper865.core.data.Epg

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

/** The live TV guide: a tab per live category and the programmes of the picked tab's channels. */
class EpgActivity : AppCompatActivity() {
    var categoryId = -1
    /** Prefs.epgTimeshift in seconds, added to every time that the guide shows. */
    val timeshift by lazy { Prefs(this).epgTimeshift.toLong() * 3600 }
    private val adapter = SlimAdapter.create().register<Epg>(R.layout.catchup_item, EpgItemInjector(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epg)
        val tabs = SlimAdapter.create().register<Category>(R.layout.tab_item, EpgTabInjector(this))
        findViewById<RecyclerView>(R.id.tabs).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tabs
        }
        window.decorView.showList(adapter)
        // Core emits the categories once, at subscribe time, so this block runs before onCreate
        // returns. With no categories, categoryId stays -1.
        Core.getLiveCategories(false, false).subscribe {
            tabs.updateData(it)
            categoryId = it.firstOrNull()?.categoryId ?: -1
            updateData()
        }
    }

    fun updateData() {
        adapter.updateData(Core.getEpg(categoryId))
    }
}

/** Binds one programme of the guide; tapping it adds it to the recordings. */
internal class EpgItemInjector(private val activity: EpgActivity) : SlimInjector<Epg> {
    override fun onInject(data: Epg, injector: IViewInjector<*>) {
        // Times use the device's time zone plus timeshift. On a UTC device with epgTimeshift "1"
        // (3600 seconds), a programme from 72000 to 75600 shows as "21:00-22:00".
        injector.text(R.id.txtTitle, data.channel?.name)
            .text(R.id.txtSubtitle, data.title)
            .text(R.id.txtTime, formatToPattern(data.startTimestamp + activity.timeshift, "HH:mm") + "-" +
                formatToPattern(data.stopTimestamp + activity.timeshift, "HH:mm"))
            .clicked(R.id.catchup_item) {
                // A second tap on the same programme stores it a second time.
                Core.addRecording(activity, data)
                Toast.makeText(activity, "Added to recordings", Toast.LENGTH_SHORT).show()
            }
    }
}
