/*
 * Shows whether the account is linked to WeChat and Alipay and lets the user unlink either one. On
 * start, get_third asks the server for the link state and fills each row. A tap on a linked row
 * opens a confirmation dialog, whose callback sends unbind_third with type "1" for WeChat or "2"
 * for Alipay. A successful unlink updates only the matching row locally, without fetching the
 * state again. Each request uses its own tag and ignores responses carrying any other tag.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.UnbindDialog;
import com.calderen.quanyingfamily.interfaces.UnbindTypeInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThirdAuthorizationActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_ut_alipay_unbind)
    TextView tv_ut_alipay_unbind;
    @BindView(R.id.tv_ut_wx_unbind)
    TextView tv_ut_wx_unbind;
    /**
     * Replaced on each row tap, so only the most recent dialog is referenced.
     */
    private UnbindDialog dialog;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("第三方授权");

        get_third();
    }

    /**
     * Sends no parameters and shows no progress dialog.
     */
    private void get_third(){
        Map<String,String> map = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/user/get_third", map, "ta", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String TAG) {
                if (!TAG.equals("ta")){
                    return;
                }
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                // A missing or non-object wechat entry counts as not linked, and the row is
                // disabled so no unlink dialog can open. A linked row gets the theme color and
                // accepts taps.
                if(jsonObject1.optJSONObject("wechat") == null){
                    tv_ut_wx_unbind.setText("未绑定");
                    tv_ut_wx_unbind.setClickable(false);
                    tv_ut_wx_unbind.setEnabled(false);
                }else{
                    tv_ut_wx_unbind.setText("已绑定");
                    tv_ut_wx_unbind.setTextColor(getResources().getColor(R.color.theme));
                    tv_ut_wx_unbind.setClickable(true);
                    tv_ut_wx_unbind.setEnabled(true);
                }
                // The ali entry and the Alipay row follow the same rule.
                if(jsonObject1.optJSONObject("ali") == null){
                    tv_ut_alipay_unbind.setText("未绑定");
                    tv_ut_alipay_unbind.setClickable(false);
                    tv_ut_alipay_unbind.setEnabled(false);
                }else{
                    tv_ut_alipay_unbind.setText("已绑定");
                    tv_ut_alipay_unbind.setTextColor(getResources().getColor(R.color.theme));
                    tv_ut_alipay_unbind.setClickable(true);
                    tv_ut_alipay_unbind.setEnabled(true);
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Any type other than "1" is treated as Alipay when the local row is updated.
     */
    private void unbind_third(String thirdType) {
        Map<String,String> map = new HashMap<>();
        map.put("type",thirdType);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/user/unbind_third", map, "ut", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String TAG) {
                if (!TAG.equals("ut")){
                    return;
                }
                ToastUtils.show(jsonObject.optString("message"));
                // Only the row matching the type that was sent is changed.
                if("1".equals(thirdType)){
                    tv_ut_wx_unbind.setText("未绑定");
                    tv_ut_wx_unbind.setClickable(false);
                }else{
                    tv_ut_alipay_unbind.setText("未绑定");
                    tv_ut_alipay_unbind.setClickable(false);
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        tv_ut_wx_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives only the display name; the type code is fixed in this row's
                // callback.
                dialog = new UnbindDialog(ThirdAuthorizationActivity.this, "微信", new UnbindTypeInterface() {
                    @Override
                    public void ThirdType() {
                        unbind_third("1");
                    }
                });
                dialog.show(Gravity.CENTER);
            }
        });

        tv_ut_alipay_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new UnbindDialog(ThirdAuthorizationActivity.this, "支付宝", new UnbindTypeInterface() {
                    @Override
                    public void ThirdType() {
                        unbind_third("2");
                    }
                });
                dialog.show(Gravity.CENTER);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_third_authorization;
    }

    /**
     * The View parameter matches the signature that layout onClick handlers use.
     */
    public void back(View view) {
        finish();
    }

}
