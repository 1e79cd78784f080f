/*
 * Signs a user in through Google, Facebook or an email and password form, stores the resulting
 * details in preferenceApp, then sends them to the server. Every path ends in makeRequest, which
 * rebuilds a UserPreference only from stored values, so each path must write its keys before
 * calling it. The request runs on the io scheduler and its result comes back on the main thread. A
 * successful reply opens the returned url_site and closes this screen. The three-image loading
 * animation shows while work is pending.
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
import android.widget.ImageView

import com.sellera.model.ResultModel
import com.sellera.model.UserPreference
import com.sellera.retrofit.RetrofitBuilderManager
import com.sellera.util.Regex
import com.sellera.views.CustomAnimation
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_sign_in.*
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

class SignInActivity : AppCompatActivity() {
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Request code that onActivityResult matches to send the result to the Google handler.
     */
    private val RC_SIGN_IN = 91
    /**
     * Receives Facebook login results; it sees them only because onActivityResult forwards every
     * result to it.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Holds the current server subscription so onPause can dispose it.
     */
    private var disposable: Disposable? = null
    private val customAnimation = CustomAnimation()
    /**
     * Built lazily, on the first makeRequest call.
     */
    private val orderApi: RetrofitBuilderManager by lazy {
        RetrofitBuilderManager.create()
    }
    /**
     * Number of server replies flagged as errors in the current attempt; showResult retries while
     * it is below 2, and showAlert resets it to 0.
     */
    private var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        sign_in_button.setSize(SignInButton.SIZE_STANDARD)
        initListeners()
        initFb()
    }

    private fun initFb() {
        login_button.setReadPermissions("email")
        login_button.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // The Graph API callback runs after executeAsync returns; it saves the email and
                // marks the user as signed in through Facebook before any names are known.
                val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, response ->
                    Log.e("me", jsonObject.toString())
                    Log.e("response", response.toString())
                    preferenceApp.setString("email", jsonObject.optString("email"))
                    preferenceApp.setBoolean("already_signed", true)
                    preferenceApp.setBoolean("fb_login", true)

                    // Work that suspends (delay, fbData) runs in a UI coroutine, so it can touch
                    // views without blocking the main thread.
                    launch(UI) {
                        startAnim(iv1, iv2, iv3)
                        // Gives the Facebook Profile time to load before the name check.
                        delay(1000)
                        // Fall back to splitting the Graph API "name" when the profile has no first name
                        if (!fbData()) {
                            // For a name "Ann Lee Smith" this stores "Ann" and "Lee Smith". For
                            // "Ann", with no space, substringBefore and substringAfter both return
                            // the whole string, so both keys become "Ann".
                            preferenceApp.setString("first_name", jsonObject.optString("name").substringBefore(" "))
                            preferenceApp.setString("second_name", jsonObject.optString("name").substringAfter(" "))
                            Log.e("fbData", "false")
                        }
                        // Hides the animation only for a moment, since makeRequest starts it again
                        // at once.
                        endAnim()
                        makeRequest()
                    }
                }
                val parameters = Bundle()
                // Limits the me request to these fields; "email" is read into preferences and
                // "name" feeds the fallback.
                parameters.putString("fields", "id,name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
            }
        })
    }

    // Stores the Facebook profile names once the profile has a first name, waiting about 100 ms for it
    suspend fun fbData(): Boolean {
        // The range 0..10 is inclusive, so the profile is checked up to eleven times with a 10 ms
        // suspension after each miss. That is about 110 ms at most before returning false.
        for (i in 0..10) {
            if (Profile.getCurrentProfile()?.firstName != null) {
                preferenceApp.setString("first_name", Profile.getCurrentProfile().firstName)
                preferenceApp.setString("second_name", Profile.getCurrentProfile().lastName)

                return true
            }
            delay(10)
        }

        return false

    }

    private fun initListeners() {
        // Launches Google's sign-in screen; the chosen account returns through onActivityResult
        // with RC_SIGN_IN.
        sign_in_button.setOnClickListener {
            val signInIntent = mGoogleSignInClient.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }

        continue_sign_in.setOnClickListener {
            // The checks run in order and only the first failing one sets an error, so the user
            // fixes one field at a time.
            if (email_edit.text.isEmpty()) {
                email_edit.setError("Email field is empty!")
            } else if (!Regex().checkEmail(email_edit.text.toString())) {
                email_edit.setError("Wrong e-mail format!")
            } else if (pass_edit_1.text.isEmpty()) {
                pass_edit_1.setError("Password is empty")
            } else if (pass_edit_2.text.isEmpty()) {
                pass_edit_2.setError("Repeat password is empty")
            } else if (pass_edit_1.text.toString() != pass_edit_2.text.toString()) {
                pass_edit_1.setError("Passwords do not match!")
                pass_edit_2.setError("Passwords do not match!")
            } else if (pass_edit_1.text.length <= 3) {
                pass_edit_1.setError("Password too short!")
            } else {
                // Marks the user as signed in and stores the credentials so makeRequest can read
                // them back.
                preferenceApp.setBoolean("already_signed", true)
                preferenceApp.setString("email", email_edit.text.toString())
                preferenceApp.setString("pass", pass_edit_1.text.toString())


                makeRequest()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every result to the Facebook callback manager first so the login button can
        // finish its flow; only RC_SIGN_IN results go on to the Google handler.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    fun startAnim(iv1: ImageView, iv2: ImageView, iv3: ImageView) {
        animation_layout.visibility = View.VISIBLE
        // A fresh AnimatorSet is inflated for each image on every call, so the three views animate
        // with separate sets.
        customAnimation.animation1 = getAnimatorSet()
        customAnimation.animation2 = getAnimatorSet()
        customAnimation.animation3 = getAnimatorSet()
        customAnimation.startAnimation(iv1, iv2, iv3)
    }

    fun endAnim() {
        animation_layout.visibility = View.GONE
        customAnimation.endAnimation()
    }

    private fun getAnimatorSet(): AnimatorSet {
        return AnimatorInflater.loadAnimator(this, R.animator.fade_anim) as AnimatorSet
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the sign-in failed, which sends control to the
            // catch block.
            val account = completedTask.getResult(ApiException::class.java)

            updateUI(account)
        } catch (e: ApiException) {
            Log.e("google_login", "account == null //// code:" + e.statusCode)
            // With a null account updateUI does nothing, so a failed Google sign-in leaves only
            // the log entry and an unchanged screen.
            updateUI(null)
        }
    }

    private fun updateUI(account: GoogleSignInAccount?) {
        if (account != null) {
            preferenceApp.setBoolean("already_signed", true)
            // Google supplies given and family names directly, so no name splitting is needed
            // here, unlike the Facebook path.
            preferenceApp.setString("email", account.email)
            preferenceApp.setString("first_name", account.givenName)
            preferenceApp.setString("second_name", account.familyName)
            preferenceApp.setBoolean("google_login", true)

            makeRequest()
        }
    }

    fun makeRequest() {
        // Every field comes from preferences, so values saved by an earlier sign-in, such as a
        // password, are sent too when the current path did not set them.
        val user = UserPreference("YOUR_API_KEY",
                preferenceApp.getString("email", ""), preferenceApp.getString("pass", ""),
                preferenceApp.getBoolean("google_login"), preferenceApp.getBoolean("fb_login"),
                preferenceApp.getString("first_name", ""), preferenceApp.getString("second_name", ""),
                preferenceApp.getInt("type"), preferenceApp.getInt("graduate"), preferenceApp.getInt("deadline"),
                preferenceApp.getInt("pages"))

        // The animation restarts on each retry and stays until showResult or showAlert ends it.
        startAnim(iv1, iv2, iv3)
        // Network work runs on the io scheduler, and both callbacks run on the main thread, where
        // they may touch views.
        disposable = orderApi.send(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result -> showResult(result) },
                        { error -> showError(error.message) }
                )
    }

    private fun showResult(result: ResultModel) {
        Log.e("response", result.toString())
        // url_site is saved before the error flag is checked, so it is stored even for a failed
        // reply.
        preferenceApp.setString("result", result.url_site)
        if (!result.error) {
            endAnim()
            // Opens the URL in whatever app handles ACTION_VIEW and finishes this activity so Back
            // does not return here.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.url_site)))
            finish()
        } else {
            // Example: the first error reply raises count to 1 and retries; a second raises it to
            // 2 and shows the alert, so a request is retried once.
            count++
            if (count < 2)
                makeRequest()
            else
                showAlert()
        }
    }

    private fun showAlert() {
        // Resetting count gives the next sign-in attempt its own retry.
        count = 0
        endAnim()
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle("What's wrong!")
        alertDialog.setMessage("Check Your internet connection or try later.")
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    }

    private fun showError(message: String?) {
        // A failed call, as opposed to an error reply, goes straight to the alert with no retry.
        showAlert()
    }

    override fun onPause() {
        super.onPause()
        // Disposing stops the pending request from delivering showResult or showError after the
        // activity leaves the foreground.
        disposable?.dispose()
    }

}
