/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  a bundle's manifest.json; doParse keeps its JSON and rejects text that is not a JSON object. */
package com.dortefen.rn.strategy;

import org.json.JSONException;
import org.json.JSONObject;

public class Manifest {
    private JSONObject json;

    public void doParse(String content) throws JSONException {
        json = new JSONObject(content);
    }
}
