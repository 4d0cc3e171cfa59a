package locale;

import android.content.Context;

import java.util.Locale;

/**
 * The app locale: the first locale of the context's configuration.
 */
public class LocaleWrapper {

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
