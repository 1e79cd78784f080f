/*
 * Second screen of the order flow. It fills a spinner with the lvl_opt labels. On Continue it
 * saves the selected position, counted from one, under "graduate" and opens DeadlineActivity. The
 * saved number depends only on where a label sits in lvl_opt, not on the label's text.
 */
package com.sellera

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

class GraduateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_graduate)
        initUI()
        initListener()
    }

    private fun initListener() {
        findViewById<Button>(R.id.continue_graduate).setOnClickListener {
            val spinnerLvl =
                findViewById<Spinner>(R.id.spinner_graduate)
            // The stored value is the position plus one: the first label saves 1 and the third
            // saves 3. Reordering lvl_opt therefore changes what each label means for later
            // requests.
            val value = spinnerLvl.selectedItemPosition + 1
            preferenceApp.setInt("graduate", value)
            val deadlineIntent =
                Intent(this@GraduateActivity, DeadlineActivity::class.java)
            startActivity(deadlineIntent)
        }
    }

    private fun getValue(position: Int): String {
        return resourceApp.getStringArray(R.array.lvl_opt)[position]
    }

    /**
     * The adapter uses the custom spinner layouts, both for the closed spinner and for its
     * dropdown rows.
     */
    private fun initUI() {
        val adapterSpinner =
            ArrayAdapter(
                this,
                R.layout.custom_spinner_item,
                resourceApp.getStringArray(R.array.lvl_opt)
            )
        adapterSpinner.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        val spinnerLvl =
            findViewById<Spinner>(R.id.spinner_graduate)
        spinnerLvl.adapter = adapterSpinner
    }
}
