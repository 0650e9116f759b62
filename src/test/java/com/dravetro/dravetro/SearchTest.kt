/*
 * Checks the search screen of menu entry 4, whose spinner chooses what kind of item the typed text
 * is matched against, and the stream-format setting, which changes the ending of the live paths
 * that results play. Close must drop an unsaved format choice; Save must keep it.
 */
package com.dravetro.dravetro

import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun findsEachTypeAndOpensResults() {
        val home = home(4)
        // Returns the titles that the list shows once the type and text are set and the main
        // looper has run.
        val search = { type: Int, text: String ->
            home.findViewById<AppCompatSpinner>(R.id.spnType).setSelection(type)
            home.findViewById<EditText>(R.id.etSearch).setText(text)
            idle()
            home.screen.rows().map { it.text() }
        }
        // Upper-case "DEEP" still finds "Deep Space", so matching ignores case.
        assertEquals(listOf("Deep Space"), search(2, "DEEP"))
        assertEquals(listOf("Alpha Strike"), search(1, "alpha"))
        assertEquals(listOf("News One", "World News"), search(0, "news"))
        home.screen.rows()[0].tap()
        assertEquals("News One" to "${panelUrl}live/demo/demo/101.ts", played(home))
        search(1, "alpha")
        home.screen.rows()[0].tap()
        // A movie result opens its details in the home screen rather than starting a player.
        assertEquals("Alpha Strike", home.screen.text())
    }

    @Test
    fun streamFormatSetting() {
        val home = home(4)
        val open = {
            home.findViewById<View>(R.id.btnSettings).tap()
            ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 0, 0)
            idle()
            home.dialog()
        }
        var dialog = open()
        assertTrue(dialog.findViewById<RadioButton>(R.id.rbTs).isChecked)
        dialog.findViewById<RadioButton>(R.id.rbHls).isChecked = true
        dialog.findViewById<View>(R.id.btnClose).tap()
        dialog = open()
        assertTrue(dialog.findViewById<RadioButton>(R.id.rbTs).isChecked)
        dialog.findViewById<RadioButton>(R.id.rbHls).isChecked = true
        dialog.findViewById<View>(R.id.btnSave).tap()
        home.findViewById<EditText>(R.id.etSearch).setText("sport")
        idle()
        home.screen.rows()[0].tap()
        // The saved HLS choice turns the .ts ending of live paths, seen for News One above, into
        // .m3u8.
        assertEquals("Sport Arena" to "${panelUrl}live/demo/demo/201.m3u8", played(home))
    }
}
