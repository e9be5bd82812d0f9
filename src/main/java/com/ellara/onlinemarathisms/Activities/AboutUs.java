/*
 * Shows a fixed about screen by inflating the activity_about_us layout; it keeps no state and has
 * no logic.
 */
package com.ellara.onlinemarathisms.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.padmavati.tumkyajanoge.R;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
