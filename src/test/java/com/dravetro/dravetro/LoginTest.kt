package com.dravetro.dravetro

import com.dravetro.dravetro.activity.HomeActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun logsInToHome() {
        val login = login(panelUrl, "demo")
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedOrUnreachableLoginStays() {
        val refused = login(panelUrl, "wrong")
        assertEquals("Wrong username or password", refused.screen.text(R.id.txtMessage))
        assertNull(shadowOf(refused).nextStartedActivity)
        val unreachable = login("http://127.0.0.1:9/", "demo")
        assertEquals("Cannot reach the server", unreachable.screen.text(R.id.txtMessage))
        assertNull(shadowOf(unreachable).nextStartedActivity)
    }
}
