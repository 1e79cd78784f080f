// Stand-in for Google Sign-In's client (sign-in service, not rebuilt): its intent asks for an account,
// which a test or a try answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
