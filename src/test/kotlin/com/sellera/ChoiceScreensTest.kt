/*
 * Robolectric tests for the three order-choice screens. Each test builds a screen, selects a
 * spinner position through choose, and checks the integer saved in preferenceApp and the next
 * activity started. Together they show that MainActivity, GraduateActivity, DeadlineActivity and
 * PageCountActivity run in that order.
 */
package com.sellera

import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChoiceScreensTest {

    @Test
    fun startListsEssayTypes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = activity.findViewById<Spinner>(R.id.spinner_essay_type).adapter
        val types = activity.resources.getStringArray(R.array.essay_type)
        assertEquals(types.size, adapter.count)
        // Comparing an item past the first checks that the adapter keeps the resource array's
        // order, not only its size.
        assertEquals(types[1], adapter.getItem(1))
    }

    @Test
    fun essayTypeIsStoredAsPositionPlusOne() {
        val activity = choose(MainActivity::class.java, R.id.spinner_essay_type, R.id.continue_essay_type, 2)
        // Position 2 is saved as 3.
        assertEquals(3, preferenceApp.getInt("type"))
        assertEquals(GraduateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun levelIsStoredAsPositionPlusOne() {
        val activity = choose(GraduateActivity::class.java, R.id.spinner_graduate, R.id.continue_graduate, 1)
        assertEquals(2, preferenceApp.getInt("graduate"))
        assertEquals(DeadlineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun deadlineIsStoredAsItsHours() {
        val activity = choose(DeadlineActivity::class.java, R.id.spinner_deadline, R.id.continue_deadline, 3)
        // Position 3 is saved as 48, not 4, because this screen stores hours rather than position
        // plus one.
        assertEquals(48, preferenceApp.getInt("deadline"))
        assertEquals(PageCountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
