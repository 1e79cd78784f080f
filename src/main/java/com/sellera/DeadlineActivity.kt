/*
 * Third screen of the order flow, between GraduateActivity and PageCountActivity. It fills a
 * spinner with the deadline_opt labels. On Continue it saves the number at the same index of the
 * parallel deadline_value integer array under "deadline", then moves on to the page-count screen.
 */
package com.sellera

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

class DeadlineActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deadline)
        initUI()
        initListener()
    }

    private fun initListener() {
        findViewById<Button>(R.id.continue_deadline).setOnClickListener {
            // The spinner is looked up at click time, so the saved value is whatever is selected
            // when the button is pressed.
            val spinnerDeadline =
                findViewById<Spinner>(R.id.spinner_deadline)
            val value =
                getValue(spinnerDeadline.selectedItemPosition)
            preferenceApp.setInt("deadline", value)
            val pagesIntent =
                Intent(this@DeadlineActivity, PageCountActivity::class.java)
            startActivity(pagesIntent)
        }
    }

    /**
     * The position indexes deadline_value directly, so that array must list its values in the same
     * order as deadline_opt and be at least as long. For example, picking the second label stores
     * deadline_value[1]. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    private fun getValue(position: Int): Int {
        return resourceApp.getIntArray(R.array.deadline_value)[position]
    }

    private fun initUI() {
        val adapterSpinner =
            ArrayAdapter(
                this,
                R.layout.custom_spinner_item,
                resourceApp.getStringArray(R.array.deadline_opt)
            )
        adapterSpinner.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        val spinnerDeadline =
            findViewById<Spinner>(R.id.spinner_deadline)
        spinnerDeadline.adapter = adapterSpinner
    }
}
