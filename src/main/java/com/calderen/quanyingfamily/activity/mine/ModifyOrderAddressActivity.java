/*
 * Lets the user change the recipient name, phone and region of an existing order whose id comes
 * from the order_id intent extra. On start it fetches the order to fill the form. Through mHandler
 * it also starts one worker thread that parses the bundled province.json into the three nested
 * lists the region picker needs. The region is kept in express_address as three parts joined by
 * "###"; on submit the detail text is added as a fourth part and sent with a PUT, and success
 * closes the screen.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.JsonBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.GetJsonDataUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyOrderAddressActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.address_people)
    EditText address_people;
    @BindView(R.id.address_tel)
    EditText address_tel;
    @BindView(R.id.address_add)
    TextView address_add;
    @BindView(R.id.address_details)
    EditText address_details;
    @BindView(R.id.address_submit)
    FilterButton address_submit;
    /**
     * Holds the chosen province###city###area and is null until the order loads or the picker is
     * used; submit refuses to send while it is null.
     */
    private String express_address;
    /**
     * Picker data by level: options2Items.get(i) holds the cities of province i and
     * options3Items.get(i).get(j) the areas of city j. All three stay empty until the worker's
     * results are posted.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 0x0001;             //开始加载数据
    private static final int MSG_LOAD_SUCCESS = 0x0002;          //加载数据成功
    private static final int MSG_LOAD_FAILED = 0x0003;           //加载数据失败
    private Thread thread;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // thread stays set after its run ends, so later MSG_LOAD_DATA messages start
                    // nothing.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this); //添加activity
        ButterKnife.bind(this);
        tv_project_title.setText("修改地址");
        // Parsing runs off the main thread while the order request is in flight.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        getOrderAddress();
    }

    /**
     * 根据订单ID获取订单详情
     */
    private void getOrderAddress() {
        HashMap<String, String> map = new HashMap();
        NetData.HeadGet("https://api.shop.example/api/order/" + getIntent().getStringExtra("order_id"), map, "moa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (tag.equals("moa")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    address_people.setText(data.optString("express_name"));
                    address_tel.setText(data.optString("express_phone"));
                    // The limit of -1 keeps trailing empty parts, so "P###C###A###" still yields
                    // four elements, with an empty detail at index 3.
                    String[] split = data.optString("express_address").split("###", -1);
                    address_add.setText(split[0] + "\t" + split[1] + "\t" + split[2]);
                    // Rebuilt from the first three parts, so a submit without using the picker
                    // resends the original region.
                    express_address = split[0] + "###" + split[1] + "###" + split[2];
                    address_details.setText(split[3]);
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 修改订单地址
     */
    private void modifyOrderAddress(String name, String tel, String address) {
        Map<String, String> map = new HashMap<>();
        // The order id is sent both in the body and in the URL path.
        map.put("id", getIntent().getStringExtra("order_id"));
        map.put("express_name", name);
        map.put("express_phone", tel);
        map.put("express_address", address);
        NetData.HeadPut("https://api.shop.example/api/order/" + getIntent().getStringExtra("order_id"), map, "moa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (tag.equals("moa")) {
                    ToastUtils.show("修改成功");
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_address;
    }

    @Override
    public void regUIEvent() {
        address_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                showPickerView();
            }
        });
        address_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // express_address is null only when neither the order load nor the picker has set
                // it.
                if (express_address == null) {
                    ToastUtils.show("请选择所在地区");
                    return;
                }
                // For example, region "P###C###A" and detail "Room 1" are sent as
                // "P###C###A###Room 1", the same layout that getOrderAddress splits.
                modifyOrderAddress(address_people.getText().toString().trim(), address_tel.getText().toString().trim(),
                        express_address + "###" + address_details.getText().toString().trim());
            }
        });
    }

    public void back(View view) {
        finish();
    }

    private void showPickerView() {
        // 根据区域数据集合动态生成监听器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ModifyOrderAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // Each level falls back to an empty string when its list is empty. With all lists
                // empty, the three parts are "" and express_address becomes "######".
                String opt2tx = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                String opt3tx = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "";
                express_address = opt1tx + "###" + opt2tx + "###" + opt3tx;
                address_add.setText(opt1tx + "\t" + opt2tx + "\t" + opt3tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20) //设置滚轮文字大小
                .isRestoreItem(false)//切换时是否还原，设置默认选中第一项。
                .build();
        // The picker gets whatever lists are set at the moment of the tap; before parsing finishes
        // these are the empty initial lists.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {
        // Runs on the worker thread started from mHandler.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // The three lists are built locally and handed to the UI thread together, so they stay
        // aligned whenever the picker reads them.
        final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // For example, a city with no areas gets [""], so
                    // options3Items.get(i).get(j).get(0) still exists when the third wheel is at
                    // index 0.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityItems.add(CityList);
            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }
        // The fields are assigned on the handler's thread, which is the thread that built the
        // activity and that reads these fields in showPickerView.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
                options3Items = areaItems;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Returns the provinces parsed before any error. Invalid JSON yields an empty list, and an
     * entry that fails to parse stops the loop but keeps the earlier entries; both cases also send
     * MSG_LOAD_FAILED.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
