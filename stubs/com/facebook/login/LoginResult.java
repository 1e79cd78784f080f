// Stand-in for Facebook Login's result (sign-in service, not rebuilt).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    public final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
