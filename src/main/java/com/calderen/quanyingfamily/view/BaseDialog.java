package com.calderen.quanyingfamily.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.calderen.quanyingfamily.R;

/**
 * Base of the app's pop-up dialogs. On first show it sets the layout from getContentView(), then
 * calls initUI() and regUIEvent(), so subclasses may use their constructor arguments and look up
 * views in both.
 */
public abstract class BaseDialog extends android.app.Dialog {

    public BaseDialog(Activity activity) {
        super(activity, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initUI();
        regUIEvent();
    }

    /**
     * Shows the dialog placed by the Gravity value, for example Gravity.CENTER (17).
     */
    public void show(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        show();
    }

    public abstract void initUI();

    public abstract void regUIEvent();

    public abstract int getContentView();
}
