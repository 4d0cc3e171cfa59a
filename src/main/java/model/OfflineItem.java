package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item kept for offline use: its title and its size.
 */
public class OfflineItem {

    private final int id;
    private final String title;
    private final String size;

    public OfflineItem(JSONObject json) throws JSONException {
        id = json.getInt("id");
        title = json.getString("title");
        size = json.getString("size");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The item's size. */
    public String getSubtitle() {
        return size;
    }
}
