/** Stand-in for the Facebook SDK's AccessTokenAppIdPair (obfuscated name): a map key. */
package com.facebook.a;

public class a_2 {
    private final String accessToken;
    private final String applicationId;

    a_2(String accessToken, String applicationId) {
        this.accessToken = accessToken == null ? "" : accessToken;
        this.applicationId = applicationId == null ? "" : applicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) o;
        return accessToken.equals(other.accessToken) && applicationId.equals(other.applicationId);
    }

    @Override
    public int hashCode() {
        return accessToken.hashCode() * 31 + applicationId.hashCode();
    }
}
