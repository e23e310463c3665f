/*
 * Lets the user change the nickname: regUIEvent attaches a submit handler that rejects blank
 * input, and nickname() sends the trimmed text in a PUT request. On a success carrying the "cn"
 * tag the new nickname is saved in local properties, the server's message is shown and the screen
 * closes; on failure only the message is shown.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改昵称
 */
public class ChangeNicknameActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;//标题
    @BindView(R.id.et_cn_nickname)
    EditText et_cn_nickname;//昵称
    @BindView(R.id.btn_cn_submit)
    FilterButton btn_cn_submit;//提交

    @Override
    public int getLayout() {
        return R.layout.activity_change_nickname;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Must run before the title is set, because tv_project_title stays null until bound.
        ButterKnife.bind(this);
        tv_project_title.setText("修改昵称");
    }

    @Override
    public void regUIEvent() {

        //提交
        btn_cn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses trimmed text, so input of only spaces counts as empty and
                // shows a reminder.
                if ("".equals(et_cn_nickname.getText().toString().trim())) {
                    ToastUtils.show("请输入昵称!");
                } else {
                    nickname(et_cn_nickname.getText().toString().trim());
                }
            }
        });

    }

    /**
     * 修改昵称
     */
    private void nickname(String nickname) {

        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.shop.example/api/user/update", map, "cn", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject object, String tag) {

                if (!tag.equals("cn")) {
                    return;
                }
                // Stored under "nickname" only after the server accepts it, so a failed request
                // leaves the saved value as it was; the value saved is the trimmed text that was
                // sent.
                PropertiesUtil.getInstance().setString("nickname", nickname);
                ToastUtils.show(object.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));

            }

        });

    }

    /**
     * Public with a View parameter, the form a layout's android:onClick needs.
     */
    public void back(View view) {
        finish();
    }

}
