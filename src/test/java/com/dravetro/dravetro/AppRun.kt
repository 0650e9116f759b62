package com.dravetro.dravetro

import android.widget.ListView

import com.dravetro.dravetro.activity.HomeActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as its host does: the launcher logs in to the panel stand-in with the sample
 * catalogue, then the home screen opens and what it shows is printed. Run with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() {
        val login = login(panelUrl, "demo")
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        println("Home screen: " + home.window.decorView.text(R.id.txtAppTitle))
        val menu = home.findViewById<ListView>(R.id.lstMenu)
        for (position in 0 until menu.count) println("  menu: " + menu.getItemAtPosition(position))
    }
}
