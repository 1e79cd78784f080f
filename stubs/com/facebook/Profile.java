// Stand-in for Facebook's profile (sign-in service, not rebuilt): set by the login; the first name may be absent.
package com.facebook;

public class Profile {
    static Profile current;
    public final String firstName;
    public final String lastName;

    Profile(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return current;
    }
}
