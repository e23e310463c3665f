/*
 * Shows one notice in full. The header title comes directly from the launching intent's "title"
 * extra. The body is fetched from the server using the intent's "id" extra, and the reply's title,
 * creation time and content are written into three text views. Failures show the server's message
 * in a toast.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * 消息详情
 * */

public class MessageDetailsActivity extends GDSBaseActivity {
    /**
     * Header text, set from the intent rather than from the server response.
     */
    @BindView(R.id.tv_project_title) TextView tv_project_title;
    @BindView(R.id.tv_md_title) TextView tv_md_title;
    @BindView(R.id.tv_md_date) TextView tv_md_date;
    @BindView(R.id.tv_md_content) TextView tv_md_content;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Must precede the setText calls below, which rely on the fields that bind assigns.
        ButterKnife.bind(this);

        tv_project_title.setText(getIntent().getStringExtra("title"));
        // The id is appended to the URL path as the last segment.
        notice_info(getIntent().getStringExtra("id"));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_msg_details;
    }

    /**
     * No listeners are registered; the screen only displays data.
     */
    @Override
    public void regUIEvent() {

    }

    private void notice_info(String id) {
        HashMap<String, String> map = new HashMap<>();

        // Unlike the statistics screen, no progress dialog is shown before this request.
        NetData.HeadGet("https://api.statsapp.example/api/notice_info/" + id, map, "md", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String str) {
                // Responses tagged with anything other than "md" are ignored.
                if (!str.equals("md")) {
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");

                tv_md_title.setText(data.optString("title"));
                // The "created_at" value is shown exactly as the server sends it, with no
                // reformatting.
                tv_md_date.setText(data.optString("created_at"));
                tv_md_content.setText(data.optString("content"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // An empty string is shown if the failure response has no "message".
                String message = jsonObject.optString("message");
                ToastUtils.show(message);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
