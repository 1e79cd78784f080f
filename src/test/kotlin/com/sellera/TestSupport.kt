package com.sellera

import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.Spinner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app keeps one preference store for its process; each test starts from the same order choices. */
fun resetPreferences(signedInAs: String? = null) {
    for (key in listOf("google_login", "fb_login")) preferenceApp.setBoolean(key, false)
    for (key in listOf("pass", "first_name", "second_name", "result")) preferenceApp.setString(key, "")
    preferenceApp.setBoolean("already_signed", signedInAs != null)
    preferenceApp.setString("email", signedInAs ?: "")
    preferenceApp.setInt("type", 2)
    preferenceApp.setInt("graduate", 3)
    preferenceApp.setInt("deadline", 24)
    preferenceApp.setInt("pages", 5)
}

/** Opens [screen], picks [position] in its spinner and presses its Continue button. */
fun <T : AppCompatActivity> choose(screen: Class<T>, spinner: Int, button: Int, position: Int): T {
    val activity = Robolectric.buildActivity(screen).setup().get()
    activity.findViewById<Spinner>(spinner).setSelection(position)
    activity.findViewById<Button>(button).performClick()
    return activity
}

/** Runs the main looper until [done] holds: the order comes back on other threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
