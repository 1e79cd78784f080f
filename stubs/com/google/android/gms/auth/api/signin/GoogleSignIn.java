// Stand-in for Google Sign-In (sign-in service, not rebuilt): reads the account that the answered
// sign-in intent carries, or fails as cancelled when it carries none.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        GoogleSignInAccount account = new GoogleSignInAccount();
        account.email = data.getStringExtra("email");
        account.givenName = data.getStringExtra("givenName");
        account.familyName = data.getStringExtra("familyName");
        return new Task<>(account, null);
    }
}
