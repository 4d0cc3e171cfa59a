package model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A sign with its image path, relative to Constants.BASE_URL, and the data its details show.
 */
public class Sign extends SignItem {

    private final String imagePath;
    private final String data;

    public Sign(JSONObject json) throws JSONException {
        super(json);
        imagePath = json.getString("image");
        data = json.getString("data");
    }

    public String getName(Locale locale) {
        return getLocalizedName(locale);
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getData() {
        return data;
    }
}
