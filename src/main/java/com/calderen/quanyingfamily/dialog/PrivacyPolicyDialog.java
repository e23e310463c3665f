/*
 * Privacy consent dialog that only wires clicks: each of its five labels calls one
 * PrivacyPolicyInterface method and does nothing else. No handler dismisses the dialog or stores a
 * choice, so it stays open after any tap until the caller closes it. initUI must run before
 * regUIEvent, which attaches listeners to the views it finds.
 */
package com.calderen.quanyingfamily.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.interfaces.PrivacyPolicyInterface;
import com.calderen.quanyingfamily.view.BaseDialog;

/**
 * First-run privacy dialog: three agreement links and agree / disagree, each handed to
 * PrivacyPolicyInterface. The caller decides what agreeing and refusing do, and closes it.
 */
public class PrivacyPolicyDialog extends BaseDialog {

    private TextView tv_pp_policy1;
    private TextView tv_pp_policy2;
    private TextView tv_pp_policy3;
    private TextView tv_pp_disagree;
    private TextView tv_pp_agree;
    private PrivacyPolicyInterface privacyPolicyInterface;

    /**
     * Every click uses the stored interface, so a null one fails only on the first tap, not here.
     */
    public PrivacyPolicyDialog(Activity activity, PrivacyPolicyInterface privacyPolicyInterface) {
        super(activity);
        this.privacyPolicyInterface = privacyPolicyInterface;
    }

    @Override
    public void initUI() {
        tv_pp_policy1 = findViewById(R.id.tv_pp_policy1);
        tv_pp_policy2 = findViewById(R.id.tv_pp_policy2);
        tv_pp_policy3 = findViewById(R.id.tv_pp_policy3);
        tv_pp_disagree = findViewById(R.id.tv_pp_disagree);
        tv_pp_agree = findViewById(R.id.tv_pp_agree);
    }

    @Override
    public void regUIEvent() {
        tv_pp_policy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which agreement each link opens is up to the interface's implementation; the
                // dialog only routes the tap.
                privacyPolicyInterface.policy1();
            }
        });

        tv_pp_policy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicyInterface.policy2();
            }
        });

        tv_pp_policy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicyInterface.policy3();
            }
        });

        tv_pp_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicyInterface.disagree();
            }
        });

        tv_pp_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is not saved here. MyApplication.onCreate starts push and WeChat only
                // when the stored "privacy" value is "1".
                privacyPolicyInterface.agree();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_privacy_policy;
    }
}
