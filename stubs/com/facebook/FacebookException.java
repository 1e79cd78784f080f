// Stand-in for Facebook Login's error (sign-in service, not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
}
