/*
 * Last screen of the order flow. A spinner offers page counts from 1 to 200. On Continue the count
 * is saved under "pages". If the user has already signed in, the order is sent; otherwise
 * SignInActivity opens. makeRequest builds a UserPreference from everything the earlier screens
 * and sign-in stored, shows a loading animation and sends it through the Retrofit API on the io
 * scheduler. A successful result opens the returned URL. A result flagged as an error is retried
 * once and then ends in an alert, while a thrown error goes straight to the alert.
 */
package com.sellera

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import com.sellera.model.ResultModel
import com.sellera.model.UserPreference
import com.sellera.retrofit.RetrofitBuilderManager
import com.sellera.views.CustomAnimation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PageCountActivity : AppCompatActivity() {

    /**
     * Holds the current request's subscription so that onPause can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Counts error-flagged responses in the current series of attempts. For example, the first
     * error makes it 1, which is below 2, so the request is retried. A second error makes it 2,
     * which shows the alert, and showAlert resets it to 0.
     */
    private var count = 0
    private val customAnimation = CustomAnimation()
    /**
     * Labels "1" through "200". Position p stands for p + 1 pages, so position 0 is "1".
     */
    private val list =
        Array(200) { (it + 1).toString() }

    /**
     * Built on first use, so no API client is created unless a request is actually sent.
     */
    private val orderApi by lazy {
        RetrofitBuilderManager.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_count)
        initUI()
        initListener()
    }

    private fun initListener() {
        findViewById<Button>(R.id.continue_pages).setOnClickListener {
            val spinnerPages =
                findViewById<Spinner>(R.id.spinner_pages)
            // The selected label is parsed back into a number, giving the page count directly
            // instead of relying on the position.
            val value = list[spinnerPages.selectedItemPosition].toInt()
            preferenceApp.setInt("pages", value)
            // Signed-in users send the order from here; everyone else goes through sign-in first.
            if (preferenceApp.getBoolean("already_signed")) {
                makeRequest()
            } else {
                val signInIntent =
                    Intent(this@PageCountActivity, SignInActivity::class.java)
                startActivity(signInIntent)
            }
        }
    }

    private fun initUI() {
        val adapterSpinner =
            ArrayAdapter(
                this,
                R.layout.custom_spinner_item,
                list
            )
        adapterSpinner.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        val spinnerPages =
            findViewById<Spinner>(R.id.spinner_pages)
        spinnerPages.adapter = adapterSpinner
    }

    /**
     * The overlay is made visible before the animations start, so the loading state covers the
     * screen while the request runs.
     */
    private fun startAnim(v1: ImageView, v2: ImageView, v3: ImageView) {
        val relativeLayout =
            findViewById<RelativeLayout>(R.id.animation_layout)
        relativeLayout.visibility = View.VISIBLE
        customAnimation.animation1 = getAnimatorSet()
        customAnimation.animation2 = getAnimatorSet()
        customAnimation.animation3 = getAnimatorSet()
        customAnimation.startAnimation(v1, v2, v3)
    }

    private fun endAnim() {
        val relativeLayout =
            findViewById<RelativeLayout>(R.id.animation_layout)
        relativeLayout.visibility = View.GONE
        customAnimation.endAnimation()
    }

    private fun getAnimatorSet(): AnimatorSet {
        return AnimatorInflater.loadAnimator(this, R.animator.fade_anim) as AnimatorSet
    }

    private fun makeRequest() {
        // Every field is read when the request is made, so it carries the latest values saved by
        // the earlier screens and by sign-in. The argument order must match the UserPreference
        // constructor.
        val data = UserPreference(
            "YOUR_API_KEY",
            preferenceApp.getString("email", ""),
            preferenceApp.getString("pass", ""),
            preferenceApp.getBoolean("google_login"),
            preferenceApp.getBoolean("fb_login"),
            preferenceApp.getString("first_name", ""),
            preferenceApp.getString("second_name", ""),
            preferenceApp.getInt("type"),
            preferenceApp.getInt("graduate"),
            preferenceApp.getInt("deadline"),
            preferenceApp.getInt("pages")
        )
        val iv1 =
            findViewById<ImageView>(R.id.iv1)
        val iv2 =
            findViewById<ImageView>(R.id.iv2)
        val iv3 =
            findViewById<ImageView>(R.id.iv3)
        startAnim(iv1, iv2, iv3)
        // The network call runs on the io scheduler, and the callbacks run on the main thread
        // because they change views and start activities. A retry replaces this reference after
        // the previous call has already finished.
        disposable = orderApi.send(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> showResult(result) },
                { error -> showError(error.message) }
            )
    }

    private fun showResult(result: ResultModel) {
        Log.e("response", result.toString())
        // url_site is saved under "result" before the error flag is checked, so it is stored even
        // for failed responses.
        preferenceApp.setString("result", result.url_site)
        if (!result.error) {
            endAnim()
            // On success the animation is stopped and the returned address is handed to whatever
            // app can view it.
            val openResult = Intent(Intent.ACTION_VIEW, Uri.parse(result.url_site))
            startActivity(openResult)
        } else {
            count++
            if (count < 2) {
                makeRequest()
            } else {
                showAlert()
            }
        }
    }

    private fun showAlert() {
        // The counter is reset so that the next tap gets one automatic retry again.
        count = 0
        endAnim()
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle("What's wrong!")
        alertDialog.setMessage("Check Your internet connection or try later.")
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "OK"
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Errors thrown by the request do not go through the retry counter; they show the alert
     * immediately.
     */
    private fun showError(message: String?) {
        showAlert()
    }

    /**
     * Disposing stops the result and error callbacks from running on this screen once it is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }
}
