/*
 * Choice dialog whose camera and album labels each close the dialog and then call one
 * SelectPictureInterface method, while cancel closes it with no call. initUI must run before
 * regUIEvent, which attaches listeners to the views it finds.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.interfaces.SelectPictureInterface;
import com.calderen.quanyingfamily.view.BaseDialog;

/**
 * Asks where a picture comes from: camera or album. The dialog closes before the choice is
 * handed to SelectPictureInterface; cancel only closes it.
 */
public class SelectPictureDialog extends BaseDialog {

    private TextView tv_sp_camera;
    private TextView tv_sp_album;
    private TextView tv_sp_cancel;
    private SelectPictureInterface selectPictureInterface;

    /**
     * The interface is used only on camera and album taps.
     */
    public SelectPictureDialog(Activity activity, SelectPictureInterface selectPictureInterface) {
        super(activity);
        this.selectPictureInterface = selectPictureInterface;
    }

    @Override
    public void initUI() {
        tv_sp_camera = findViewById(R.id.tv_sp_camera);
        tv_sp_album = findViewById(R.id.tv_sp_album);
        tv_sp_cancel = findViewById(R.id.tv_sp_cancel);
    }

    @Override
    public void regUIEvent() {
        tv_sp_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with the dialog already closed, so any
                // screen it opens is not covered by this dialog.
                dismiss();
                selectPictureInterface.Camera();
            }
        });

        tv_sp_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                selectPictureInterface.Album();
            }
        });

        tv_sp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel makes no callback, so the caller hears nothing when no picture source is
                // chosen.
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_select_picture;
    }
}
