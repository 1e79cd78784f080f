/*
 * Order body sent as JSON by send: sign-in details plus four integer order choices, keyed by
 * property name.
 */
package com.sellera.model

data class UserPreference(
    val api_key: String,
    val email: String,
    val pass: String,
    val google_login: Boolean,
    val fb_login: Boolean,
    val first_name: String,
    val second_name: String,
    val type: Int,
    val graduate: Int,
    val deadline: Int,
    val pages: Int
)
