/*
 * Runs MainActivity on the shipped assets with a 2000dp-tall screen, so every row of each list is
 * laid out and can be fetched by position. The tests drive the rows and check their text, icons
 * and visibility, the taps and the activities they start, search filtering and the offline tap
 * gate. Some tests put an adapter of their own on the same RecyclerView to check a listener or an
 * insert.
 */
package ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theorie1.MainActivity;
import com.theorie1.QuestionActivity;
import com.theorie1.R;
import com.theorie1.SignDetailsActivity;

import helper.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import model.OfflineItem;
import model.Question;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The four adapters on the RecyclerViews of MainActivity, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AdapterTest {

    private MainActivity activity;

    @Before
    public void start() {
        // A fresh activity for each test, with the looper drained so the rows are bound.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Only laid-out rows have a view holder; an off-screen position would give null here,
        // which the tall screen avoids.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The colour at the middle of the icon, which tells the placeholder icons apart. */
    private static int colour(View row, int id) {
        ImageView icon = row.findViewById(id);
        // Fails unless the icon is visible; the pixel read below needs a bitmap at least 13 pixels
        // wide and high.
        assertEquals(View.VISIBLE, icon.getVisibility());
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(12, 12);
    }

    private Intent nextStarted() {
        // Each call removes and returns the next started intent, or null if no activity was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "fa-h2000dp")
    public void questionRowsShowNumberInTheAppLocaleCategoryAndIcons() {
        // Under fa the number uses that locale's digits while the stored text is unchanged; the
        // category key resolves to display text.
        assertEquals("۱۲. How fast may you drive in town, in km/h?", text(row(R.id.questions, 3), R.id.text));
        assertEquals("Traffic signs", text(row(R.id.questions, 0), R.id.category));

        // Rows 0 and 3 must show the tick colour, row 1 the cross, and row 2 no answer icon at
        // all.
        int tick = 0xFF2E7D32, cross = 0xFFC62828;
        assertEquals(tick, colour(row(R.id.questions, 0), R.id.answer));
        assertEquals(cross, colour(row(R.id.questions, 1), R.id.answer));
        assertEquals(View.GONE, row(R.id.questions, 2).findViewById(R.id.answer).getVisibility());
        assertEquals(tick, colour(row(R.id.questions, 3), R.id.answer));

        // Each row's type icon must show its own colour, in row order.
        int[] typeColours = {0xFF1565C0, 0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F};
        for (int i = 0; i < 4; i++)
            assertEquals(typeColours[i], colour(row(R.id.questions, i), R.id.type));
    }

    @Test
    public void infoTogglesCategoryAndTypeAndTheCategoryTapHidesIt() {
        View row = row(R.id.questions, 0);
        View category = row.findViewById(R.id.category);
        View type = row.findViewById(R.id.type);
        assertEquals(View.GONE, category.getVisibility());

        // Info shows both category and type, a category tap hides only the category, and the next
        // two info taps leave both hidden.
        row.findViewById(R.id.info).performClick();
        assertEquals(View.VISIBLE, category.getVisibility());
        assertEquals(View.VISIBLE, type.getVisibility());
        category.performClick();
        assertEquals(View.GONE, category.getVisibility());
        assertEquals(View.VISIBLE, type.getVisibility());
        row.findViewById(R.id.info).performClick();
        row.findViewById(R.id.info).performClick();
        assertEquals(View.GONE, category.getVisibility());
        assertEquals(View.GONE, type.getVisibility());
    }

    @Test
    public void searchFiltersTrimmedAndCaseInsensitiveAndATapOpensTheQuestionByItsFullIndex() {
        RecyclerView questions = activity.findViewById(R.id.questions);
        EditText search = activity.findViewById(R.id.search);
        // Surrounding spaces and upper case still match exactly one question, the second of the
        // full list.
        search.setText("  WHO ");
        idle();
        assertEquals(1, questions.getAdapter().getItemCount());

        row(R.id.questions, 0).performClick();
        Intent opened = nextStarted();
        assertEquals(QuestionActivity.class.getName(), opened.getComponent().getClassName());
        // The filtered row 0 carries index 1, its place in the unfiltered list, which
        // QuestionActivity uses to reload it.
        assertEquals(1, opened.getIntExtra("_index", -1));
        Activity question = Robolectric.buildActivity(QuestionActivity.class, opened).setup().get();
        assertEquals("2. Who has the right of way in this picture?", text(question.getWindow().getDecorView(), R.id.text));

        // A query that is blank after trimming shows all four questions again.
        search.setText("   ");
        idle();
        assertEquals(4, questions.getAdapter().getItemCount());
    }

    @Test
    public void aTapWithAListenerGivesTheQuestionsJson() throws Exception {
        List<String> selected = new ArrayList<>();
        // org.json's lenient parser accepts the unquoted keys and values; status -2 must come back
        // as stored, not mapped.
        Question question = new Question(new JSONObject("{number: 7, text: Lights, category: category_danger, status: -2, type: 3}"));
        RecyclerView questions = activity.findViewById(R.id.questions);
        questions.setAdapter(new QuestionListAdapter(activity, List.of(question), selected::add));
        idle();
        row(R.id.questions, 0).performClick();

        JSONObject json = new JSONObject(selected.get(0));
        assertEquals(7, json.getInt("number"));
        assertEquals("Lights", json.getString("text"));
        assertEquals("category_danger", json.getString("category"));
        assertEquals(-2, json.getInt("status"));
        assertEquals(3, json.getInt("type"));
        // With a listener, a tap hands over the JSON and starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void signCardsShowNameAndImageAndATapShowsTheSignsData() throws Exception {
        View row = row(R.id.signCards, 0);
        assertEquals("Stop", text(row, R.id.name));
        ImageView image = row.findViewById(R.id.image);
        // The image comes over the network from Constants.BASE_URL, so the test polls for up to
        // 200 rounds of 50 ms, about 10 s, draining the looper each round.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull("the image from stubs/ at Constants.BASE_URL", image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());

        row.performClick();
        Activity details = Robolectric.buildActivity(SignDetailsActivity.class, nextStarted()).setup().get();
        assertEquals("Stop at the line and give way to all traffic.", text(details.getWindow().getDecorView(), R.id.text));
    }

    @Test
    @Config(qualifiers = "de-h2000dp")
    public void signNamesShowTheAppLocaleAndATapOnTheNameHandsOnTheId() {
        // Under de the name row shows the German name and hides the image; a tap on the row starts
        // nothing, and only a tap on the name opens the sign's details.
        View row = row(R.id.signNames, 1);
        assertEquals("Vorfahrt gewähren!", text(row, R.id.name));
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
        row.performClick();
        assertNull(nextStarted());

        row.findViewById(R.id.name).performClick();
        assertEquals("Give way to traffic on the road ahead.", nextStarted().getStringExtra("data"));
    }

    @Test
    public void offlineTapsAreCountedAndASecondIsIgnoredUntilClickedIsCleared() throws Exception {
        View row = row(R.id.offline, 1);
        assertEquals("Class B questions", text(row, R.id.text));
        assertEquals("34 MB", text(row, R.id.size));
        // The count is static and carries over from earlier tests, so only the change is checked.
        int clicks = ClickTracker.getClicks();
        row(R.id.offline, 0).performClick();
        assertEquals("Basic questions", ShadowToast.getTextOfLatestToast());
        // This tap goes through because MainActivity's listener cleared clicked after the first
        // toast.
        row.performClick();
        assertEquals("Class B questions", ShadowToast.getTextOfLatestToast());
        assertEquals(clicks + 2, ClickTracker.getClicks());

        List<OfflineItem> opened = new ArrayList<>();
        RecyclerView offline = activity.findViewById(R.id.offline);
        offline.setAdapter(new OfflineListAdapter(List.of(new OfflineItem(new JSONObject("{id: 5, title: Signs, size: '1 MB'}"))), opened::add));
        idle();
        // This listener never clears clicked, so the second tap is counted but not delivered: two
        // more counts, one item.
        row(R.id.offline, 0).performClick();
        row(R.id.offline, 0).performClick();
        assertEquals(1, opened.size());
        assertEquals("Signs", opened.get(0).getTitle());
        assertEquals(clicks + 4, ClickTracker.getClicks());
        // Resets the static flag so later tests start with taps enabled.
        OfflineListAdapter.clicked = false;
    }

    @Test
    public void anOfflineRowBoundOrTappedWhileAnInsertIsPendingUsesItsCurrentItem() throws Exception {
        List<OfflineItem> opened = new ArrayList<>();
        List<OfflineItem> items = new ArrayList<>();
        // Both items share id 1, so only their positions tell them apart.
        for (String title : new String[] {"B", "C"})
            items.add(new OfflineItem(new JSONObject().put("id", 1).put("title", title).put("size", "1 MB")));
        RecyclerView offline = activity.findViewById(R.id.offline);
        OfflineListAdapter adapter = new OfflineListAdapter(items, opened::add);
        offline.setAdapter(adapter);
        idle();
        View second = row(R.id.offline, 1);

        // The insert is announced without a layout pass, so the old second row still shows C while
        // the list now holds A, B, C.
        items.add(0, new OfflineItem(new JSONObject("{id: 2, title: A, size: '1 MB'}")));
        adapter.notifyItemInserted(0);
        // A holder bound by hand at position 0 must show the new first item, A.
        OfflineListAdapter.OfflineViewHolder fresh = adapter.createViewHolder(offline, 0);
        adapter.bindViewHolder(fresh, 0);
        assertEquals("A", text(fresh.itemView, R.id.text));
        // The tap must hand over C, the row's current item, not B, which now holds the row's old
        // position.
        second.performClick();
        assertEquals("C", opened.get(0).getTitle());
        OfflineListAdapter.clicked = false;
    }
}
