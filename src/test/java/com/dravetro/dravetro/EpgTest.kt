/*
 * Exercises the programme guide that menu entry 0 starts: its channel tabs, the timeshift setting
 * that moves its times, and adding a programme to recordings, which menu entry 5 then lists and
 * plays. Entry 5 also opens a file picker over Constants.BASE_PATH, whose single-choice highlight
 * and Play button are checked with two empty files.
 */
package com.dravetro.dravetro

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Spinner

import com.dravetro.dravetro.activity.EpgActivity
import com.dravetro.dravetro.utils.Constants

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
class EpgTest {
    private fun guide(): EpgActivity {
        val home = home(0)
        // Entry 0 opens the guide as a new activity, so the guide is built from the very intent
        // that home started.
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(EpgActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun tabsAndTimeshift() {
        val guide = guide()
        assertEquals(listOf("Morning Brief", "Noon Report", "Night Desk"), guide.screen.rows().map { it.text(R.id.txtSubtitle) })
        guide.screen.rows(R.id.tabs)[1].tap()
        assertEquals(listOf("Sport Arena"), guide.screen.rows().map { it.text() })
        assertEquals("16:00-17:45", guide.screen.rows()[0].text(R.id.txtTime))
        val home = home()
        home.findViewById<View>(R.id.btnSettings).tap()
        // Item 1 of the settings list opens the dialog with the timeshift spinner.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 0)
        idle()
        home.dialog().findViewById<Spinner>(R.id.spnTimeshift).setSelection(4)
        home.dialog().findViewById<View>(R.id.btnSave).tap()
        // Morning Brief shows 06:00-07:00 in the catch-up list; with timeshift position 4 a new
        // guide shows it at 08:00-09:00, so the saved choice reaches screens built afterwards.
        assertEquals("08:00-09:00", guide().screen.rows()[0].text(R.id.txtTime))
    }

    @Test
    fun recordingsAddedListedPlayedAndKept() {
        guide().screen.rows()[0].tap()
        assertEquals("Added to recordings", ShadowToast.getTextOfLatestToast())
        val home = home(5)
        val row = home.screen.rows().single()
        assertEquals(listOf("News One", "Morning Brief"), listOf(row.text(), row.text(R.id.txtSubtitle)))
        row.tap()
        assertEquals("Morning Brief" to "${panelUrl}timeshift/demo/demo/60/2026-12-16:06-00/101.ts", played(home))
    }

    @Test
    fun filePickerSelectsAndPlays() {
        File(Constants.BASE_PATH).mkdirs()
        listOf("a.ts", "b.ts").forEach { File(Constants.BASE_PATH, it).writeText("") }
        val home = home(5)
        home.findViewById<View>(R.id.btnFiles).tap()
        val dialog = home.dialog()
        // A picked row is told apart by its ColorDrawable background; the other rows have some
        // other background.
        val highlighted = { dialog.rows().map { it.background is ColorDrawable } }
        dialog.findViewById<View>(R.id.btnPlay).tap()
        assertNull(shadowOf(home).nextStartedActivity)
        dialog.rows()[1].tap()
        assertEquals(listOf(false, true), highlighted())
        dialog.rows()[0].tap()
        // Picking row 0 after row 1 clears row 1's highlight, so only one file is picked at a
        // time.
        assertEquals(listOf(true, false), highlighted())
        dialog.findViewById<View>(R.id.btnPlay).tap()
        assertEquals("a.ts" to File(Constants.BASE_PATH, "a.ts").absolutePath, played(home))
    }
}
