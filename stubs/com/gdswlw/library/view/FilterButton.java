// Stand-in for the button view of the com.gdswlw.library Android library (not served by any
// registry under this name). The app uses only plain Button behaviour on it.
package com.gdswlw.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FilterButton extends Button {

    public FilterButton(Context context) {
        super(context);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
