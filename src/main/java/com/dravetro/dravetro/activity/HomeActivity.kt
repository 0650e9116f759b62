/*
 * Builds the main screen: a menu read from menu_array, a settings button and the R.id.content area
 * for the picked screen. A menu tap either starts EpgActivity or goes through show, which puts the
 * entry's text in the header and swaps a new fragment into R.id.content. setAppTitle and
 * showSettings are public, so other code can change the header text and hide or show the settings
 * button.
 */
package com.dravetro.dravetro.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import com.dravetro.dravetro.R
import com.dravetro.dravetro.dialog.FragmentTimeshift
import com.dravetro.dravetro.dialog.StreamFormatDialog
import com.dravetro.dravetro.fragments.CatchupFragment
import com.dravetro.dravetro.fragments.CategoriesFragment
import com.dravetro.dravetro.fragments.RecordingsFragment
import com.dravetro.dravetro.fragments.SearchFragment
import com.dravetro.dravetro.fragments.VodFragment

/** The header, the menu (entries of menu_array) and the screen picked from it in R.id.content. */
class HomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val menu = resources.getStringArray(R.array.menu_array)
        findViewById<ListView>(R.id.lstMenu).apply {
            adapter = ArrayAdapter(context, R.layout.spinner_item, R.id.txtTitle, menu)
            // The positions must follow the order of menu_array's entries. 0 opens the guide as
            // its own activity and leaves the title unchanged. 1 to 6 each map to one screen, and
            // every position from 7 on shows the series categories.
            setOnItemClickListener { _, _, position, _ ->
                when (position) {
                    0 -> startActivity(Intent(context, EpgActivity::class.java))
                    1 -> show(menu[position], VodFragment.create(VodFragment.TYPE.MOVIE))
                    2 -> show(menu[position], VodFragment.create(VodFragment.TYPE.SERIES))
                    3 -> show(menu[position], CatchupFragment())
                    4 -> show(menu[position], SearchFragment())
                    5 -> show(menu[position], RecordingsFragment())
                    6 -> show(menu[position], CategoriesFragment())
                    else -> show(menu[position], CategoriesFragment().apply { type = CategoriesFragment.TYPE.SERIES })
                }
            }
        }
        // Item 0 of settings_array opens the stream format dialog; any other item opens the
        // timeshift dialog.
        findViewById<View>(R.id.btnSettings).setOnClickListener {
            AlertDialog.Builder(this).setItems(R.array.settings_array) { _, which ->
                (if (which == 0) StreamFormatDialog() else FragmentTimeshift()).show(supportFragmentManager, null)
            }.show()
        }
    }

    private fun show(title: String, fragment: Fragment) {
        setAppTitle(title)
        // replace swaps out the current screen's fragment, and addToBackStack lets Back bring the
        // previous screen back.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit()
    }

    fun setAppTitle(title: String) {
        findViewById<TextView>(R.id.txtAppTitle).text = title
    }

    fun showSettings(show: Boolean) {
        findViewById<View>(R.id.btnSettings).visibility = if (show) View.VISIBLE else View.GONE
    }
}
