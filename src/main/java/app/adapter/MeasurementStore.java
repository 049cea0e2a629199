/*
 * Keeps measurement state in SharedPreferences. BundlePref turns a Bundle of arrays into a JSON
 * object and saves it as one string under its key. uriSources reads the "uri_sources" entry back
 * and pairs its "uriSources" and "uriTimestamps" arrays index by index.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The measurement service's saved state, in shared preferences. */
public final class MeasurementStore {
    public final BundlePref uriSourcePrefs;

    public MeasurementStore(SharedPreferences prefs) {
        this.uriSourcePrefs = new BundlePref(prefs, "uri_sources");
    }

    /** Trigger URI source to the time it was last registered, as saved. */
    public SparseArray<Long> uriSources() {
        SparseArray<Long> sources = new SparseArray<>();
        JSONObject saved = uriSourcePrefs.get();
        JSONArray keys = saved.optJSONArray("uriSources");
        JSONArray times = saved.optJSONArray("uriTimestamps");
        // The loop stops at the shorter array, and a missing array gives an empty result: keys [3,
        // 7] with times [100] yield only 3 to 100.
        for (int i = 0; keys != null && times != null && i < keys.length() && i < times.length(); i++) {
            // optInt and optLong give 0 for an element that cannot be converted, and a repeated
            // key keeps the later time because put replaces.
            sources.put(keys.optInt(i), times.optLong(i));
        }
        return sources;
    }

    /** A bundle of arrays kept as JSON under one preference key. */
    public static final class BundlePref {
        private final SharedPreferences prefs;
        private final String key;

        BundlePref(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public void set(Bundle bundle) {
            JSONObject json = new JSONObject();
            try {
                for (String name : bundle.keySet()) {
                    // new JSONArray(Object) accepts only a Java array; any other value throws
                    // JSONException, which is rethrown so that nothing is saved.
                    json.put(name, new JSONArray(bundle.get(name)));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            // The whole JSON replaces the previous value, and apply writes to disk asynchronously.
            prefs.edit().putString(key, json.toString()).apply();
        }

        public JSONObject get() {
            try {
                // "{}" stands in when nothing is saved, and a string that cannot be parsed yields
                // an empty object instead of an error.
                return new JSONObject(prefs.getString(key, "{}"));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
