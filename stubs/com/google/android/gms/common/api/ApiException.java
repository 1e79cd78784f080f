// Stand-in for Google Play services' ApiException (sign-in service, not rebuilt).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final int statusCode;

    public ApiException(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }
}
