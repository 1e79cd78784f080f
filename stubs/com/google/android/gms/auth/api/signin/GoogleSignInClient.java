// Stand-in for Google Sign-In's client (a sign-in service, not rebuilt): its intent asks for an account;
// the account screen is not written, so a test or a try answers the started intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
