// Stand-in for Facebook's CallbackManager (sign-in service, not rebuilt): hands the login's own result
// to the callback that the LoginButton registered; other request codes are not its.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import com.facebook.login.LoginResult;

public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Profile.current = new Profile(data.getStringExtra("first_name"), data.getStringExtra("last_name"));
            callback.onSuccess(new LoginResult(new AccessToken(data.getExtras())));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
