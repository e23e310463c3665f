/*
 * Checks that every layout file in src/main/res/layout inflates under Robolectric in a real
 * AppCompat activity. Each file name is mapped to its generated R.layout id by reflection and
 * inflated. Failures are collected rather than thrown, so one run reports every broken layout.
 */
package com.calderen.quanyingfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of src/main/res/layout inflates in the app's (AppCompat) theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // setup() runs the activity through its lifecycle so its AppCompat theme applies when
        // inflating.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Relative path, resolved against the working directory, so the test must run from the
        // module root.
        String[] files = new File("src/main/res/layout").list();
        assertTrue("no layouts found", files != null && files.length > 0);

        List<String> errors = new ArrayList<>();
        for (String file : files) {
            // Strips the extension, e.g. "item_row.xml" becomes "item_row"; a name with no dot
            // throws here and fails the whole test.
            String name = file.substring(0, file.lastIndexOf('.'));
            try {
                int id = R.layout.class.getField(name).getInt(null);
                // attached to a parent, so <merge> roots inflate too
                inflater.inflate(id, new FrameLayout(activity), true);
            } catch (Exception | Error e) {
                // Finds the innermost cause, since inflation errors wrap the real one.
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                errors.add(name + ": " + e + (root != e ? " <- " + root : ""));
            }
        }
        // The failure message lists every broken layout, one per line.
        assertEquals(String.join("\n", errors), 0, errors.size());
    }
}
