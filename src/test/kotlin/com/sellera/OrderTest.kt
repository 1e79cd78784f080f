/*
 * Robolectric tests for the page-count screen's send step, run against an OrderServer on its
 * default port. The tests cover opening sign-in before any sign-in, showing the dots and then the
 * returned order page, a refused order, and a server that cannot be reached. Each failure case
 * expects a titled alert and hidden dots.
 */
package com.sellera

import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import orderserver.OrderServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OrderTest {

    /**
     * JUnit makes a new instance for each test, so each test starts a fresh server and stopServer
     * frees the port afterwards.
     */
    private val server = OrderServer(OrderServer.DEFAULT_PORT)

    @After
    fun stopServer() = server.stop()

    private fun sendPages(position: Int) =
        choose(PageCountActivity::class.java, R.id.spinner_pages, R.id.continue_pages, position)

    private fun assertAlertShown(activity: PageCountActivity) {
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("What's wrong!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.animation_layout).visibility)
    }

    @Test
    fun pagesBeforeSignInOpenSignIn() {
        resetPreferences()
        val next = shadowOf(sendPages(6)).nextStartedActivity
        assertEquals(7, preferenceApp.getInt("pages"))
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun signedInOrderOpensItsPage() {
        resetPreferences("ann@example.com")
        val activity = sendPages(9)
        val dots = activity.findViewById<View>(R.id.animation_layout)
        assertEquals(View.VISIBLE, dots.visibility)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The values 2, 3 and 24 come from resetPreferences, and pages=10 is position 9 plus one.
        // The order number is 1 because this server is new for the test.
        assertEquals("http://localhost:8765/order/1?type=2&graduate=3&deadline=24&pages=10", page.dataString)
        assertEquals(page.dataString, preferenceApp.getString("result", ""))
        assertEquals(View.GONE, dots.visibility)
    }

    @Test
    fun refusedOrderIsSentTwiceThenAlerts() {
        // An empty email still counts as signed in, but the server refuses the order.
        resetPreferences("")
        assertAlertShown(sendPages(0))
        // One press sent two orders, so a refused answer leads to one more send before the alert.
        assertEquals(2, server.orders.size)
    }

    @Test
    fun unreachableServerAlerts() {
        resetPreferences("ann@example.com")
        server.stop()
        assertAlertShown(sendPages(0))
    }
}
