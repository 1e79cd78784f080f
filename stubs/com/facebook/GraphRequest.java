// Stand-in for a Graph API "me" request (sign-in service, not rebuilt): answers on the main thread
// with the asked fields of the user that the login brought, asking no server.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        Map<String, Object> fields = new HashMap<>();
        for (String field : parameters.getString("fields", "id").split(",")) {
            if (token.user.containsKey(field)) {
                fields.put(field, token.user.get(field));
            }
        }
        JSONObject me = new JSONObject(fields);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
