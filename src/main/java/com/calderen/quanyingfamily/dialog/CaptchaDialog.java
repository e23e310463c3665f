/*
 * Slider check dialog: DragImageView is set up with cover, block and completed-cover bitmaps, and
 * each drag result is judged against a fixed target. A miss shows the fail state and leaves the
 * dialog open for another try. A hit shows the ok state, then after a delay resets the view,
 * reports CaptchaInterface.Success and closes the dialog.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.interfaces.CaptchaInterface;
import com.calderen.quanyingfamily.view.BaseDialog;
import com.calderen.quanyingfamily.view.DragImageView;

public class CaptchaDialog extends BaseDialog {


    @BindView(R.id.div_captcha)
    DragImageView div_captcha;

    private CaptchaInterface captchaInterface;
    private Handler handler;//刷新 UI

    public CaptchaDialog(Activity activity, CaptchaInterface captchaInterface){
        super(activity);
        this.captchaInterface=captchaInterface;
    }
    @Override
    public void initUI() {
        // Binding must come before setUp, since div_captcha stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        div_captcha.setUp(
                BitmapFactory.decodeResource(getContext().getResources(),  R.drawable.drag_cover),
                BitmapFactory.decodeResource(getContext().getResources(),  R.drawable.drag_block),
                BitmapFactory.decodeResource(getContext().getResources(),  R.drawable.drag_cover_c),
                0.377f
        );
    }

    @Override
    public void regUIEvent() {
        div_captcha.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(float f) {
                // The value f passes when it is within 0.012 of 0.637. For example, 0.630 passes
                // (off by 0.007), while 0.650 fails (off by 0.013).
                if (Math.abs(f - 0.637) > 0.012) {
                    div_captcha.fail();
                } else {
                    div_captcha.ok();
                    //延迟复位
                    runUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            div_captcha.reset();
                            captchaInterface.Success();
                            dismiss();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * The main-looper Handler is created on first use and reused afterwards, so delayed work
     * always runs on the UI thread whatever thread calls this.
     */
    public void runUIDelayed(Runnable r, int delay) {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(r, delay);
    }
    @Override
    public int getContentView() {
        return R.layout.dialog_captcha;
    }
}
