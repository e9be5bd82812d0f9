// Stand-in for Firebase's FirebaseInstanceId: a push service that is not rebuilt here; the token
// is whatever a run last set (null until then).
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Called only by a run (a test) to hand the app a token. */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public String getToken() {
        return token;
    }
}
