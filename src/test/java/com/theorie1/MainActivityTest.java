/*
 * Launches the app as the launcher does: it resolves the package's launch intent, loads the
 * activity class the intent names, runs it to resumed and drains the main looper so rows are
 * bound. Each of the four lists must hold its expected item count from the shipped assets and show
 * at least one row.
 */
package com.theorie1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app through its launcher intent, as Android does, and sees its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theLauncherOpensTheFourListsFilledFromTheShippedData() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.theorie1");
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int[] lists = {R.id.questions, R.id.signCards, R.id.signNames, R.id.offline};
        // The counts come from the shipped JSON files, in the order of lists; changing an asset
        // changes them.
        int[] counts = {4, 3, 3, 2};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = activity.findViewById(lists[i]);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            assertTrue(list.getChildCount() > 0);
        }
    }
}
