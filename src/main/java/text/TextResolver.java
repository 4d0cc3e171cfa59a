package text;

import android.content.Context;

/**
 * Finds a category's text among the app's string resources by the category's key.
 */
public class TextResolver {

    public static String resolve(Context context, String category) {
        return context.getString(context.getResources().getIdentifier(category, "string", context.getPackageName()));
    }
}
