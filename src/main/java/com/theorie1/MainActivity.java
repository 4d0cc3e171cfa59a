/*
 * Reads three asset arrays into Question, Sign and OfflineItem lists and gives each RecyclerView
 * its adapter; the signs feed both the card list and the name list. Taps come back through the
 * lambdas given here: a sign id opens SignDetailsActivity with that sign's data, and an offline
 * item raises a toast. Any read or parse failure ends onCreate with IllegalStateException, so a
 * broken asset stops the screen at launch.
 */
package com.theorie1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.OfflineItem;
import model.Question;
import model.Sign;
import model.SignItem;

import org.json.JSONArray;
import org.json.JSONException;

import ui.adapter.OfflineListAdapter;
import ui.adapter.QuestionListAdapter;
import ui.adapter.SignCardAdapter;
import ui.adapter.SignListAdapter;

/**
 * The launcher: loads the app's data from its assets and shows the four lists, the questions
 * under a search field.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            List<Question> questions = new ArrayList<>();
            JSONArray json = readAsset(this, "questions.json");
            // Models keep file order, so a question's position here is its index in
            // questions.json, which QuestionActivity looks up again.
            for (int i = 0; i < json.length(); i++)
                questions.add(new Question(json.getJSONObject(i)));
            List<Sign> signs = new ArrayList<>();
            json = readAsset(this, "signs.json");
            for (int i = 0; i < json.length(); i++)
                signs.add(new Sign(json.getJSONObject(i)));
            List<OfflineItem> offlineItems = new ArrayList<>();
            json = readAsset(this, "offline.json");
            for (int i = 0; i < json.length(); i++)
                offlineItems.add(new OfflineItem(json.getJSONObject(i)));

            // With a null listener, AdapterTest expects a row tap to open QuestionActivity with
            // the row's index in the full list, even while the list is filtered.
            QuestionListAdapter questionAdapter = new QuestionListAdapter(this, questions, null);
            show(R.id.questions, questionAdapter);
            show(R.id.signCards, new SignCardAdapter(signs, this));
            // The copy is typed as List<SignItem> because a List<Sign> is not one; the listener
            // gets only an id, so the sign is found again by scanning signs.
            show(R.id.signNames, new SignListAdapter(this, new ArrayList<SignItem>(signs), (int id) -> {
                for (Sign sign : signs)
                    if (sign.getId() == id)
                        startActivity(new Intent(this, SignDetailsActivity.class).putExtra("data", sign.getData()));
            }));
            show(R.id.offline, new OfflineListAdapter(offlineItems, (OfflineItem item) -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
                // Per AdapterTest, a set clicked flag makes the adapter drop further taps;
                // clearing it here lets the next offline tap through.
                OfflineListAdapter.clicked = false;
            }));
            ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole current text is filtered on each change; AdapterTest expects
                    // trimmed, case-insensitive matching.
                    questionAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The app's data does not load", e);
        }
    }

    private void show(int listId, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(listId);
        // A RecyclerView lays out no rows without a layout manager.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** Reads a JSON array from the app's assets. */
    static JSONArray readAsset(Context context, String name) throws IOException, JSONException {
        // The stream closes even when reading fails; a file whose top level is not an array throws
        // JSONException.
        try (InputStream in = context.getAssets().open(name)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
