/** Stand-in for the Facebook SDK's AccessTokenAppIdPair: a map key. */
package com.facebook.appevents;

public class AccessTokenAppIdPair {
    private final String accessToken;
    private final String applicationId;

    AccessTokenAppIdPair(String accessToken, String applicationId) {
        this.accessToken = accessToken == null ? "" : accessToken;
        this.applicationId = applicationId == null ? "" : applicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair other = (AccessTokenAppIdPair) o;
        return accessToken.equals(other.accessToken) && applicationId.equals(other.applicationId);
    }

    @Override
    public int hashCode() {
        return accessToken.hashCode() * 31 + applicationId.hashCode();
    }
}
