/*
 * Shows a summary of machines about to be transferred to a partner and sends that transfer to the
 * server on confirmation. initUI reads the machine list and partner details from the launching
 * Intent's extras, fills the header texts and lists each machine number in a RecyclerView.
 * regUIEvent wires the confirm button to transfer, which joins the same list into one
 * comma-separated string and posts it with the other extras. On success the server's message is
 * shown and EquipmentManagementActivity is started with FLAG_ACTIVITY_CLEAR_TOP; on failure only
 * the message is shown.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认分发页面
 */
public class ConfirmDistributionActivity extends GDSBaseActivity {
    /**
     * All view fields are filled by ButterKnife.bind in initUI, so they are null until that call
     * has run.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_cd_name)
    TextView tv_cd_name;
    @BindView(R.id.tv_cd_num)
    TextView tv_cd_num;
    @BindView(R.id.tv_cd_policy)
    TextView tv_cd_policy;
    @BindView(R.id.rv_cd_list)
    RecyclerView rv_cd_list;
    @BindView(R.id.fb_cd_confirm)
    FilterButton fb_cd_confirm;
    private CommonAdapter<String> adapter;
    /**
     * This empty list is replaced in initUI by the Intent's list, and both the adapter and the
     * confirm handler read that replacement.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_distribution;
    }

    @Override
    public void initUI() {
        // Must stay the first step, because every later line in initUI reads a bound view field.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);

        tv_project_title.setText("确认分发");

        // Precondition: the launching Intent must carry "machineData", because size() on the next
        // lines and the adapter both use this list directly.
        arrayList=getIntent().getStringArrayListExtra("machineData");

        rv_cd_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Name and phone are joined with a tab; a missing extra is concatenated as the text
        // "null".
        tv_cd_name.setText("划拨给："+getIntent().getStringExtra("partner_user_name")+"\t"+getIntent().getStringExtra("partner_user_phone"));
        tv_cd_num.setText("划拨数量："+arrayList.size());
        tv_cd_policy.setText("设备型号："+getIntent().getStringExtra("productName"));

        // The adapter holds the same list instance, so each row shows "设备编号：" followed by one
        // machine number.
        adapter = new CommonAdapter<String>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String list, int position) {
                TextView textView=holder.getView(R.id.item_tv_md_machine_num);
                textView.setText("设备编号："+list);
            }
        };
        rv_cd_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        fb_cd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ArrayList.toString gives "[A1, B2]", the substring drops the brackets and
                // replace removes the spaces, giving "A1,B2"; an empty list yields "". Any space
                // inside a machine number is removed as well.
                transfer(getIntent().getStringExtra("product_id"),
                        getIntent().getStringExtra("partner_user_id"),
                        arrayList.toString().substring(1,arrayList.toString().length()-1).replace(" ","")
                        ,getIntent().getStringExtra("activeState")
                );
            }
        });
    }


    /**
     * Sends the transfer as a map of form fields, with type taken from the "activeState" extra.
     */
    private void transfer(String product_id, String to_user_id, String machine_numbers, String type){
        Map<String, String> map = new HashMap<>();
        //需要传给后台的内容
        map.put("product_id", product_id);
        map.put("to_user_id", to_user_id);
        map.put("machine_numbers", machine_numbers);
        map.put("type", type);
        String url = "https://api.app.example/api/transfer_machine";
        NetData.showProgressDialog(ConfirmDistributionActivity.this);
        // The tag "cd" is passed back as type in succeed, which acts only when it matches.
        NetData.HeadPost(url, map, "cd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject j, String type) {
                if (type.equals("cd")){
                    ToastUtils.show(j.optString("message"));
                    // CLEAR_TOP means that if EquipmentManagementActivity is already in the task,
                    // the activities above it, this page included, are finished.
                    activity(new Intent(ConfirmDistributionActivity.this, EquipmentManagementActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }

            @Override
            public void failed(JSONObject j) {
                // On failure the page stays open with the same data, so confirm can be pressed
                // again.
                ToastUtils.show(j.optString("message"));
            }
        });
    }

    /**
     * Closes the page without sending any transfer.
     */
    public void back(View view) {
        finish();
    }
}
