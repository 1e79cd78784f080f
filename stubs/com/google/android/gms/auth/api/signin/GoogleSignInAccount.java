// Stand-in for a Google account (sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String email;
    public String givenName;
    public String familyName;
}
