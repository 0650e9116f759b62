/*
 * Takes the server address, username and password, with the address prefilled from
 * Constants.BASE_URL, and runs Core.login on a worker thread. The result returns to the UI thread
 * as one message. On success it is null, which clears the text and opens HomeActivity. On failure
 * it is the error text.
 */
package com.dravetro.dravetro.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.dravetro.dravetro.R
import com.dravetro.dravetro.utils.Constants
import com.topper865.core.api.Core

import java.io.IOException

/** The launcher: logs in to the panel and loads its catalogue, then opens the home screen. */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<EditText>(R.id.etServer).setText(Constants.BASE_URL)
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            val (server, username, password) =
                listOf(R.id.etServer, R.id.etUsername, R.id.etPassword).map { findViewById<EditText>(it).text.toString() }
            val message = findViewById<TextView>(R.id.txtMessage)
            message.text = "Logging in…"
            // Core.login blocks on network requests, which Android does not allow on the main
            // thread.
            Thread {
                val error = try {
                    Core.login(server, username, password)
                    null
                } catch (e: IOException) {
                    "Cannot reach the server"
                } catch (e: IllegalStateException) {
                    // Core.login's check gives "Wrong username or password" here. A malformed
                    // address throws MalformedURLException, an IOException, so it is reported as
                    // unreachable.
                    e.message
                }
                runOnUiThread {
                    message.text = error
                    if (error == null) startActivity(Intent(this, HomeActivity::class.java))
                }
            }.start()
        }
    }
}
