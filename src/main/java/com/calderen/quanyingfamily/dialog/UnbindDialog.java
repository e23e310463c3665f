/*
 * Confirmation dialog: getContentView supplies the layout, initUI finds the three text views and
 * puts the constructor's text in the content one, and regUIEvent makes cancel only dismiss and
 * confirm dismiss and then call back.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.interfaces.UnbindTypeInterface;
import com.calderen.quanyingfamily.view.BaseDialog;

/**
 * Confirms an unbind. Under the heading 解除绑定 it shows the caller's text as given (a platform
 * name such as "微信", or a whole question); confirm calls UnbindTypeInterface.ThirdType().
 */
public class UnbindDialog extends BaseDialog {

    private TextView tv_ub_content;
    private TextView tv_ub_cancel;
    private TextView tv_ub_confirm;
    private String text;
    private UnbindTypeInterface unbindTypeInterface;

    /**
     * Only stores its arguments; nothing is shown until initUI runs, and a null text shows as
     * empty.
     */
    public UnbindDialog(Activity activity, String text, UnbindTypeInterface unbindTypeInterface) {
        super(activity);
        this.text = text;
        this.unbindTypeInterface = unbindTypeInterface;
    }

    @Override
    public void initUI() {
        tv_ub_content = findViewById(R.id.tv_ub_content);
        tv_ub_cancel = findViewById(R.id.tv_ub_cancel);
        tv_ub_confirm = findViewById(R.id.tv_ub_confirm);
        tv_ub_content.setText(text);
    }

    @Override
    public void regUIEvent() {
        // Uses the views assigned in initUI, so it must run after initUI or these calls throw
        // NullPointerException.
        tv_ub_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ub_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; a null callback throws only
                // after the dismiss.
                dismiss();
                unbindTypeInterface.ThirdType();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_unbind;
    }
}
