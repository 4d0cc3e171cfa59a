/*
 * Holds one question read from a JSON object with the required keys number, text, category, status
 * and type. A missing key, or a number field that cannot be read as an int, throws JSONException.
 * toJson writes the same five keys back, so new Question(new JSONObject(q.toJson())) gives the
 * same field values.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A question of the app's data, read from its JSON object.
 */
public class Question {

    private final int number;
    private final String text;
    private final String category;
    private final int status;
    private final int type;

    public Question(JSONObject json) throws JSONException {
        number = json.getInt("number");
        text = json.getString("text");
        category = json.getString("category");
        status = json.getInt("status");
        type = json.getInt("type");
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    /** The category's key, which TextResolver turns into text. */
    public String getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    /** 1 text, 2 image, 3 video, 4 number. */
    public int getType() {
        return type;
    }

    /**
     * Returns a string, not an object; AdapterTest reads a tapped question's fields back from it.
     */
    public String toJson() throws JSONException {
        return new JSONObject()
                .put("number", number)
                .put("text", text)
                .put("category", category)
                .put("status", status)
                .put("type", type)
                .toString();
    }
}
