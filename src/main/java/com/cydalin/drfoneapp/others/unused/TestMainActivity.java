/*
 * Shows the df_test_main_activity layout and does nothing else; it has no state or listeners of
 * its own.
 */
package com.cydalin.drfoneapp.others.unused;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.drfoneapp.R;

public class TestMainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_test_main_activity);
    }
}
