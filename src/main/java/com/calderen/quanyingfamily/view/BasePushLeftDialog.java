package com.calderen.quanyingfamily.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

import com.calderen.quanyingfamily.R;

/**
 * Base of the side drawers (filters). On first show it sets the layout from getContentView(),
 * then calls initUI() and regUIEvent(). show(gravity) docks it full height at that side, 80% of
 * the screen wide, and slides it in from the left.
 */
public abstract class BasePushLeftDialog extends android.app.Dialog {

    private static final float WIDTH_RATIO = 0.8f;
    private static final long SLIDE_DURATION = 250;

    protected Context context;

    public BasePushLeftDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initUI();
        regUIEvent();
    }

    /**
     * Shows the drawer docked by the Gravity value (callers pass Gravity.LEFT, 3).
     */
    public void show(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        show();
        if (window != null) {
            View content = window.findViewById(android.R.id.content);
            TranslateAnimation slideIn = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
            slideIn.setDuration(SLIDE_DURATION);
            content.startAnimation(slideIn);
        }
    }

    public abstract void initUI();

    public abstract void regUIEvent();

    public abstract int getContentView();
}
