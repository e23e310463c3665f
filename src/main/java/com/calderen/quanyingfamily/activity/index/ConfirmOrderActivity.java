/*
 * Shows an order-confirmation screen for one product passed in through Intent extras. The user
 * picks a machine type, a quantity and a freight option, chooses whether to offset the price with
 * points and wallet balance, and then the order is posted. initUI binds the views, fills in the
 * product details and fires two GET requests whose callbacks store the default address and both
 * balances in fields. regUIEvent wires listeners that each read the quantity text and the two
 * check boxes, then recompute totals through CalculateOrderPrice. The confirm button sends that
 * shared field state through order, which opens the payment screen or the order list.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.OrderManagementActivity;
import com.calderen.quanyingfamily.activity.mine.ShippingAddressActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.MachineTypeBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.CalcUtils;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

//确认订单
public class ConfirmOrderActivity extends GDSBaseActivity {

    /**
     * These views are filled by ButterKnife.bind in initUI and stay null until that call, so any
     * code that touches them must run after it.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.iv_co_product_img)
    ImageView iv_co_product_img;
    @BindView(R.id.tv_co_product_name)
    TextView tv_co_product_name;
    @BindView(R.id.rv_co_machine_type_list)
    RecyclerView rv_co_machine_type_list;
    /**
     * Replaced in initUI by the serializable extra "machine_types". The adapter and its click
     * handlers index into it by position and mark the chosen entry with the isSelected flag "1",
     * leaving every other entry at "0".
     */
    private ArrayList<MachineTypeBean> machineTypeList = new ArrayList<>();
    /**
     * Created only when the machine type list is non-empty; otherwise it stays null and the grid
     * gets no adapter.
     */
    private CommonAdapter<MachineTypeBean> machineTypeAdapter;
    @BindView(R.id.tv_co_product_price)
    TextView tv_co_product_price;
    @BindView(R.id.tv_co_reduce)
    TextView tv_co_reduce;
    /**
     * The quantity lives only in this view's text. Every recompute and the submit parse it back
     * with Integer.valueOf or parseInt, so it must always hold a plain integer.
     */
    @BindView(R.id.tv_co_num)
    TextView tv_co_num;
    @BindView(R.id.tv_co_add)
    TextView tv_co_add;
    /**
     * Points check box; its checked state becomes the first flag of CalculateOrderPrice and
     * is_integral in the order request.
     */
    @BindView(R.id.cb_co_deduction)
    CheckBox cb_co_deduction;
    /**
     * Wallet check box; its checked state becomes the second flag of CalculateOrderPrice and
     * is_dikou in the order request.
     */
    @BindView(R.id.cb_co_balance_deduction)
    CheckBox cb_co_balance_deduction;
    @BindView(R.id.rl_co_address)
    RelativeLayout rl_co_address;
    @BindView(R.id.tv_co_consignee)
    TextView tv_co_consignee;
    @BindView(R.id.tv_co_phone)
    TextView tv_co_phone;
    @BindView(R.id.tv_co_address)
    TextView tv_co_address;
    @BindView(R.id.tv_co_default_state)
    TextView tv_co_default_state;
    @BindView(R.id.rg_co_freight)
    RadioGroup rg_co_freight;
    @BindView(R.id.rb_co_collect)
    RadioButton rb_co_collect;
    /**
     * Set by CalculateOrderPrice to the amount left after deductions plus freight.
     */
    @BindView(R.id.tv_co_amount_actually_paid)//实付金额
    TextView tv_co_amount_actually_paid;
    /**
     * Set by CalculateOrderPrice to the amount left after deductions, without freight.
     */
    @BindView(R.id.tv_co_amount_due)//应付金额
    TextView tv_co_amount_due;
    @BindView(R.id.fb_co_confirm_order)
    FilterButton fb_co_confirm_order;
    @BindView(R.id.tv_co_capitals_amount)
    TextView tv_co_capitals_amount;
    @BindView(R.id.tv_co_balance_amount)
    TextView tv_co_balance_amount;
    @BindView(R.id.tv_co_deduction_details)
    TextView tv_co_deduction_details;


    /**
     * Filled from the default-address response or from the address screen result. An empty
     * address_id means no address is chosen, and the confirm button then refuses to submit.
     */
    private String address_id = "";
    private String address_name = "";
    private String address_phone = "";
    private String address_context = "";
    private String address_state = "";

    /**
     * Every branch of the freight listener sets this to 0d, so CalculateOrderPrice adds zero to
     * the paid amount.
     */
    private double freight = 0; //默认运费：0
    /**
     * Sent unchanged as express_pay_type when the order is posted.
     */
    private String express_pay_type = "0"; //运费支付方式，0：到付，1寄付，2自提
    /**
     * String form of the tapped machine type's list position, sent as sku_key. It stays "0" until
     * a type is tapped, which matches the first entry whose price initUI shows.
     */
    private String machineType = "0";//机型索引
    /**
     * In yuan after dividing the server's cents by 100 and rounding to two places. It is 0 until
     * wallet() succeeds, so a recompute before then deducts no points.
     */
    private double capitals_amount;//用户积分余额
    private double balance_amount;//用户钱包余额
    /**
     * Unit price in yuan with two decimals; for example a type price of "12990" gives 129.90.
     */
    private double product_price;


    /**
     * Steps run in order: status bar styling, view binding, product details, the two async
     * requests, then the machine type grid. The grid setup reads the list cast from the extra.
     */
    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // Adds this activity to the application instance's activity collection.
        MyApplication.getInstance().addActivity(this);
        // Must come before any view access below, since the bound fields are null until here.
        ButterKnife.bind(this);

        tv_project_title.setText("确认订单");
        tv_co_product_name.setText(getIntent().getStringExtra("product_name"));

        //运费默认是到付
        rb_co_collect.setChecked(true);

        // Loads the image URL from the "product_img" extra and shows bg_default if the load fails.
        Picasso.get().load(getIntent().getStringExtra("product_img"))
                .error(R.mipmap.bg_default)
                .into(iv_co_product_img);

        // The caller must supply this extra, an empty list when the product has no types, because
        // size() is called on it right after.
        machineTypeList = (ArrayList<MachineTypeBean>) getIntent().getSerializableExtra("machine_types");

        //收货地址
        get_default();

        //获取积分余额和钱包余额
        wallet();

        // Machine types are laid out three per row.
        rv_co_machine_type_list.setLayoutManager(new GridLayoutManager(context, 3));
        // With no types, the "product_price" extra is already a yuan string and is shown and
        // parsed as is. With types, the first entry's price in cents is used instead.
        if(machineTypeList.size() == 0){
            tv_co_product_price.setText("¥" + getIntent().getStringExtra("product_price"));
            product_price = Double.valueOf(getIntent().getStringExtra("product_price"));

        }else{
            //价格（保留两位小数点）
            tv_co_product_price.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(machineTypeList.get(0).getPrice()) / 100));
            // The display string above uses default-locale symbols, but the stored value is
            // formatted with US symbols so the separator is always a dot that Double.valueOf can
            // parse. Example: "12990" to 129.9 to "129.90" to 129.90.
            product_price = Double.valueOf(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(machineTypeList.get(0).getPrice()) / 100));

            //有机型就显示机型列表
            machineTypeAdapter = new CommonAdapter<MachineTypeBean>(context, R.layout.item_rv_machine_type, machineTypeList) {
                @Override
                protected void convert(ViewHolder holder, MachineTypeBean bean, int position) {
                    TextView item_machine_type_name = holder.getView(R.id.item_machine_type_name);
                    item_machine_type_name.setText(bean.getGg_name());

                    // A flag of "1" marks the chosen type; setSelected lets the item's state
                    // drawable show it.
                    if("1".equals(bean.getIsSelected())){
                        item_machine_type_name.setSelected(true);
                    }else{
                        item_machine_type_name.setSelected(false);
                    }

                    // The listener captures this binding's position, which indexes machineTypeList
                    // on tap.
                    item_machine_type_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears every flag first so only one type is selected, then marks the
                            // tapped one and redraws the grid.
                            for (int i = 0; i < machineTypeList.size(); i++) {
                                machineTypeList.get(i).setIsSelected("0");
                            }
                            machineTypeList.get(position).setIsSelected("1");
                            machineTypeAdapter.notifyDataSetChanged();

                            //价格（保留两位小数点）
                            tv_co_product_price.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(machineTypeList.get(position).getPrice()) / 100));
                            // Same cents-to-yuan conversion as in initUI, with US symbols so the
                            // parse never meets a comma.
                            product_price = Double.valueOf(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(machineTypeList.get(position).getPrice()) / 100));

                            // The position becomes sku_key in the order request.
                            machineType = String.valueOf(position);

                            //是否使用了积分和余额
                            if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                                // Recomputes with the current quantity. The four branches map the
                                // two check boxes onto the two deduction flags.
                                CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, true);
                            } else if (cb_co_deduction.isChecked()) {
                                CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, false);
                            } else if (cb_co_balance_deduction.isChecked()) {
                                CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, true);
                            } else {
                                CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, false);
                            }
                        }
                    });
                }
            };
            // Attached only in the branch with machine types.
            rv_co_machine_type_list.setAdapter(machineTypeAdapter);
        }
    }

    /**
     * Registers every listener. Each one finishes by recomputing totals from the current quantity,
     * freight and check box states, so the shown amounts follow every change.
     */
    @Override
    public void regUIEvent() {
        //收货地址
        rl_co_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address picker with request code 1 and passes the current address,
                // including state, so the picker can start from it. address_type is fixed at "1".
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ShippingAddressActivity.class)
                        .putExtra("address_id", address_id)
                        .putExtra("address_name", address_name)
                        .putExtra("address_phone", address_phone)
                        .putExtra("address_context", address_context)
                        .putExtra("address_type", "1")
                        .putExtra("state", address_state), 1);
            }
        });

        //减购买数量
        tv_co_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 0 a toast is shown and the quantity stays 0; otherwise it drops by one. The
                // recompute below runs in both cases with the resulting value.
                int i = Integer.parseInt(tv_co_num.getText().toString());
                if (i == 0) {
                    ToastUtils.show("数量不能少于0！");
                } else {
                    i = i - 1;
                    tv_co_num.setText(String.valueOf(i));
                }

                //是否使用了积分和余额
                if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, true, true);
                } else if (cb_co_deduction.isChecked()) {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, true, false);
                } else if (cb_co_balance_deduction.isChecked()) {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, false, true);
                } else {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, false, false);
                }
            }
        });

        //加购买数量
        tv_co_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds one with no upper bound, then recomputes with the new count.
                int i = Integer.parseInt(tv_co_num.getText().toString()) + 1;
                tv_co_num.setText(String.valueOf(i));

                //是否使用了积分和余额
                if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, true, true);
                } else if (cb_co_deduction.isChecked()) {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, true, false);
                } else if (cb_co_balance_deduction.isChecked()) {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, false, true);
                } else {
                    CalculateOrderPrice(i, capitals_amount, balance_amount, false, false);
                }
            }
        });

        //积分抵扣
        cb_co_deduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the points box's new state. It is paired with the wallet box's current
                // state to choose the two flags.
                if (b) {
                    if (cb_co_balance_deduction.isChecked()) {
                        //积分，余额都抵扣，第一个flag为积分，第二个为余额
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, true);
                    } else {
                        //只有积分抵扣
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, false);
                    }
                } else {
                    if (cb_co_balance_deduction.isChecked()) {
                        //只有余额抵扣
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, true);
                    } else {
                        //都不抵扣
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, false);
                    }
                }

            }
        });

        //钱包抵扣
        cb_co_balance_deduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the wallet box's new state. It is paired with the points box's current
                // state, and the flag order is still points first, wallet second.
                if (b) {
                    if (cb_co_deduction.isChecked()) {
                        //积分，余额都抵扣，第一个flag为积分，第二个为余额
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, true);
                    } else {
                        //只有余额抵扣
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, true);
                    }
                } else {
                    if (cb_co_deduction.isChecked()) {
                        //只有积分抵扣
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, false);
                    } else {
                        //都不抵扣
                        CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, false);
                    }
                }
            }
        });

        //运费选择
        rg_co_freight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button. Each case sets freight and the pay type
                // code before recomputing.
                switch (i) {
                    case R.id.rb_co_collect: //到付
                        freight = 0d;
                        express_pay_type = "0";
                        //是否使用了积分和余额
                        if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, true);
                        } else if (cb_co_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, false);
                        } else if (cb_co_balance_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, true);
                        } else {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, false);
                        }
                        break;
                    // Self pickup is sent as pay type "2".
                    case R.id.rb_co_pick_up://自提
                        freight = 0d;
                        express_pay_type = "2";
                        //是否使用了积分和余额
                        if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, true);
                        } else if (cb_co_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, false);
                        } else if (cb_co_balance_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, true);
                        } else {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, false);
                        }
                        break;
                    // Prepaid shipping is sent as pay type "1".
                    case R.id.rb_co_consignment://寄付
                        freight = 0d;
                        express_pay_type = "1";
                        //是否使用了积分和余额
                        if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, true);
                        } else if (cb_co_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, true, false);
                        } else if (cb_co_balance_deduction.isChecked()) {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, true);
                        } else {
                            CalculateOrderPrice(Integer.valueOf(tv_co_num.getText().toString().trim()), capitals_amount, balance_amount, false, false);
                        }
                        break;
                }
            }
        });

        //提交订单
        fb_co_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //是否填写地址
                if ("".equals(address_id)) {
                    // Shown when neither the default address nor the picker has supplied an id.
                    ToastUtils.show("请选择收货地址!");
                } else {
                    // The points and wallet flags become "1" or "0" to match the boxes. The note
                    // is always empty, and the product id sent is the "category_id" extra.
                    if (cb_co_deduction.isChecked()) {
                        if (cb_co_balance_deduction.isChecked()) {
                            //积分，余额都抵扣
                            order(getIntent().getStringExtra("category_id"), address_id, tv_co_num.getText().toString().trim(),
                                    "1", "1", "", express_pay_type, machineType);
                        } else {
                            //只有积分抵扣
                            order(getIntent().getStringExtra("category_id"), address_id, tv_co_num.getText().toString().trim(),
                                    "1", "0", "", express_pay_type, machineType);
                        }
                    } else {
                        if (cb_co_balance_deduction.isChecked()) {
                            //只有余额抵扣
                            order(getIntent().getStringExtra("category_id"), address_id, tv_co_num.getText().toString().trim(),
                                    "0", "1", "", express_pay_type, machineType);
                        } else {
                            //都不抵扣
                            order(getIntent().getStringExtra("category_id"), address_id, tv_co_num.getText().toString().trim(),
                                    "0", "0", "", express_pay_type, machineType);
                        }
                    }
                }

            }
        });
    }


    //系统默认地址
    private void get_default() {
        // No parameters; the tag "co" is handed back to the callback to identify the response.
        HashMap<String, String> hashMap = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/address/get_default", hashMap, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String Tag) {
                // Responses carrying any tag other than "co" are ignored.
                if (!Tag.equals("co")) return;
                JSONObject data = object.optJSONObject("data");

                address_id = data.optString("id");
                address_name = data.optString("name");
                address_phone = data.optString("phone");
                address_state = data.optString("state");
                // Province, city, area and detail are joined with no separator, so "A"+"B"+"C"+"D"
                // becomes "ABCD". The same string is passed to the address screen.
                address_context = data.optString("province") + data.optString("city") + data.optString("area") + data.optString("detail");

                tv_co_consignee.setText(data.optString("name"));
                tv_co_phone.setText(data.optString("phone"));
                tv_co_address.setText(data.optString("province") + data.optString("city") + data.optString("area") + data.optString("detail"));

                // A state of "1" shows the default-address badge; any other value hides it.
                if ("1".equals(data.optString("state"))) {
                    tv_co_default_state.setVisibility(View.VISIBLE);
                } else {
                    tv_co_default_state.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure address_id stays empty, so the confirm button keeps asking for an
                // address.
                tv_co_consignee.setText("+ 添加收货地址");
                tv_co_address.setText("当前您还没有收货地址,请先添加");
            }
        });
    }


    //获取积分余额和钱包余额
    private void wallet() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Fetches points and wallet balances, both returned in cents.
        NetData.HeadGet("https://api.shop.example/api/wallet", hashMap, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String Tag) {
                if (!Tag.equals("co")) return;
                JSONObject data = object.optJSONObject("data");
                // Display strings divide the cents by 100 and use default-locale formatting.
                tv_co_capitals_amount.setText("积分余额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("integral_amount")) / 100));
                tv_co_balance_amount.setText("钱包余额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("amount")) / 100));

                // Stored with US symbols so Double.valueOf parses a dot; for example "5000" gives
                // 50.0, then "50.00", then 50.0.
                capitals_amount = Double.valueOf(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("integral_amount")) / 100));
                balance_amount = Double.valueOf(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("amount")) / 100));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Shows the server message; both balances remain 0, so later deductions subtract
                // nothing.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }


    //提交订单
    private void order(String product_id,
                       String address_id,
                       String number,
                       String is_integral,
                       String is_dikou,
                       String note,
                       String express_pay_type,
                       String sku_key) {
        // Request body; every value is a string, with the flags encoded as "0" or "1".
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", product_id);
        hashMap.put("address_id", address_id);
        hashMap.put("number", number); //数量
        hashMap.put("is_integral", is_integral); //是否使用积分抵扣
        hashMap.put("is_dikou", is_dikou); // 是否抵扣现金
        hashMap.put("note", note); // 用户留言
        hashMap.put("express_pay_type", express_pay_type); // 运费支付方式，0：到付，1寄付，2自提
        hashMap.put("sku_key", sku_key); // 机型索引
        // Shows a progress dialog before the post is sent.
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.shop.example/api/order", hashMap, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String Tag) {
                // Ignores responses whose tag is not "co".
                if (!Tag.equals("co")) return;
                JSONObject data = object.optJSONObject("data");

                // An order_state of "0" opens the payment screen with the order number, id and
                // amount, and this screen stays open. Any other state opens the order list with
                // payType "1" and closes this screen.
                if("0".equals(data.optString("order_state"))){
                    //前往支付
                    startActivity(new Intent(context, ToBePaidActivity.class)
                            .putExtra("order_sn", data.optString("order_sn"))
                            .putExtra("order_id", data.optString("id"))
                            .putExtra("amount", data.optString("amount")));
                }else{
                    //前往订单列表
                    startActivity(new Intent(context, OrderManagementActivity.class)
                            .putExtra("payType", "1"));
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Shows the server's message; the form keeps its state so the user can retry.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });

    }


    //计算抵扣
    private void CalculateOrderPrice(int number, double capitals_amount, double balance_amount, boolean is_jf, boolean is_ye){
        // Starts from gross = unit price times quantity, takes points first, then wallet balance
        // from what is left, each capped at the remaining amount. Example: 129.90 times 2 is
        // 259.80; 50 points leaves 209.80; a 300 wallet covers the full 209.80, so due is 0.
        double orderMoney;
        double jfDeduction = 0;
        double balanceDeducted = 0;
        // The quantity is turned into a double through its string form. The product is rounded to
        // three places with HALF_UP.
        orderMoney = CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(number)), 3, RoundingMode.HALF_UP);

        // Points are applied before the wallet, so the wallet only ever covers what points leave
        // over.
        if(is_jf){
            tv_co_deduction_details.setVisibility(View.VISIBLE);
            //订单金额大于积分使用积分抵扣，否则全额抵扣
            if(orderMoney >= capitals_amount){
                jfDeduction = capitals_amount;
            }else{
                jfDeduction = orderMoney;
            }
            orderMoney = CalcUtils.sub(orderMoney, jfDeduction);
        }

        if(is_ye){
            tv_co_deduction_details.setVisibility(View.VISIBLE);
            // Same cap rule for the wallet, applied to the amount left after points.
            if(orderMoney >= balance_amount){
                balanceDeducted = balance_amount;
            }else{
                balanceDeducted = orderMoney;
            }
            orderMoney = CalcUtils.sub(orderMoney, balanceDeducted);
        }

        // The details line is hidden only when neither deduction is on.
        if(!is_jf && !is_ye){
            tv_co_deduction_details.setVisibility(View.GONE);
        }

        // Paid is the remainder plus freight, due is the remainder alone, and both are formatted
        // to two decimals in the default locale.
        tv_co_amount_actually_paid.setText("¥" + new DecimalFormat("#0.00").format(CalcUtils.add(orderMoney, freight)));
        tv_co_amount_due.setText("¥" + new DecimalFormat("#0.00").format(orderMoney));
        // The deduction amounts are printed as raw doubles, so 50 points shows as "-50.0" rather
        // than with two decimals.
        tv_co_deduction_details.setText("积分  -" + jfDeduction + "，余额  -¥" + balanceDeducted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches below depend only on request code 1 from the address click.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address screen launch; the choice is kept for the next one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //接收收货地址
            address_id = data.getStringExtra("address_id");
            // address_id set just above is what order() will send on submit.
            address_name = data.getStringExtra("address_name");
            address_phone = data.getStringExtra("address_phone");
            address_context = data.getStringExtra("address_context");
            address_state = data.getStringExtra("state");
            tv_co_consignee.setText(data.getStringExtra("address_name"));
            tv_co_phone.setText(data.getStringExtra("address_phone"));
            tv_co_address.setText(data.getStringExtra("address_context"));

            // A state of "1" shows the default badge; anything else hides it.
            if("1".equals(data.getStringExtra("state"))){
                tv_co_default_state.setVisibility(View.VISIBLE);
            }else{
                tv_co_default_state.setVisibility(View.GONE);
            }
        }

        // On cancel the same extras are read, but only address_id and the labels are updated.
        // Name, phone, context and state keep their earlier values for the next picker launch.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            //接收收货地址
            address_id = data.getStringExtra("address_id");
            tv_co_consignee.setText(data.getStringExtra("address_name"));
            tv_co_phone.setText(data.getStringExtra("address_phone"));
            tv_co_address.setText(data.getStringExtra("address_context"));

            if("1".equals(data.getStringExtra("state"))){
                tv_co_default_state.setVisibility(View.VISIBLE);
            }else{
                tv_co_default_state.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the screen without submitting an order.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Layout resource for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_confirm_order;
    }

}
