// Stand-in for the Facebook SDK's start (sign-in service, not rebuilt): keeps the context, sends nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static Context context;

    public static void sdkInitialize(Context context) {
        FacebookSdk.context = context;
    }
}
