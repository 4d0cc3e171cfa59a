/*
 * Rereads questions.json and takes the object at the "_index" extra, which is 0 when the extra is
 * absent. It shows the number and text formatted with the app locale, so %d uses that locale's
 * digits. An index outside the array throws IllegalStateException.
 */
package com.theorie1;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import locale.LocaleWrapper;

import model.Question;

import org.json.JSONException;

/**
 * Shows the question at "_index" of the app's question list.
 */
public class QuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        try {
            Question question = new Question(MainActivity.readAsset(this, "questions.json")
                    .getJSONObject(getIntent().getIntExtra("_index", 0)));
            ((TextView) findViewById(R.id.text)).setText(String.format(LocaleWrapper.getLocale(this), "%d. %s", question.getNumber(), question.getText()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The question does not load", e);
        }
    }
}
