package model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A sign's id and its names by language; German names stand in for a language that has none.
 */
public class SignItem {

    private final int id;
    private final JSONObject names;

    public SignItem(JSONObject json) throws JSONException {
        id = json.getInt("id");
        names = json.getJSONObject("name");
    }

    public int getId() {
        return id;
    }

    public String getLocalizedName(Locale locale) {
        return names.optString(locale.getLanguage(), names.optString("de"));
    }
}
