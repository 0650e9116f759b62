/*
 * Checks the catch-up list reached through menu entry 3: which programmes it lists, how it formats
 * their times under the 24- and 12-hour settings, that picking another day reloads it, and that
 * tapping a row starts playback of the programme's timeshift path.
 */
package com.dravetro.dravetro

import android.os.SystemClock
import android.support.v7.widget.AppCompatSpinner

import com.dravetro.dravetro.utils.Prefs

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Core's clock follows Robolectric's, here noon of the sample listings' day.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.topper865.core"])
class CatchupTest {
    @Before
    fun today() {
        SystemClock.setCurrentTimeMillis(1797422400000)
    }

    @Test
    fun archivedProgrammesOfCategoryPlay() {
        val home = home(3)
        val rows = home.screen.rows()
        // Noon Report of News One is not archived.
        assertEquals(listOf("Morning Brief", "Night Desk"), rows.map { it.text(R.id.txtSubtitle) })
        assertEquals("News One", rows[0].text())
        assertEquals("16-12-26 06:00-07:00", rows[0].text(R.id.txtTime))
        // The pair that played() returns comes from the activity this tap starts, so the title is
        // the programme's, not the channel's.
        rows[0].tap()
        assertEquals("Morning Brief" to "${panelUrl}timeshift/demo/demo/60/2026-12-16:06-00/101.ts", played(home))
    }

    @Test
    fun twelveHourClock() {
        // The setting is written before home() builds the activity, so the list is formatted with
        // it from the start: Night Desk's 22:00-23:30 then reads as 10:00 PM-11:30 PM.
        Prefs(RuntimeEnvironment.getApplication()).timeformat = 12
        val row = home(3).screen.rows()[1]
        assertEquals("16-12-26 10:00 PM-11:30 PM", row.text(R.id.txtTime))
    }

    @Test
    fun dayPicksListings() {
        val home = home(3)
        home.findViewById<AppCompatSpinner>(R.id.spnDays).setSelection(1)
        // idle() lets the list reload after the selection; the sample listings give position 1 no
        // archived programmes, so the rows must go.
        idle()
        assertEquals(0, home.screen.rows().size)
    }
}
