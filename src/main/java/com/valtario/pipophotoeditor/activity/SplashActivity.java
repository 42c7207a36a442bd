/*
 * Shows the splash layout, then after a 1000 ms post on the shared handler starts MainActivity and
 * finishes itself.
 */
package com.valtario.pipophotoeditor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mjt.pipophotoeditor.R;

/**
 * Launcher screen. It shows the app's name for a second, then opens MainActivity and closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // handler comes from BaseActivity; the Runnable runs on it after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not come back here.
                finish();
            }
        }, 1000);
    }
}
