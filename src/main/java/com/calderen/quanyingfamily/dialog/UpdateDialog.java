package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.calderen.quanyingfamily.bean.UpdateDo;

/**
 * Offers a new version: shows UpdateDo's title and content, and 立即更新 hands the download URL
 * (UpdateDo.getAndroid()) to the system, which downloads or opens it. 以后再说 only closes it.
 */
public class UpdateDialog {

    private Activity activity;
    private UpdateDo updateDo;

    /**
     * The callers pass their UI Handler; showDialog already runs on it and the download is left
     * to the system, so nothing here posts to it.
     */
    public UpdateDialog(Activity activity, Handler handler, UpdateDo updateDo) {
        this.activity = activity;
        this.updateDo = updateDo;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(updateDo.getTitle())
                .setMessage(updateDo.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateDo.getAndroid())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
