/*
 * Splash screen that shows a loading layout for 1.5 seconds. It then opens MainActivity if the
 * stored LOGINSTATE flag is true, otherwise CodeLoginActivity, and finishes itself.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.PropertiesUtil;

public class GuideActivity extends AppCompatActivity {

    private final Handler handler = new Handler();
    private Runnable openNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_loading);
        // Held in a field so onStop can remove exactly the Runnable that was posted.
        openNext = new Runnable() {
            @Override
            public void run() {
                if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE,false)) {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(GuideActivity.this, CodeLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        handler.postDelayed(openNext, 1500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning after a stop schedules the jump again with a fresh 1500 ms delay, since onStop
        // dropped the pending one.
        handler.postDelayed(openNext, 1500);
    }

    @Override
    protected void onStop() {
        // Removing the callback keeps the next screen from opening while this one is stopped.
        handler.removeCallbacks(openNext);
        super.onStop();
    }
}
