package com.dravetro.dravetro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView

import androidx.test.platform.app.InstrumentationRegistry

import com.dravetro.dravetro.activity.HomeActivity
import com.dravetro.dravetro.activity.LoginActivity
import com.topper865.core.api.Core

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import java.io.File
import java.util.TimeZone

import stubs.PanelServer

// Drives the screens as a user does, against the panel stand-in with the sample catalogue.

val panelUrl: String by lazy {
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    PanelServer.start(File("stubs/catalogue.json"))
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Logs in as the sample catalogue's user, opens the home screen and picks the menu entry [entry]. */
fun home(entry: Int? = null): HomeActivity {
    // Robolectric keeps views that are not yet attached in touch mode; windows in the same mode
    // keep the focus where a screen's code put it.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    Core.login(panelUrl, "demo", "demo")
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    if (entry != null) home.findViewById<ListView>(R.id.lstMenu).run { performItemClick(getChildAt(entry), entry, 0) }
    idle()
    return home
}

/** Fills the login screen, taps Login and waits until the panel has answered. */
fun login(server: String, password: String): LoginActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.etServer).setText(server)
    login.findViewById<EditText>(R.id.etUsername).setText("demo")
    login.findViewById<EditText>(R.id.etPassword).setText(password)
    login.findViewById<View>(R.id.btnLogin).tap()
    val end = System.currentTimeMillis() + 10_000
    while (login.screen.text(R.id.txtMessage) == "Logging in…" && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        idle()
    }
    return login
}

/** The rows that a list shows. */
fun View.rows(id: Int = R.id.recyclerView): List<View> =
    findViewById<RecyclerView>(id).run { (0 until childCount).map { getChildAt(it) } }

/** What the activity shows: the home screen's picked screen, or the whole window. */
val Activity.screen: View get() = findViewById(R.id.content) ?: window.decorView

fun View.text(id: Int = R.id.txtTitle) = findViewById<TextView>(id).text.toString()

fun View.tap() = apply { performClick(); idle() }

/** The view of the dialog that the activity shows last. */
fun AppCompatActivity.dialog(): View = (supportFragmentManager.fragments.last() as DialogFragment).view!!

/** Starts the activity that [from] started last; returns the title that its player shows and the path it plays. */
fun played(from: Activity): Pair<String, String> {
    val intent: Intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val player = Robolectric.buildActivity(type, intent).setup().get()
    return player.findViewById<TextView>(R.id.txtTitle).text.toString() to
        shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoPath
}
