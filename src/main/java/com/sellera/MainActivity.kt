/*
 * First screen of the order flow. It shows the essay_type labels in a spinner. On Continue it
 * saves the selected position, counted from one, under "type" in the shared preferences and opens
 * GraduateActivity. It also holds a CustomAnimation with helpers that load fresh fade animator
 * sets into its three slots before starting or stopping it on three image views.
 */
package com.sellera

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import com.sellera.views.CustomAnimation

class MainActivity : AppCompatActivity() {

    /**
     * One instance per activity, so its animator slots are reassigned each time startAnim runs.
     */
    private val customAnimation = CustomAnimation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initUI()
        initListener()
    }

    /**
     * Each slot gets its own AnimatorSet because getAnimatorSet inflates a new one on every call.
     * Without that, the three views would share a single set.
     */
    private fun startAnim(v1: ImageView, v2: ImageView, v3: ImageView) {
        customAnimation.animation1 = getAnimatorSet()
        customAnimation.animation2 = getAnimatorSet()
        customAnimation.animation3 = getAnimatorSet()
        customAnimation.startAnimation(v1, v2, v3)
    }

    private fun endAnim() {
        customAnimation.endAnimation()
    }

    /**
     * The cast requires fade_anim to have a set element as its root. A single animator root would
     * make this throw ClassCastException.
     */
    private fun getAnimatorSet(): AnimatorSet {
        return AnimatorInflater.loadAnimator(this, R.animator.fade_anim) as AnimatorSet
    }

    private fun initListener() {
        findViewById<Button>(R.id.continue_essay_type).setOnClickListener {
            val spinnerType =
                findViewById<Spinner>(R.id.spinner_essay_type)
            // One-based, like the graduate screen: the first essay_type entry is saved as 1. The
            // saved number follows the order of the array, not the label text.
            val value = spinnerType.selectedItemPosition + 1
            preferenceApp.setInt("type", value)
            val graduateIntent =
                Intent(this@MainActivity, GraduateActivity::class.java)
            startActivity(graduateIntent)
        }
    }

    private fun getValue(position: Int): String {
        return resourceApp.getStringArray(R.array.essay_type)[position]
    }

    /**
     * The labels come from resourceApp, so App.onCreate must already have run, which it does
     * before any activity is created.
     */
    private fun initUI() {
        val adapterSpinner =
            ArrayAdapter(
                this,
                R.layout.custom_spinner_item,
                resourceApp.getStringArray(R.array.essay_type)
            )
        adapterSpinner.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        val spinnerType =
            findViewById<Spinner>(R.id.spinner_essay_type)
        spinnerType.adapter = adapterSpinner
    }
}
