// Stand-in for the base activity of the com.gdswlw.library Android library (not served by any
// registry under this name). Written from the app's callers; holds only what they use.
package com.gdswlw.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate sets {@link #context}, sets the layout from
 * {@link #getLayout()}, then runs {@link #initUI()} and {@link #regUIEvent()} in that order.
 */
public abstract class GDSBaseActivity extends AppCompatActivity {

    /** This activity, set before initUI runs. */
    protected Context context;

    public abstract int getLayout();

    public abstract void initUI();

    public abstract void regUIEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayout());
        initUI();
        regUIEvent();
    }

    /** Opens the given activity; this one stays open. */
    public void activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Starts the given intent; this one stays open unless the intent's own flags close it. */
    public void activity(Intent intent) {
        startActivity(intent);
    }

    /** Hides the soft keyboard if it is showing for this window. */
    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        View target = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
