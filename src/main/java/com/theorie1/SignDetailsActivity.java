/*
 * Puts the "data" string extra into the text view; without that extra, getStringExtra returns null
 * and the view shows no text.
 */
package com.theorie1;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a sign's data, given as the "data" extra.
 */
public class SignDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_details);
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("data"));
    }
}
