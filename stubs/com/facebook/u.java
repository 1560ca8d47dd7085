/** Stand-in for the Facebook SDK's GraphResponse (obfuscated name): a successful answer. */
package com.facebook;

import org.json.JSONObject;

public class u {
    private final JSONObject graphObject;

    u(JSONObject graphObject) {
        this.graphObject = graphObject;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: 200, graphObject: " + graphObject + ", error: null}";
    }
}
