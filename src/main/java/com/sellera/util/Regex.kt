/*
 * Checks email syntax against Android's built-in address pattern, matching the whole string.
 */
package com.sellera.util

import android.util.Patterns

class Regex {

    fun checkEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
