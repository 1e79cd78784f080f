/*
 * Runs three AnimatorSets on three views in a stagger: the first starts at once, the second after
 * 200 ms and the third after 400 ms, using coroutines on the UI dispatcher. All three sets must be
 * assigned before startAnimation or endAnimation is called.
 */
package com.sellera.views

import android.animation.AnimatorSet
import android.arch.lifecycle.ViewModel
import android.view.View
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

class CustomAnimation:ViewModel() {

    lateinit var animation1: AnimatorSet
    lateinit var animation2: AnimatorSet
    lateinit var animation3: AnimatorSet
    /**
     * Holds the delayed starts so endAnimation can cancel any that have not fired yet.
     */
    private val jobs = mutableListOf<Job>()

    fun startAnimation(iv1:View,iv2:View,iv3:View){

        animation1.setTarget(iv1)
        animation2.setTarget(iv2)
        animation3.setTarget(iv3)
        startAnimation1()
        startAnimation2()
        startAnimation3()
    }
    fun endAnimation(){
        // Cancelling before ending stops a pending start from restarting a set afterwards.
        jobs.forEach { it.cancel() }
        jobs.clear()
        animation1.end()
        animation2.end()
        animation3.end()

    }
    private fun startAnimation3(){
        jobs += launch(UI) {
            delay(400)
            animation3.start()

        }
    }
    private fun startAnimation2(){
        jobs += launch(UI) {
                 delay(200)
            animation2.start()
        }
    }
    private fun startAnimation1(){
           animation1.start()
    }
}
