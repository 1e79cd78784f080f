// Stand-in for Facebook's access token (sign-in service, not rebuilt): carries the signed-in user's data.
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    final Bundle user;

    AccessToken(Bundle user) {
        this.user = user;
    }
}
