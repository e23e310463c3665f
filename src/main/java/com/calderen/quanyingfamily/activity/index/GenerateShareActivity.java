/*
 * Builds a share card from values the login flow stored in PropertiesUtil and offers a system
 * share of the same text. initUI reads each value once and fills the views, while the Picasso
 * loads fill the two image views asynchronously. The share click reads the properties again, so it
 * sends whatever is stored at the moment of the tap.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

/**
 * 生成分享: the invitation card built from what the login stored (share title, text, logo and link
 * from /api/user/share_link; the user's QR code and invite code), and a button that hands the
 * title, text and link to the system share sheet.
 */
public class GenerateShareActivity extends GDSBaseActivity {

    private TextView tv_project_title;
    private ImageView iv_gs_logo;
    private TextView tv_gs_title;
    private TextView tv_gs_content;
    private ImageView iv_gs_qr_code;
    private TextView tv_gs_invite_code;
    private TextView tv_gs_share;

    @Override
    public int getLayout() {
        return R.layout.activity_generate_share;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title = findViewById(R.id.tv_project_title);
        iv_gs_logo = findViewById(R.id.iv_gs_logo);
        tv_gs_title = findViewById(R.id.tv_gs_title);
        tv_gs_content = findViewById(R.id.tv_gs_content);
        iv_gs_qr_code = findViewById(R.id.iv_gs_qr_code);
        tv_gs_invite_code = findViewById(R.id.tv_gs_invite_code);
        tv_gs_share = findViewById(R.id.tv_gs_share);
        tv_project_title.setText("生成分享");

        // Each value falls back to an empty string when its key was never stored.
        PropertiesUtil properties = PropertiesUtil.getInstance();
        // The WeChat login path does not fetch share_link, so the logo may be missing; Picasso
        // refuses an empty path.
        if (!"".equals(properties.getString("share_logo", ""))) {
            Picasso.get().load(properties.getString("share_logo", "")).into(iv_gs_logo);
        }
        tv_gs_title.setText(properties.getString("share_title", ""));
        tv_gs_content.setText(properties.getString("share_content", ""));
        Picasso.get().load(properties.getString("qr_code", "")).into(iv_gs_qr_code);
        // The label prefix is always shown, so an absent code leaves just the prefix.
        tv_gs_invite_code.setText("邀请码：" + properties.getString("invite_code", ""));
    }

    @Override
    public void regUIEvent() {
        tv_gs_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertiesUtil properties = PropertiesUtil.getInstance();
                // A plain-text send: the subject is the share title, and the body puts title,
                // content and link on separate lines, so title "A", content "B" and link "C" give
                // "A\nB\nC".
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, properties.getString("share_title", ""))
                        .putExtra(Intent.EXTRA_TEXT, properties.getString("share_title", "") + "\n"
                                + properties.getString("share_content", "") + "\n"
                                + properties.getString("share_url", ""));
                // Wrapped in a chooser so the system always offers the list of targets under the
                // 分享到 heading.
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
