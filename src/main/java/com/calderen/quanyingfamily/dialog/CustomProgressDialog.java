/*
 * Loading dialog that shows an ImageView whose background is a CircularProgressDrawable in the
 * theme colour, started as soon as the dialog is created.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.CircularProgressDrawable;

public class CustomProgressDialog extends Dialog {

    ImageView progress_dialog;
    Context context;
    CircularProgressDrawable circularProgressDrawable;


    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_activity_base_dialog);
        // Taps outside the dialog do not close it, so it stays until it is dismissed or cancelled
        // another way.
        setCanceledOnTouchOutside(false);
        progress_dialog = findViewById(R.id.progress_dialog);
        circularProgressDrawable = new CircularProgressDrawable(context.getResources().getColor(R.color.theme), 5);
        progress_dialog.setBackground(circularProgressDrawable);
        // The animation starts in onCreate, so the spinner is already moving when the dialog first
        // appears.
        circularProgressDrawable.start();
    }
}
