/*
 * Looks up one terminal by a typed search key and shows its merchant, model, machine and merchant
 * numbers, and its activation and binding states in a result panel, or shows a no-data image
 * instead. initUI binds the views and sets the title. The search button's click handler passes the
 * trimmed input to machine_search. machine_search shows a progress dialog and sends a GET tagged
 * "tq", and its callback fills the panel. On every branch of success and failure, the panel and
 * the no-data image are switched together, so only one of them is visible after a response.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Map;

import org.json.JSONObject;

public class TerminalQueryActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_tq_input)
    EditText et_tq_input;
    @BindView(R.id.tv_tq_search)
    TextView tv_tq_search;
    @BindView(R.id.ll_tq_search_result)
    LinearLayout ll_tq_search_result;
    @BindView(R.id.item_tv_merchant_name_phone)
    TextView item_tv_merchant_name_phone;
    @BindView(R.id.item_tv_policy_name)
    TextView item_tv_policy_name;
    @BindView(R.id.item_tv_machine_number)
    TextView item_tv_machine_number;
    @BindView(R.id.item_tv_merchant_number)
    TextView item_tv_merchant_number;
    @BindView(R.id.item_tv_act_state)
    TextView item_tv_act_state;
    @BindView(R.id.item_tv_bind_state)
    TextView item_tv_bind_state;
    @BindView(R.id.iv_tq_no_data)
    ImageView iv_tq_no_data;


    @Override
    public void initUI() {
        // Fills every @BindView field; setting the title below depends on this running first.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);

        tv_project_title.setText("终端查询");
    }

    /**
     * 返回
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_terminal_query;
    }

    @Override
    public void regUIEvent() {
        tv_tq_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops leading and trailing spaces; an empty field still sends a request
                // with an empty search_key.
                machine_search(et_tq_input.getText().toString().trim());
            }
        });
    }

    private void machine_search(String search_key) {
        Map<String, String> map = new HashMap<>();
        map.put("search_key", search_key);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app.example/api/machine_search", map, "tq", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Responses carrying any tag other than "tq" are ignored, so only this request's
                // reply updates the screen.
                if (!tag.equals("tq")) {
                    return;
                }
                // optJSONObject gives null when "data" is missing or not an object, which leads to
                // the no-data branch below.
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONObject product = data.optJSONObject("product");
                    ll_tq_search_result.setVisibility(View.VISIBLE);
                    iv_tq_no_data.setVisibility(View.GONE);
                    // optString returns "" for a missing key, so a missing or empty merchant_name
                    // shows the placeholder text; otherwise the name and phone are joined with a
                    // tab.
                    if ("".equals(data.optString("merchant_name"))) {
                        item_tv_merchant_name_phone.setText("暂无数据");
                    } else {
                        item_tv_merchant_name_phone.setText(data.optString("merchant_name") + "\t" + data.optString("merchant_phone"));
                    }
                    // When "product" is absent, the model label is still shown, with an empty
                    // value.
                    item_tv_policy_name.setText("型号：" + (product == null ? "" : product.optString("name")));
                    item_tv_machine_number.setText("机具号：" + data.optString("machine_number"));
                    item_tv_merchant_number.setText("商户号：" + data.optString("merchant_number"));
                    // Only the string "0" counts as not activated; any other value, including ""
                    // from a missing key, shows as activated in the theme colour. For example, a
                    // numeric 0 becomes "0" through optString and shows as not activated.
                    if ("0".equals(data.optString("act_state"))) {
                        item_tv_act_state.setText("未激活");
                        item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                    } else {
                        item_tv_act_state.setText("已激活");
                        item_tv_act_state.setTextColor(getResources().getColor(R.color.theme));
                    }
                    // Binding state follows the same rule: only "0" is shown as unbound in grey.
                    if ("0".equals(data.optString("bind_state"))) {
                        item_tv_bind_state.setText("未绑定");
                        item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                    } else {
                        item_tv_bind_state.setText("已绑定");
                        item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme));
                    }
                } else {
                    ll_tq_search_result.setVisibility(View.GONE);
                    iv_tq_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Shows the server's message and hides the panel, so a result from an earlier
                // search does not stay on screen.
                ToastUtils.show(jsonObject.optString("message"));
                ll_tq_search_result.setVisibility(View.GONE);
                iv_tq_no_data.setVisibility(View.VISIBLE);
            }
        });
    }
}
