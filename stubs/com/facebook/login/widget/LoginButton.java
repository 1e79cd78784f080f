// Stand-in for Facebook's LoginButton (sign-in service, not rebuilt): a click starts the login for a
// result, which a test or a try answers.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private String permissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.register(callback);
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent("com.facebook.LOGIN").putExtra("permissions", permissions),
                CallbackManager.LOGIN_REQUEST_CODE));
    }
}
