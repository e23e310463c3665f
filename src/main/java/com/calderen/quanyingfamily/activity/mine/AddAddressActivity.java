/*
 * Lets the user create a delivery address or edit one, and sends it to the mall API. When the
 * "type" extra is "1", the form is prefilled from intent extras and saved with a PUT to the extra
 * "id"; otherwise it is saved with a POST. A worker thread parses the bundled province.json into
 * three parallel picker lists, which are swapped in on the main thread and read by the region
 * picker. The fields province, city and area are shared by the prefill, the picker callback and
 * submit, so the last writer decides what is sent. A text watcher on the four inputs switches the
 * submit button between its enabled and disabled look.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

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

public class AddAddressActivity extends GDSBaseActivity {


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
    @BindView(R.id.btn_switch_address)
    Switch btn_switch_address;
    @BindView(R.id.address_submit)
    FilterButton address_submit;
    /**
     * Worker that parses the region data; once it is set, later MSG_LOAD_DATA messages do not
     * start a second parse.
     */
    private Thread thread;
    /**
     * Message codes for mHandler; handleMessage has a case only for MSG_LOAD_DATA, so the other
     * two pass through the switch with no effect.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Region names sent to the server: seeded from the extras in edit mode and overwritten
     * whenever the picker confirms a choice.
     */
    String province, city, area;


    /**
     * First picker level; index i here lines up with options2Items.get(i) and
     * options3Items.get(i). All three stay empty until parsing finishes.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items[i][c] holds the areas of city c in province i; after parsing, each such list
     * has at least one entry.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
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
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The message is queued, so the worker starts on a later loop pass, after initUI returns.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        if ("1".equals(getIntent().getStringExtra("type"))) {
            tv_project_title.setText("修改收货地址");
            address_people.setText(getIntent().getStringExtra("name"));
            address_tel.setText(getIntent().getStringExtra("phone"));
            address_details.setText(getIntent().getStringExtra("detail"));
            // Shown without separators, unlike the tab-separated text the picker writes; only the
            // three fields below are sent.
            address_add.setText(getIntent().getStringExtra("province") + getIntent().getStringExtra("city") + getIntent().getStringExtra("area"));
            if ("1".equals(getIntent().getStringExtra("state"))) {
                btn_switch_address.setChecked(true);
            } else {
                btn_switch_address.setChecked(false);
            }
            // Seeds the region so that an edit submitted without reopening the picker resends the
            // stored province, city and area.
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            area = getIntent().getStringExtra("area");
        } else {
            tv_project_title.setText("新建收货地址");
        }
        // Attached after the prefill, so the setText calls above do not fire the watcher; the
        // button keeps its layout state until the first edit.
        address_people.addTextChangedListener(editWatcher);
        address_tel.addTextChangedListener(editWatcher);
        address_add.addTextChangedListener(editWatcher);
        address_details.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        address_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the picker opens so it does not cover the wheels.
                hideSoftKeyboard();
                AddAddressActivity.this.showPickerView();
            }
        });
        address_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows its toast: name not blank, phone
                // of exactly 11 or 13 raw characters, region not blank, detail not blank.
                if (address_people.getText().toString().length() != 0 && !TextUtils.isEmpty(address_people.getText().toString().trim())) {
                    // Length is taken untrimmed; an 11-character entry passes, while a
                    // 12-character one is rejected here even though the watcher's ">= 11" test
                    // enables the button for it.
                    if (address_tel.getText().toString().length() == 11 || address_tel.getText().toString().length() == 13) {
                        if (address_add.getText().toString().length() != 0 && !TextUtils.isEmpty(address_add.getText().toString().trim())) {
                            if (address_details.getText().toString().length() != 0 && !TextUtils.isEmpty(address_details.getText().toString().trim())) {
                                // Edit mode updates the record named by the "id" extra; any other
                                // type creates a new one.
                                if ("1".equals(getIntent().getStringExtra("type"))) {
                                    editAddress(address_tel.getText().toString(), address_people.getText().toString(), province, city, area, address_details.getText().toString(), getIntent().getStringExtra("id"));
                                } else {
                                    newAddress(address_tel.getText().toString(), address_people.getText().toString(), province, city, area, address_details.getText().toString());
                                }
                            } else {
                                ToastUtils.show("请输入详细地址");
                            }
                        } else {
                            ToastUtils.show("请先选择地区");
                        }
                    } else {
                        ToastUtils.show("请先输入正确的收件电话");
                    }
                } else {
                    ToastUtils.show("请先输入收件人名称");
                }

            }
        });
    }

    /**
     * Sends the form as a POST, with state "1" when the switch is checked and "0" otherwise. On
     * success it shows the server message and closes the screen; on failure it only shows the
     * message, so the user can retry.
     */
    private void newAddress(String phone, String name, String province, String city, String area, String detail) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("detail", detail);
        if (btn_switch_address.isChecked()) {
            map.put("state", "1");
        } else {
            map.put("state", "0");
        }
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.mall.example/api/address", map, "aa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String request) {
                // Replies whose tag is not "aa" are ignored.
                if (!request.equals("aa")) return;
                ToastUtils.show(obj.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    /**
     * Same fields and state rule as newAddress, but sent as a PUT to the address URL with the id
     * appended: for id "42" the path ends in /address/42.
     */
    private void editAddress(String phone, String name, String province, String city, String area, String detail, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("detail", detail);
        if (btn_switch_address.isChecked()) {
            map.put("state", "1");
        } else {
            map.put("state", "0");
        }
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.mall.example/api/address/" + id, map, "aa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String request) {
                if (!request.equals("aa")) return;
                ToastUtils.show(obj.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    /**
     * Builds a fresh picker on each tap from whatever lists are loaded at that moment.
     */
    private void showPickerView() {
        // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx2 = "";
                String tx3 = "";
                // The size guards keep the picker from indexing empty lists. If parsing has not
                // finished, all three names stay "" and the region is cleared.
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }

                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(option2);
                }

                // Testing options2Items's size also covers options3Items, because both are
                // assigned together and have one entry per province.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    tx3 = options3Items.get(options1).get(option2).get(options3);
                }
                province = tx;
                city = tx2;
                area = tx3;
                // The text is tab-separated, for example "A\tB\tC"; submit sends the separate
                // fields, not this text.
                address_add.setText(tx + "\t" + tx2 + "\t" + tx3);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isRestoreItem(false)
                .build();
        // Links the levels, so the second and third wheels follow the index chosen in the first.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It builds all three levels into local lists and replaces
     * options1Items, options2Items and options3Items together on the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据

        // A parse failure gives a partial or empty list. In that case the loop below builds
        // correspondingly short lists.
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        // Example: a province with cities A and B, where B has no areas, gives CityList [A, B] and
        // Province_AreaList [[A's areas], [""]].
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，保持三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            items2.add(CityList);

            items3.add(Province_AreaList);
        }

        // The three fields are replaced only on the main thread, which is also where the picker
        // reads them, so a half-built list is never seen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
                // Sent after the swap; handleMessage takes no action for this code.
                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            }
        });

    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson. On the first exception it
     * logs it, posts MSG_LOAD_FAILED and returns the beans parsed before that point.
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

    /**
     * Re-evaluates all four fields on every change, whichever field changed. It enables the button
     * when the trimmed name is non-empty, the trimmed phone has at least 11 characters, and the
     * region and detail are non-empty (not trimmed).
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (address_people.getText().toString().trim().length() != 0 && address_tel.getText().toString().trim().length() >= 11 && address_add.getText().toString().length() != 0 && address_details.getText().toString().length() != 0) {
                address_submit.setClickable(true);
                address_submit.setEnabled(true);
                address_submit.setTextColor(getResources().getColor(R.color.white));
                address_submit.setBackgroundResource(R.drawable.fillet_50_theme);
            } else {
                address_submit.setClickable(false);
                address_submit.setEnabled(false);
                address_submit.setTextColor(getResources().getColor(R.color.white));
                address_submit.setBackgroundResource(R.drawable.fillet_50_theme_light);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_add_address;
    }

    public void back(View view) {
        finish();
    }


}
