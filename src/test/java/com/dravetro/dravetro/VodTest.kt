/*
 * Walks the movie and series screens of menu entries 1 and 2: filtering movies by category,
 * sorting them, opening details and playing, and stepping from a series to its seasons and
 * episodes.
 */
package com.dravetro.dravetro

import android.support.v7.widget.AppCompatSpinner
import android.view.View

import com.topper865.core.api.Core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VodTest {
    @Test
    fun moviesByCategoryAndSortPlay() {
        val home = home(1)
        // Each pick runs the looper so the list is rebuilt before its rows are read.
        val pick = { spinner: Int, position: Int -> home.findViewById<AppCompatSpinner>(spinner).setSelection(position); idle() }
        pick(R.id.spnCategories, 1)
        assertEquals(0, home.screen.rows().size)
        pick(R.id.spnCategories, 0)
        assertEquals(3, home.screen.rows().size)
        // The first card in the panel's order, then A-Z, then Z-A.
        for ((sort, title) in listOf(0 to "Midnight Heist", 1 to "Alpha Strike", 2 to "Zulu Run")) {
            pick(R.id.spnSort, sort)
            home.screen.rows()[0].tap()
            assertEquals(title, home.screen.text())
            // Back returns from the details to the list for the next sort; after the last sort the
            // details stay open, so Play below starts Zulu Run.
            if (sort < 2) home.onBackPressed().also { idle() }
        }
        home.findViewById<View>(R.id.btnPlay).tap()
        assertEquals("Zulu Run" to "${panelUrl}movie/demo/demo/303.mp4", played(home))
    }

    @Test
    fun seriesSeasonsAndEpisodePlay() {
        val home = home(2)
        assertEquals(2, home.screen.rows().size)
        home.screen.rows()[0].tap()
        assertEquals("Harbor Lights", home.screen.text())
        assertEquals(2, home.screen.rows().size)
        // Season position 1 holds a single episode, against two in the first season.
        home.findViewById<AppCompatSpinner>(R.id.spnSeasons).setSelection(1)
        idle()
        assertEquals(1, home.screen.rows().size)
        home.screen.rows()[0].tap()
        assertEquals("Return" to "${panelUrl}series/demo/demo/2001.mkv", played(home))
        // The list's own episode keeps its info for the poster.
        assertNotNull(Core.getEpisodes(1, Core.getSeasons(1)[1])[0].info)
    }
}
