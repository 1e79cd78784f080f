// Stand-in for Facebook Login's error (a sign-in service, not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
}
