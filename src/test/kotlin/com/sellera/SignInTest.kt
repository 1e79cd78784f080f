/*
 * Robolectric tests for the sign-in screen covering email sign-up, Google and Facebook. Each test
 * starts from reset, signed-out preferences and a fresh local OrderServer. A successful sign-in
 * stores the login flag and names, then sends one order whose page opens through a view intent
 * that matches the stored result. The Google and Facebook flows work by answering the screen's
 * start-for-result request through its shadow.
 */
package com.sellera

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.facebook.CallbackManager
import java.time.Duration
import kotlinx.android.synthetic.main.activity_sign_in.*
import orderserver.OrderServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val server = OrderServer(OrderServer.DEFAULT_PORT)
    private lateinit var activity: SignInActivity

    @Before
    fun start() {
        resetPreferences()
        activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
    }

    @After
    fun stopServer() = server.stop()

    private fun assertOrderPageOpened() {
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals(preferenceApp.getString("result", ""), shadowOf(activity).nextStartedActivity.dataString)
        // Exactly one order reached the server.
        assertEquals(1, server.orders.size)
    }

    /** Answers the started intent as the sign-in service would. */
    private fun answer(requestCode: Int, resultCode: Int, data: Intent?) {
        // Takes the request the screen started for a result, checks its code, and passes the given
        // answer back to the screen.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(requestCode, started.requestCode)
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
    }

    @Test
    fun emailFieldsAreCheckedInOrder() {
        // Each case gives the email, password, repeated password, the index of the field expected
        // to show the error, and its message. The first failing check sets the error, so these
        // cases fix the order in which the checks run.
        val cases = listOf(
            listOf("", "", "", 0, "Email field is empty!"),
            listOf("ann@", "abcd", "abcd", 0, "Wrong e-mail format!"),
            listOf("a@b.co", "", "", 1, "Password is empty"),
            listOf("a@b.co", "abcd", "", 2, "Repeat password is empty"),
            listOf("a@b.co", "abcd", "abce", 2, "Passwords do not match!"),
            listOf("a@b.co", "abc", "abc", 1, "Password too short!")
        )
        for (case in cases) {
            // A new screen for each case, so an error from an earlier case does not carry over.
            val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
            val fields = listOf(screen.email_edit, screen.pass_edit_1, screen.pass_edit_2)
            for (i in 0..2) fields[i].setText(case[i] as String)
            screen.continue_sign_in.performClick()
            // For example, mismatched passwords must mark the repeat field at index 2, not the
            // first password field.
            assertEquals(case[4], fields[case[3] as Int].error?.toString())
            // No failed check may mark the user as signed in or store the email.
            assertFalse(preferenceApp.getBoolean("already_signed"))
            assertEquals("", preferenceApp.getString("email", ""))
        }
        assertEquals(0, server.orders.size)
    }

    private fun signUp() {
        for (field in listOf(activity.pass_edit_1, activity.pass_edit_2)) field.setText("abcd")
        activity.email_edit.setText("ann@example.com")
        activity.continue_sign_in.performClick()
    }

    @Test
    fun emailSignUpSendsTheOrder() {
        signUp()
        assertTrue(preferenceApp.getBoolean("already_signed"))
        assertOrderPageOpened()
        // The sign-up password is sent in the order body under the key pass.
        assertEquals("abcd", server.orders[0].get("pass").asString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedOrderAlertsAndEndsTheDots() {
        // With the server stopped first, the order's connection fails.
        server.stop()
        signUp()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(View.GONE, activity.animation_layout.visibility)
    }

    @Test
    fun googleAccountSendsTheOrder() {
        activity.sign_in_button.performClick()
        // 91 is the request code the screen uses for Google sign-in. The extras are what the
        // GoogleSignIn stub reads into the account.
        answer(91, Activity.RESULT_OK, Intent().putExtra("email", "ann@example.com")
            .putExtra("givenName", "Ann").putExtra("familyName", "Lee"))
        assertTrue(preferenceApp.getBoolean("google_login"))
        // familyName is stored as second_name.
        assertEquals("Lee", preferenceApp.getString("second_name", ""))
        assertOrderPageOpened()
        assertEquals("Ann", server.orders[0].get("first_name").asString)
    }

    @Test
    fun cancelledGoogleSignInStoresNothing() {
        activity.sign_in_button.performClick()
        // With no intent, the stub reports a cancelled sign-in, which must leave both flags false.
        answer(91, Activity.RESULT_CANCELED, null)
        assertFalse(preferenceApp.getBoolean("already_signed") || preferenceApp.getBoolean("google_login"))
    }

    private fun facebookLogin(firstName: String?) {
        activity.login_button.performClick()
        // The name extra gives the Graph request a full name, and first_name and last_name fill
        // the Profile.
        answer(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("name", "Ann Mary Lee")
            .putExtra("email", "ann@example.com").putExtra("first_name", firstName).putExtra("last_name", "Lee"))
        // Runs main-looper tasks due within 1.2 s, including the Graph request's posted answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertTrue(preferenceApp.getBoolean("fb_login") && preferenceApp.getBoolean("already_signed"))
        assertOrderPageOpened()
        assertEquals("ann@example.com", server.orders[0].get("email").asString)
    }

    @Test
    fun facebookProfileNamesAreSent() {
        facebookLogin("Annie")
        // When the profile has a first name, the order takes its names from the profile.
        assertEquals("Annie", server.orders[0].get("first_name").asString)
        assertEquals("Lee", server.orders[0].get("second_name").asString)
    }

    @Test
    fun facebookNameIsSplitWithoutProfileFirstName() {
        facebookLogin(null)
        // Without a profile first name, the full name is split at its first space, so "Ann Mary
        // Lee" gives "Ann" and "Mary Lee".
        assertEquals("Ann", preferenceApp.getString("first_name", ""))
        assertEquals("Mary Lee", preferenceApp.getString("second_name", ""))
    }
}
