// Stand-in for Facebook Login's AccessToken: logged out unless a caller sets the current token.
package com.facebook;

public class AccessToken {
    /**
     * Kept only in memory in this stub, while the SDK also saves the current token to shared
     * preferences.
     */
    private static AccessToken currentAccessToken;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        AccessTokenTracker.notifyTrackers(oldAccessToken, accessToken);
    }
}
