/*
 * Edits the default rate, count and bonus values of each policy for one user, whose user_id comes
 * from the launching intent. A settings request decides which of four form sections are visible,
 * and a list request loads the user's policies as horizontal tabs and fills the form from the
 * selected policy's default, minimum and maximum strings. Each fill also parses those limits into
 * Float fields, which the text watchers and updateSaveButton compare with the inputs to switch the
 * save button on or off. The watchers are attached inside the first successful list callback,
 * after the limits exist. Saving posts every input with the selected policy_id and, on success,
 * reloads the settings and the list with the same tab index.
 */
package com.calderen.quanyingfamily.activity.team;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.SRPPolicyListBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides three hooks from GDSBaseActivity (getLayout, initUI and regUIEvent) and keeps all of
 * its state in fields: the bound views, the policy beans behind the tab strip, the selected index
 * and policy id, and one boxed Float per limit. Those Float limits start out null and are first
 * filled by the list callback, so anything that compares against them must run after a successful
 * list load.
 */
public class SetReservePriceActivity extends GDSBaseActivity {


    /**
     * Save button. The text watchers enable or disable it whenever a field changes, so it can only
     * be pressed while every value is within its limits.
     */
    @BindView(R.id.fb_icp_preservation)
    FilterButton fb_icp_preservation;
    /**
     * Screen header; initUI replaces whatever text the layout gives it with the fixed title.
     */
    @BindView(R.id.tv_project_title)
    TextView tvProjectTitle;

    /**
     * Tab strip of policies. initUI gives it a horizontal LinearLayoutManager and a CommonAdapter
     * over arrayList, one tab per policy bean.
     */
    @BindView(R.id.rv_icp_policy)
    RecyclerView rvIcpPolicy;

    // 手刷
    @BindView(R.id.tv_icp_min_card_rate)
    TextView tvIcpMinCardRate;
    /**
     * Each rate and count row is a triple: a label showing the policy's minimum, this input
     * prefilled with the policy's default, and a label showing the maximum. The labels only
     * display the strings; the checks use the Float fields parsed from those same strings in the
     * same fill step, so what the user sees as a limit is what the watcher enforces.
     */
    @BindView(R.id.et_icp_card_rate_input)
    EditText etIcpCardRateInput;
    @BindView(R.id.tv_icp_max_card_rate)
    TextView tvIcpMaxCardRate;

    @BindView(R.id.tv_icp_min_saoma_rate)
    TextView tvIcpMinSaomaRate;
    @BindView(R.id.et_icp_saoma_rate_input)
    EditText etIcpSaomaRateInput;
    @BindView(R.id.tv_icp_max_saoma_rate)
    TextView tvIcpMaxSaomaRate;

    @BindView(R.id.tv_icp_min_shanfu_rate)
    TextView tvIcpMinShanfuRate;
    @BindView(R.id.et_icp_shanfu_rate_input)
    EditText etIcpShanfuRateInput;
    @BindView(R.id.tv_icp_max_shanfu_rate)
    TextView tvIcpMaxShanfuRate;

    // vip手刷
    @BindView(R.id.tv_icp_vip_min_card_rate)
    TextView tvIcpVipMinCardRate;
    /**
     * The VIP rows repeat the standard layout but are filled from the vip_* getters and checked
     * against the vip_* Float fields, so the VIP values and the standard values are validated
     * independently of each other.
     */
    @BindView(R.id.et_icp_vip_card_rate_input)
    EditText etIcpVipCardRateInput;
    @BindView(R.id.tv_icp_vip_max_card_rate)
    TextView tvIcpVipMaxCardRate;

    @BindView(R.id.tv_icp_vip_min_saoma_rate)
    TextView tvIcpVipMinSaomaRate;
    @BindView(R.id.et_icp_vip_saoma_rate_input)
    EditText etIcpVipSaomaRateInput;
    @BindView(R.id.tv_icp_vip_max_saoma_rate)
    TextView tvIcpVipMaxSaomaRate;

    @BindView(R.id.tv_icp_vip_min_shanfu_rate)
    TextView tvIcpVipMinShanfuRate;
    @BindView(R.id.et_icp_vip_shanfu_rate_input)
    EditText etIcpVipShanfuRateInput;
    @BindView(R.id.tv_icp_vip_max_shanfu_rate)
    TextView tvIcpVipMaxShanfuRate;


    // 手刷笔数
    @BindView(R.id.tv_icp_min_card_count)
    TextView tvIcpMinCardCount;
    /**
     * Count rows use the same min, input and max triple. Their limits are also held as Float, so a
     * count is parsed and compared as a decimal number in exactly the way a rate is.
     */
    @BindView(R.id.et_icp_card_count_input)
    EditText etIcpCardCountInput;
    @BindView(R.id.tv_icp_max_card_count)
    TextView tvIcpMaxCardCount;

    @BindView(R.id.tv_icp_min_saoma_count)
    TextView tvIcpMinSaomaCount;
    @BindView(R.id.et_icp_saoma_count_input)
    EditText etIcpSaomaCountInput;
    @BindView(R.id.tv_icp_max_saoma_count)
    TextView tvIcpMaxSaomaCount;

    @BindView(R.id.tv_icp_min_shanfu_count)
    TextView tvIcpMinShanfuCount;
    @BindView(R.id.et_icp_shanfu_count_input)
    EditText etIcpShanfuCountInput;
    @BindView(R.id.tv_icp_max_shanfu_count)
    TextView tvIcpMaxShanfuCount;

    //vip手刷 笔数
    @BindView(R.id.tv_icp_vip_min_card_count)
    TextView tvIcpVipMinCardCount;
    @BindView(R.id.et_icp_vip_card_count_input)
    EditText etIcpVipCardCountInput;
    @BindView(R.id.tv_icp_vip_max_card_count)
    TextView tvIcpVipMaxCardCount;

    @BindView(R.id.tv_icp_vip_min_saoma_count)
    TextView tvIcpVipMinSaomaCount;
    @BindView(R.id.et_icp_vip_saoma_count_input)
    EditText etIcpVipSaomaCountInput;
    @BindView(R.id.tv_icp_vip_max_saoma_count)
    TextView tvIcpVipMaxSaomaCount;

    @BindView(R.id.tv_icp_vip_min_shanfu_count)
    TextView tvIcpVipMinShanfuCount;
    @BindView(R.id.et_icp_vip_shanfu_count_input)
    EditText etIcpVipShanfuCountInput;
    @BindView(R.id.tv_icp_vip_max_shanfu_count)
    TextView tvIcpVipMaxShanfuCount;

    // 活动分润 首单奖励 每个订单
    @BindView(R.id.tv_icp_max_act_bonus)
    TextView tvIcpMaxActBonus;
    /**
     * Bonus rows have just a maximum label and an input. Their watchers test only the upper limit,
     * and updateSaveButton passes null as their minimum, so an empty bonus field, read as 0,
     * passes as long as the maximum is not negative.
     */
    @BindView(R.id.et_icp_act_bonus_input)
    EditText etIcpActBonusInput;

    @BindView(R.id.tv_icp_max_first_order_bonus)
    TextView tvIcpMaxFirstOrderBonus;
    @BindView(R.id.et_icp_first_order_bonus_input)
    EditText etIcpFirstOrderBonusInput;


    @BindView(R.id.tv_icp_max_every_order_bonus)
    TextView tvIcpMaxEveryOrderBonus;
    @BindView(R.id.et_icp_every_order_bonus_input)
    EditText etIcpEveryOrderBonusInput;

    // 达标奖励 一达标 二达标 三达标
    @BindView(R.id.tv_icp_max_first_standard_bonus)
    TextView tvIcpMaxFirstStandardBonus;
    @BindView(R.id.et_icp_first_standard_bonus_input)
    EditText etIcpFirstStandardBonusInput;

    @BindView(R.id.tv_icp_max_second_standard_bonus)
    TextView tvIcpMaxSecondStandardBonus;
    @BindView(R.id.et_icp_second_standard_bonus_input)
    EditText etIcpSecondStandardBonusInput;

    @BindView(R.id.tv_icp_max_third_standard_bonus)
    TextView tvIcpMaxThirdStandardBonus;
    @BindView(R.id.et_icp_third_standard_bonus_input)
    EditText etIcpThirdStandardBonusInput;

    /**
     * The two deposit rows, named 199 and 119, carry both a maximum and a minimum label around
     * their input, and each sits in a container that the selected policy's show flag toggles.
     */
    @BindView(R.id.tv_icp_max_deposit_199_bonus)
    TextView tv_icp_max_deposit_199_bonus;
    @BindView(R.id.et_icp_deposit_199_bonus_input)
    EditText et_icp_deposit_199_bonus_input;
    @BindView(R.id.tv_icp_min_deposit_199_bonus)
    TextView tv_icp_min_deposit_199_bonus;


    @BindView(R.id.tv_icp_max_deposit_119_bonus)
    TextView tv_icp_max_deposit_119_bonus;
    @BindView(R.id.et_icp_deposit_119_bonus_input)
    EditText et_icp_deposit_119_bonus_input;
    @BindView(R.id.tv_icp_min_deposit_119_bonus)
    TextView tv_icp_min_deposit_119_bonus;

    // 有无提佣审核开模
    @BindView(R.id.ll_icp_commission)
    LinearLayout llIcpCommission;
    // 有无活动分润开模
    @BindView(R.id.ll_icp_act_bonus)
    LinearLayout llIcpActBonus;
    // 有无达标奖励开模
    @BindView(R.id.ll_icp_standard_bonus)
    LinearLayout llIcpStandardBonus;

    // 有无推广奖励
    @BindView(R.id.ll_icp_promotion_bonus)
    LinearLayout llIcpPromotionBonus;

    /**
     * Unlike the four section containers above, whose visibility comes from the settings request,
     * these two follow the selected policy: a show flag of "1" makes the row VISIBLE and any other
     * value makes it GONE. This is redone on each list load that fills the form and on each tab
     * click.
     */
    @BindView(R.id.ll_icp_deposit_199_bonus)
    LinearLayout ll_icp_deposit_199_bonus;
    @BindView(R.id.ll_icp_deposit_119_bonus)
    LinearLayout ll_icp_deposit_119_bonus;

    /**
     * Index into arrayList of the selected tab. It starts at 0, so the first load selects the
     * first policy; tab clicks change it, and the reload after a save passes it back so the same
     * position stays selected.
     */
    private int titlePosition = 0;
    /**
     * Backing list shared with the adapter. Each successful list load clears and refills it, and
     * each bean's isSelected string is "1" for the selected tab and "0" for the others, which
     * convert reads when painting the tabs.
     */
    private ArrayList<SRPPolicyListBean> arrayList = new ArrayList<>();
    /**
     * Built in initUI after the list request has been issued; the list callback and the tab click
     * handler call notifyDataSetChanged on it after they change arrayList.
     */
    private CommonAdapter<SRPPolicyListBean> adapter;
    /**
     * Policy id sent with the save request. It is set from the bean at titlePosition on each list
     * load that fills the form and from the clicked bean on a tab click, and is null until one of
     * those has run.
     */
    private String policy_id;


    //手刷费率
    private Float min_card_rate;
    /**
     * Limits are boxed Floats parsed with Float.valueOf from the selected bean's strings.
     * Comparisons such as min_card_rate > value unbox them, and unboxing a null Float throws
     * NullPointerException, so no check may run before a list load has assigned them.
     */
    private Float max_card_rate;
    private Float min_saoma_rate;
    private Float max_saoma_rate;
    private Float min_shanfu_rate;
    private Float max_shanfu_rate;

    //vip 手刷 费率

    private Float vip_min_card_rate;
    private Float vip_max_card_rate;
    private Float vip_min_saoma_rate;
    private Float vip_max_saoma_rate;
    private Float vip_min_shanfu_rate;
    private Float vip_max_shanfu_rate;

    //手刷笔数
    private Float min_card_count;
    /**
     * Count limits, parsed from the bean's count strings. With limit strings "1" and "10" they
     * become 1.0f and 10.0f, and an input of "9.5" lies inside that range just as "9" does.
     */
    private Float max_card_count;
    private Float min_saoma_count;
    private Float max_saoma_count;
    private Float min_shanfu_count;
    private Float max_shanfu_count;

    //vip 手刷 笔数
    private Float vip_min_card_count;
    private Float vip_max_card_count;
    private Float vip_min_saoma_count;
    private Float vip_max_saoma_count;
    private Float vip_min_shanfu_count;
    private Float vip_max_shanfu_count;


    //活动分润 首单奖励 每个订单
    private Float max_act_bonus;
    /**
     * Upper limits for the three order bonus inputs. There is no minimum field for them;
     * updateSaveButton passes null in its place.
     */
    private Float max_first_order_bonus;
    private Float max_every_order_bonus;

    //达标奖励 一达标 二达标 三达标

    private Float max_first_standard_bonus;
    /**
     * Upper limits for the three standard bonus inputs, read by their watchers and by
     * updateSaveButton.
     */
    private Float max_second_standard_bonus;
    private Float max_third_standard_bonus;

    /**
     * The 199 and 119 inputs are checked against these maxima by their watchers and by
     * updateSaveButton.
     */
    private Float max_deposit_level_199_bonus;
    private Float min_deposit_level_199_bonus;

    private Float max_deposit_level_119_bonus;
    private Float min_deposit_level_119_bonus;

    // Set once the input watchers have been attached, so later list loads reuse them.
    private boolean watchersAttached = false;

    /**
     * Sets the screen up in a fixed order: status bar styling, view binding, title and layout
     * manager, the two network requests, then the adapter. No form values exist yet when it
     * returns; they arrive with the list response.
     */
    @Override
    public void initUI() {

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // 设置字体颜色
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // ButterKnife.bind fills every @BindView field, so it has to come before the first view
        // access below and before either response can touch the views. The list request is started
        // before adapter is assigned further down, and its callback calls
        // adapter.notifyDataSetChanged, so this order relies on the response being delivered after
        // initUI has returned.
        ButterKnife.bind(this);
        // 修改标题
        tvProjectTitle.setText("设置底价");
        // 设置横向列表滚动
        rvIcpPolicy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 获取政策开模
        policy_setting();

        // 政策列表接口
        partner_policy_list(getIntent().getStringExtra("user_id"),titlePosition);
        // 刷卡政策列表
        adapter = new CommonAdapter<SRPPolicyListBean>(context,
                R.layout.item_icp_policy_list, arrayList) {

            // Called for each bound tab. It paints the tab from the bean's isSelected flag and
            // installs a fresh click listener that captures this position, so a recycled view acts
            // for the bean it is currently showing.
            @Override
            protected void convert(ViewHolder holder, SRPPolicyListBean bean, final int position) {
                TextView tvName = holder.getView(R.id.item_tv_icp_policy_name);
                View vSelected = holder.getView(R.id.item_v_selected);
                tvName.setText(bean.getPolicy_name());

                // Only the exact string "1" selects; "0", null or any other value leaves the tab
                // unselected. setSelected switches the selected state of the name view, and the
                // indicator view is shown or hidden alongside it.
                if ("1".equals(bean.getIsSelected())) {
                    tvName.setSelected(true);
                    vSelected.setVisibility(View.VISIBLE);

                }else {
                    // INVISIBLE rather than GONE keeps the indicator's space in the item's layout,
                    // so the item does not change shape when the selection moves away from it.
                    tvName.setSelected(false);
                    vSelected.setVisibility(View.INVISIBLE);
                }

                // 政策列表 tab 点击事件
                tvName.setOnClickListener(new View.OnClickListener() {
                    // Switches the form to the clicked policy in place, without a network call: it
                    // moves the selection flag, records policy_id and titlePosition, refills every
                    // label, input and Float limit from the clicked bean, rechecks the save
                    // button, and repaints the tabs.
                    @Override
                    public void onClick(View view) {

                        // Clears every flag before setting one, so exactly one bean holds "1"
                        // afterwards. For three policies with the second one clicked, the flags
                        // end as "0", "1", "0".
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");

                        };
                        arrayList.get(position).setIsSelected("1");
                        // 找出 政策列表 对应 点击的某项政策的 id
                        policy_id = arrayList.get(position).getPolicy_id();
                        // 对应标题
                        titlePosition = position;

                        // 显示和隐藏对应政策的 199 和 119 开关

                        if ("1".equals(arrayList.get(position).getDeposit_level_119_show())) {
                            // The 119 and 199 rows follow the clicked bean's show flags; a null
                            // flag is not equal to "1" and therefore hides the row.
                            ll_icp_deposit_119_bonus.setVisibility(View.VISIBLE);

                        }else {
                            ll_icp_deposit_119_bonus.setVisibility(View.GONE);

                        }
                        if ("1".equals(arrayList.get(position).getDeposit_level_199_show())) {
                            ll_icp_deposit_199_bonus.setVisibility(View.VISIBLE);

                        }else {
                            ll_icp_deposit_199_bonus.setVisibility(View.GONE);

                        }

                        // 手刷费率
                        tvIcpMinCardRate.setText(arrayList.get(position).getMin_card_rate());
                        // Once the watchers are attached, this setText fires the card-rate watcher
                        // at once, while min_card_rate and max_card_rate below still hold the
                        // previously shown policy's limits. Each later setText in this handler
                        // does the same for its own field, which is why the button is recomputed
                        // once more at the end, after every limit has been replaced.
                        etIcpCardRateInput.setText(arrayList.get(position).getDefault_card_rate() );
                        tvIcpMaxCardRate.setText(arrayList.get(position).getMax_card_rate());
                        // Float.valueOf parses the same string the minimum label shows, so "0.5"
                        // becomes 0.5f. A null or non-numeric string makes it throw, and the
                        // fields after this point are then not filled.
                        min_card_rate = Float.valueOf( arrayList.get(position).getMin_card_rate() );
                        max_card_rate = Float.valueOf( arrayList.get(position).getMax_card_rate() );

                        tvIcpMinSaomaRate.setText(arrayList.get(position).getMin_saoma_rate());
                        etIcpSaomaRateInput.setText(arrayList.get(position).getDefault_saoma_rate() );
                        tvIcpMaxSaomaRate.setText(arrayList.get(position).getMax_saoma_rate());
                        min_saoma_rate = Float.valueOf( arrayList.get(position).getMin_saoma_rate() );
                        max_saoma_rate = Float.valueOf( arrayList.get(position).getMax_saoma_rate() );

                        tvIcpMinShanfuRate.setText(arrayList.get(position).getMin_shanfu_rate());
                        etIcpShanfuRateInput.setText(arrayList.get(position).getDefault_shanfu_rate() );
                        tvIcpMaxShanfuRate.setText(arrayList.get(position).getMax_shanfu_rate());
                        min_shanfu_rate = Float.valueOf( arrayList.get(position).getMin_shanfu_rate() );
                        max_shanfu_rate = Float.valueOf( arrayList.get(position).getMax_shanfu_rate() );

                        // vip手刷设置

                        tvIcpVipMinCardRate.setText(arrayList.get(position).getVip_min_card_rate());
                        // The VIP block repeats the same steps per row: minimum label, input
                        // default, maximum label, then both Float limits, all taken from the vip_*
                        // getters of the clicked bean.
                        etIcpVipCardRateInput.setText(arrayList.get(position).getVip_default_card_rate() );
                        tvIcpVipMaxCardRate.setText(arrayList.get(position).getVip_max_card_rate());
                        vip_min_card_rate = Float.valueOf( arrayList.get(position).getVip_min_card_rate() );
                        vip_max_card_rate = Float.valueOf( arrayList.get(position).getVip_max_card_rate() );

                        tvIcpVipMinSaomaRate.setText(arrayList.get(position).getVip_min_saoma_rate());
                        etIcpVipSaomaRateInput.setText(arrayList.get(position).getVip_default_saoma_rate() );
                        tvIcpVipMaxSaomaRate.setText(arrayList.get(position).getVip_max_saoma_rate());
                        vip_min_saoma_rate = Float.valueOf( arrayList.get(position).getVip_min_saoma_rate() );
                        vip_max_saoma_rate = Float.valueOf( arrayList.get(position).getVip_max_saoma_rate() );

                        tvIcpVipMinShanfuRate.setText(arrayList.get(position).getVip_min_shanfu_rate());
                        etIcpVipShanfuRateInput.setText(arrayList.get(position).getVip_default_shanfu_rate() );
                        tvIcpVipMaxShanfuRate.setText(arrayList.get(position).getVip_max_shanfu_rate());
                        vip_min_shanfu_rate = Float.valueOf( arrayList.get(position).getVip_min_shanfu_rate() );
                        vip_max_shanfu_rate = Float.valueOf( arrayList.get(position).getVip_max_shanfu_rate() );

                        // 手刷笔数
                        tvIcpMinCardCount.setText(arrayList.get(position).getMin_card_count());
                        // Counts follow the same pattern; a default such as "20" is written into
                        // the input as text, and the minimum and maximum become Floats.
                        etIcpCardCountInput.setText(arrayList.get(position).getDefault_card_count() );
                        tvIcpMaxCardCount.setText(arrayList.get(position).getMax_card_count());
                        min_card_count = Float.valueOf( arrayList.get(position).getMin_card_count() );
                        max_card_count = Float.valueOf( arrayList.get(position).getMax_card_count() );

                        tvIcpMinSaomaCount.setText(arrayList.get(position).getMin_saoma_count());
                        etIcpSaomaCountInput.setText(arrayList.get(position).getDefault_saoma_count() );
                        tvIcpMaxSaomaCount.setText(arrayList.get(position).getMax_saoma_count());
                        min_saoma_count = Float.valueOf( arrayList.get(position).getMin_saoma_count() );
                        max_saoma_count = Float.valueOf( arrayList.get(position).getMax_saoma_count() );

                        tvIcpMinShanfuCount.setText(arrayList.get(position).getMin_shanfu_count());
                        etIcpShanfuCountInput.setText(arrayList.get(position).getDefault_shanfu_count() );
                        tvIcpMaxShanfuCount.setText(arrayList.get(position).getMax_shanfu_count());
                        min_shanfu_count = Float.valueOf( arrayList.get(position).getMin_shanfu_count() );
                        max_shanfu_count = Float.valueOf( arrayList.get(position).getMax_shanfu_count() );

                        // vip手刷笔数
                        tvIcpVipMinCardCount.setText(arrayList.get(position).getVip_min_card_count());
                        etIcpVipCardCountInput.setText(arrayList.get(position).getVip_default_card_count() );
                        tvIcpVipMaxCardCount.setText(arrayList.get(position).getVip_max_card_count());
                        vip_min_card_count = Float.valueOf( arrayList.get(position).getVip_min_card_count() );
                        vip_max_card_count = Float.valueOf( arrayList.get(position).getVip_max_card_count() );

                        tvIcpVipMinSaomaCount.setText(arrayList.get(position).getVip_min_saoma_count());
                        etIcpVipSaomaCountInput.setText(arrayList.get(position).getVip_default_saoma_count() );
                        tvIcpVipMaxSaomaCount.setText(arrayList.get(position).getVip_max_saoma_count());
                        vip_min_saoma_count = Float.valueOf( arrayList.get(position).getVip_min_saoma_count() );
                        vip_max_saoma_count = Float.valueOf( arrayList.get(position).getVip_max_saoma_count() );

                        tvIcpVipMinShanfuCount.setText(arrayList.get(position).getVip_min_shanfu_count());
                        etIcpVipShanfuCountInput.setText(arrayList.get(position).getVip_default_shanfu_count() );
                        tvIcpVipMaxShanfuCount.setText(arrayList.get(position).getVip_max_shanfu_count());
                        vip_min_shanfu_count = Float.valueOf( arrayList.get(position).getVip_min_shanfu_count() );
                        vip_max_shanfu_count = Float.valueOf( arrayList.get(position).getVip_max_shanfu_count() );

                        // 活动奖励
                        tvIcpMaxActBonus.setText(arrayList.get(position).getMax_act_bonus());
                        // Bonus rows receive only a maximum label and a default value; no minimum
                        // exists for them, so only the maximum Float is replaced here.
                        etIcpActBonusInput.setText(arrayList.get(position).getDefault_act_bonus() );
                        max_act_bonus = Float.valueOf( arrayList.get(position).getMax_act_bonus() );
                        tvIcpMaxFirstOrderBonus.setText(arrayList.get(position).getMax_first_order_bonus());
                        etIcpFirstOrderBonusInput.setText(arrayList.get(position).getDefault_first_order_bonus() );
                        max_first_order_bonus = Float.valueOf( arrayList.get(position).getMax_first_order_bonus() );
                        tvIcpMaxEveryOrderBonus.setText(arrayList.get(position).getMax_every_order_bonus());
                        etIcpEveryOrderBonusInput.setText(arrayList.get(position).getDefault_every_order_bonus() );
                        max_every_order_bonus = Float.valueOf( arrayList.get(position).getMax_every_order_bonus() );

                        // Standard bonuses are filled the same way as the order bonuses, one
                        // maximum label, default and maximum Float per row.
                        tvIcpMaxFirstStandardBonus.setText(arrayList.get(position).getMax_first_standard_bonus());
                        etIcpFirstStandardBonusInput.setText(arrayList.get(position).getDefault_first_standard_bonus() );
                        max_first_standard_bonus = Float.valueOf( arrayList.get(position).getMax_first_standard_bonus() );
                        tvIcpMaxSecondStandardBonus.setText(arrayList.get(position).getMax_second_standard_bonus());
                        etIcpSecondStandardBonusInput.setText(arrayList.get(position).getDefault_second_standard_bonus() );
                        max_second_standard_bonus = Float.valueOf( arrayList.get(position).getMax_second_standard_bonus() );
                        tvIcpMaxThirdStandardBonus.setText(arrayList.get(position).getMax_third_standard_bonus());
                        etIcpThirdStandardBonusInput.setText(arrayList.get(position).getDefault_third_standard_bonus() );
                        max_third_standard_bonus = Float.valueOf( arrayList.get(position).getMax_third_standard_bonus() );

                        // For the 119 row the minimum label is filled too and both limits are
                        // parsed; the 199 row below follows the same order.
                        tv_icp_max_deposit_119_bonus.setText(arrayList.get(position).getMax_deposit_level_119_bonus());
                        et_icp_deposit_119_bonus_input.setText(arrayList.get(position).getDefault_deposit_level_119_bonus() );
                        tv_icp_min_deposit_119_bonus.setText(arrayList.get(position).getMin_deposit_level_119_bonus());
                        max_deposit_level_119_bonus = Float.valueOf( arrayList.get(position).getMax_deposit_level_119_bonus() );
                        min_deposit_level_119_bonus = Float.valueOf( arrayList.get(position).getMin_deposit_level_119_bonus() );

                        tv_icp_max_deposit_199_bonus.setText(arrayList.get(position).getMax_deposit_level_199_bonus());
                        et_icp_deposit_199_bonus_input.setText(arrayList.get(position).getDefault_deposit_level_199_bonus() );
                        tv_icp_min_deposit_199_bonus.setText(arrayList.get(position).getMin_deposit_level_199_bonus());
                        max_deposit_level_199_bonus = Float.valueOf( arrayList.get(position).getMax_deposit_level_199_bonus() );
                        min_deposit_level_199_bonus = Float.valueOf( arrayList.get(position).getMin_deposit_level_199_bonus() );

                        // The save button is rechecked against the bounds of the policy now shown.
                        updateSaveButton();




                        // Rebinds all tabs so convert repaints them from the new flags; without
                        // this the previously selected tab would keep its highlight until it
                        // happened to be rebound.
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };

        // 政策列表横向
        rvIcpPolicy.setAdapter(adapter);


    }


    // 获取政策设置开关
    private void policy_setting() {
        // The request carries an empty parameter map and the tag "icp", which the callback
        // compares with flag before touching any view.
        Map<String, String> data = new HashMap<String, String>();
        NetData.HeadGet("https://api.sample-host.example/api/team/policy_setting", data, "icp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String flag) {
                // Any flag other than "icp" ends the callback with the section visibility
                // unchanged.
                if (!flag.equals("icp")) {
                    return;
                }
                JSONObject objectData = object.optJSONObject("data");
                // A value of "0" hides a section and every other value shows it; optString returns
                // an empty string for a missing key, so an absent flag also shows the section. For
                // data {"open_commission":"0","open_act_bonus":"1"} the commission section is
                // hidden while the act bonus, standard bonus and promotion sections are shown.
                if ("0".equals(objectData.optString("open_commission"))){
                    llIcpCommission.setVisibility(View.GONE);
                }else {
                    llIcpCommission.setVisibility(View.VISIBLE);
                }
                if ("0".equals(objectData.optString("open_act_bonus"))){
                    llIcpActBonus.setVisibility(View.GONE);
                }else {
                    llIcpActBonus.setVisibility(View.VISIBLE);
                }
                if ("0".equals(objectData.optString("open_standard_bonus"))){
                    llIcpStandardBonus.setVisibility(View.GONE);
                }else {
                    llIcpStandardBonus.setVisibility(View.VISIBLE);
                }
                if ("0".equals(objectData.optString("open_promotion_bonus"))){
                    llIcpPromotionBonus.setVisibility(View.GONE);
                }else {
                    llIcpPromotionBonus.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void failed(JSONObject error) {
                // On failure the server's message is toasted, an empty string if the error has
                // none, and the sections keep whatever visibility they already had.
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    // 政策列表接口
    private void partner_policy_list(String ids, final int titlePosition) {

        // The titlePosition parameter shadows the field of the same name; the callback reads this
        // parameter, that is, the index as it was when the request was made.
        Map<String, String> map = new HashMap<String, String>();
        // Both callers take user_id from the launching intent, so the list loaded here and the
        // save request address the same user.
        map.put("user_id",ids );


        NetData.HeadGet("https://api.sample-host.example/api/team/partner_policy_list", map, "icp", new NetData.CallBackJSON() {
            @Override
            public void succeed(org.json.JSONObject object, String flag) {

                // Responses tagged with anything but "icp" are ignored, leaving the list and the
                // form as they were.
                if (!flag.equals("icp")) {
                    return;
                }

                // The list is replaced as a whole, so earlier beans and their selection flags are
                // dropped and the selection is rebuilt from titlePosition alone.
                arrayList.clear();
                // The response must carry "data" as an array. The form below is filled only when
                // it has an entry at titlePosition.
                JSONArray array = object.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    Gson gson = new Gson();
                    // Each element is serialized back to a JSON string and mapped onto
                    // SRPPolicyListBean by Gson, so the bean's fields decide which keys are read;
                    // their string values later feed both the labels and the Float limits.
                    SRPPolicyListBean bean = gson.fromJson(item.toString(), SRPPolicyListBean.class);
                    // Selection is restored by index: only the element at titlePosition gets "1".
                    // If the new list has no element at that index, no tab is selected and the
                    // size check after the loop returns before the form is touched.
                    if (i == titlePosition) {
                        bean.setIsSelected("1");
                    }else {
                        bean.setIsSelected("0");
                    }
                    // notifyDataSetChanged runs once per element, so the tab strip repaints while
                    // the list grows, and the call made for the last element leaves it matching
                    // the full list.
                    arrayList.add(bean);
                    // 数据更新
                    adapter.notifyDataSetChanged();
                }

                // no policy to show
                if (arrayList.size() <= titlePosition) return;

                // 默认选择某项政策的 id
                policy_id = arrayList.get(titlePosition).getPolicy_id();

                // 显示和隐藏对应政策的 199 和 119 开关

                if ("1".equals(arrayList.get(titlePosition).getDeposit_level_119_show())) {
                    // Same show-flag rule as on a tab click: "1" shows the 119 row, anything else,
                    // including a null flag, hides it.
                    ll_icp_deposit_119_bonus.setVisibility(View.VISIBLE);

                }else {
                    ll_icp_deposit_119_bonus.setVisibility(View.GONE);

                }
                if ("1".equals(arrayList.get(titlePosition).getDeposit_level_199_show())) {
                    ll_icp_deposit_199_bonus.setVisibility(View.VISIBLE);

                }else {
                    ll_icp_deposit_199_bonus.setVisibility(View.GONE);

                }

                // 手刷费率
                tvIcpMinCardRate.setText(arrayList.get(titlePosition).getMin_card_rate());
                // On the first load no watcher is attached yet, so these setText calls only fill
                // the fields. On reloads after a save the attached watchers fire for each one,
                // while the limit assigned a few lines below may still hold the value from before
                // the reload.
                etIcpCardRateInput.setText(arrayList.get(titlePosition).getDefault_card_rate() );
                tvIcpMaxCardRate.setText(arrayList.get(titlePosition).getMax_card_rate());
                // Parsed right after the labels so the Float limits match what is displayed; a
                // minimum "0.5" and maximum "0.6" become 0.5f and 0.6f.
                min_card_rate = Float.valueOf( arrayList.get(titlePosition).getMin_card_rate() );
                max_card_rate = Float.valueOf( arrayList.get(titlePosition).getMax_card_rate() );

                tvIcpMinSaomaRate.setText(arrayList.get(titlePosition).getMin_saoma_rate());
                etIcpSaomaRateInput.setText(arrayList.get(titlePosition).getDefault_saoma_rate() );
                tvIcpMaxSaomaRate.setText(arrayList.get(titlePosition).getMax_saoma_rate());
                min_saoma_rate = Float.valueOf( arrayList.get(titlePosition).getMin_saoma_rate() );
                max_saoma_rate = Float.valueOf( arrayList.get(titlePosition).getMax_saoma_rate() );

                tvIcpMinShanfuRate.setText(arrayList.get(titlePosition).getMin_shanfu_rate());
                etIcpShanfuRateInput.setText(arrayList.get(titlePosition).getDefault_shanfu_rate() );
                tvIcpMaxShanfuRate.setText(arrayList.get(titlePosition).getMax_shanfu_rate());
                min_shanfu_rate = Float.valueOf( arrayList.get(titlePosition).getMin_shanfu_rate() );
                max_shanfu_rate = Float.valueOf( arrayList.get(titlePosition).getMax_shanfu_rate() );

                // vip手刷费率

                tvIcpVipMinCardRate.setText(arrayList.get(titlePosition).getVip_min_card_rate());
                // VIP rates are filled from the vip_* getters of the bean at titlePosition, row by
                // row as for the standard rates.
                etIcpVipCardRateInput.setText(arrayList.get(titlePosition).getVip_default_card_rate() );
                tvIcpVipMaxCardRate.setText(arrayList.get(titlePosition).getVip_max_card_rate());
                vip_min_card_rate = Float.valueOf( arrayList.get(titlePosition).getVip_min_card_rate() );
                vip_max_card_rate = Float.valueOf( arrayList.get(titlePosition).getVip_max_card_rate() );

                tvIcpVipMinSaomaRate.setText(arrayList.get(titlePosition).getVip_min_saoma_rate());
                etIcpVipSaomaRateInput.setText(arrayList.get(titlePosition).getVip_default_saoma_rate() );
                tvIcpVipMaxSaomaRate.setText(arrayList.get(titlePosition).getVip_max_saoma_rate());
                vip_min_saoma_rate = Float.valueOf( arrayList.get(titlePosition).getVip_min_saoma_rate() );
                vip_max_saoma_rate = Float.valueOf( arrayList.get(titlePosition).getVip_max_saoma_rate() );

                tvIcpVipMinShanfuRate.setText(arrayList.get(titlePosition).getVip_min_shanfu_rate());
                etIcpVipShanfuRateInput.setText(arrayList.get(titlePosition).getVip_default_shanfu_rate() );
                tvIcpVipMaxShanfuRate.setText(arrayList.get(titlePosition).getVip_max_shanfu_rate());
                vip_min_shanfu_rate = Float.valueOf( arrayList.get(titlePosition).getVip_min_shanfu_rate() );
                vip_max_shanfu_rate = Float.valueOf( arrayList.get(titlePosition).getVip_max_shanfu_rate() );


                // 手刷笔数
                tvIcpMinCardCount.setText(arrayList.get(titlePosition).getMin_card_count());
                // Count defaults are written as text and their limits parsed as Floats, exactly as
                // in the tab click handler.
                etIcpCardCountInput.setText(arrayList.get(titlePosition).getDefault_card_count() );
                tvIcpMaxCardCount.setText(arrayList.get(titlePosition).getMax_card_count());
                min_card_count = Float.valueOf( arrayList.get(titlePosition).getMin_card_count() );
                max_card_count = Float.valueOf( arrayList.get(titlePosition).getMax_card_count() );

                tvIcpMinSaomaCount.setText(arrayList.get(titlePosition).getMin_saoma_count());
                etIcpSaomaCountInput.setText(arrayList.get(titlePosition).getDefault_saoma_count() );
                tvIcpMaxSaomaCount.setText(arrayList.get(titlePosition).getMax_saoma_count());
                min_saoma_count = Float.valueOf( arrayList.get(titlePosition).getMin_saoma_count() );
                max_saoma_count = Float.valueOf( arrayList.get(titlePosition).getMax_saoma_count() );

                tvIcpMinShanfuCount.setText(arrayList.get(titlePosition).getMin_shanfu_count());
                etIcpShanfuCountInput.setText(arrayList.get(titlePosition).getDefault_shanfu_count() );
                tvIcpMaxShanfuCount.setText(arrayList.get(titlePosition).getMax_shanfu_count());
                min_shanfu_count = Float.valueOf( arrayList.get(titlePosition).getMin_shanfu_count() );
                max_shanfu_count = Float.valueOf( arrayList.get(titlePosition).getMax_shanfu_count() );

                // vip手刷笔数
                tvIcpVipMinCardCount.setText(arrayList.get(titlePosition).getVip_min_card_count());
                etIcpVipCardCountInput.setText(arrayList.get(titlePosition).getVip_default_card_count() );
                tvIcpVipMaxCardCount.setText(arrayList.get(titlePosition).getVip_max_card_count());
                vip_min_card_count = Float.valueOf( arrayList.get(titlePosition).getVip_min_card_count() );
                vip_max_card_count = Float.valueOf( arrayList.get(titlePosition).getVip_max_card_count() );

                tvIcpVipMinSaomaCount.setText(arrayList.get(titlePosition).getVip_min_saoma_count());
                etIcpVipSaomaCountInput.setText(arrayList.get(titlePosition).getVip_default_saoma_count() );
                tvIcpVipMaxSaomaCount.setText(arrayList.get(titlePosition).getVip_max_saoma_count());
                vip_min_saoma_count = Float.valueOf( arrayList.get(titlePosition).getVip_min_saoma_count() );
                vip_max_saoma_count = Float.valueOf( arrayList.get(titlePosition).getVip_max_saoma_count() );

                tvIcpVipMinShanfuCount.setText(arrayList.get(titlePosition).getVip_min_shanfu_count());
                etIcpVipShanfuCountInput.setText(arrayList.get(titlePosition).getVip_default_shanfu_count() );
                tvIcpVipMaxShanfuCount.setText(arrayList.get(titlePosition).getVip_max_shanfu_count());
                vip_min_shanfu_count = Float.valueOf( arrayList.get(titlePosition).getVip_min_shanfu_count() );
                vip_max_shanfu_count = Float.valueOf( arrayList.get(titlePosition).getVip_max_shanfu_count() );

                // 活动奖励
                tvIcpMaxActBonus.setText(arrayList.get(titlePosition).getMax_act_bonus());
                // Bonus inputs get their defaults and maxima; none of these rows has a minimum.
                etIcpActBonusInput.setText(arrayList.get(titlePosition).getDefault_act_bonus() );
                max_act_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_act_bonus() );
                tvIcpMaxFirstOrderBonus.setText(arrayList.get(titlePosition).getMax_first_order_bonus());
                etIcpFirstOrderBonusInput.setText(arrayList.get(titlePosition).getDefault_first_order_bonus() );
                max_first_order_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_first_order_bonus() );
                tvIcpMaxEveryOrderBonus.setText(arrayList.get(titlePosition).getMax_every_order_bonus());
                etIcpEveryOrderBonusInput.setText(arrayList.get(titlePosition).getDefault_every_order_bonus() );
                max_every_order_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_every_order_bonus() );

                tvIcpMaxFirstStandardBonus.setText(arrayList.get(titlePosition).getMax_first_standard_bonus());
                etIcpFirstStandardBonusInput.setText(arrayList.get(titlePosition).getDefault_first_standard_bonus() );
                max_first_standard_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_first_standard_bonus() );
                tvIcpMaxSecondStandardBonus.setText(arrayList.get(titlePosition).getMax_second_standard_bonus());
                etIcpSecondStandardBonusInput.setText(arrayList.get(titlePosition).getDefault_second_standard_bonus() );
                max_second_standard_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_second_standard_bonus() );
                tvIcpMaxThirdStandardBonus.setText(arrayList.get(titlePosition).getMax_third_standard_bonus());
                etIcpThirdStandardBonusInput.setText(arrayList.get(titlePosition).getDefault_third_standard_bonus() );
                max_third_standard_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_third_standard_bonus() );

                tv_icp_max_deposit_119_bonus.setText(arrayList.get(titlePosition).getMax_deposit_level_119_bonus());
                // The 119 row, like the 199 row after it, takes a default, a maximum label and a
                // minimum label, and both limits are stored.
                et_icp_deposit_119_bonus_input.setText(arrayList.get(titlePosition).getDefault_deposit_level_119_bonus() );
                tv_icp_min_deposit_119_bonus.setText(arrayList.get(titlePosition).getMin_deposit_level_119_bonus());
                max_deposit_level_119_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_deposit_level_119_bonus() );
                min_deposit_level_119_bonus = Float.valueOf( arrayList.get(titlePosition).getMin_deposit_level_119_bonus() );

                tv_icp_max_deposit_199_bonus.setText(arrayList.get(titlePosition).getMax_deposit_level_199_bonus());
                et_icp_deposit_199_bonus_input.setText(arrayList.get(titlePosition).getDefault_deposit_level_199_bonus() );
                tv_icp_min_deposit_199_bonus.setText(arrayList.get(titlePosition).getMin_deposit_level_199_bonus());
                max_deposit_level_199_bonus = Float.valueOf( arrayList.get(titlePosition).getMax_deposit_level_199_bonus() );
                min_deposit_level_199_bonus = Float.valueOf( arrayList.get(titlePosition).getMin_deposit_level_199_bonus() );


                // 获取到设置默认数据之后 监听 用户输入变化

                TextWatcher tw_card_rate = new TextWatcher() {

                    // Only onTextChanged does any work; the other two callbacks are required by
                    // TextWatcher and left empty in every watcher here.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Reads the whole field rather than the changed span: it turns the text into a
                    // number, then disables the shared save button if the number lies outside
                    // min_card_rate to max_card_rate, and otherwise lets updateSaveButton decide
                    // from all fields. The limits are inclusive: with 0.5 and 0.6, "0.5" and "0.6"
                    // pass while "0.49" and "0.61" disable the button.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Starts at 0 so that an empty field counts as 0 and is judged against the
                        // minimum like any other value.
                        float value=0.0f;

                        if(etIcpCardRateInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            // A second point exists when a search that starts just after the first
                            // point finds another one. For "1.2." the first point is at index 1
                            // and the search from index 2 finds index 3, so the last character is
                            // dropped and the text becomes "1.2".
                            if (etIcpCardRateInput.getText().toString().indexOf(".", etIcpCardRateInput.getText().toString().indexOf(".")+1)>0){
                                // setText re-enters this watcher synchronously because it is still
                                // attached; the nested call sees the shortened text, makes its own
                                // check and returns before this outer call continues.
                                etIcpCardRateInput.setText(etIcpCardRateInput.getText().toString().substring(0,etIcpCardRateInput.getText().toString().length()-1));
                                // setText replaces the text and its cursor, so the cursor is put
                                // back at the end of the shortened text to let typing continue
                                // there.
                                etIcpCardRateInput.setSelection(etIcpCardRateInput.getText().toString().length());
                                // parseInput rather than Float.parseFloat, because the shortened
                                // text can be a lone "." which has to count as 0.
                                value =parseInput(etIcpCardRateInput.getText()
                                        .toString());
                            }else {
                                // Exactly one point: "0." gives 0.0 and ".5" gives 0.5, and a lone
                                // "." gives 0 through parseInput.
                                value =parseInput(etIcpCardRateInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpCardRateInput.getText()
                                .toString().equals("")) {
                             // No point and not empty, so plain digits such as "3" parse to 3.0.
                             value =Float.parseFloat(etIcpCardRateInput.getText()
                                    .toString());
                        }

                        // The minimum is tested before the maximum; either failure turns off
                        // clicks and the enabled state together.
                        if (min_card_rate > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>max_card_rate) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            // This field is within its limits, but other fields may not be, so
                            // enabling is left to updateSaveButton, which rechecks all twenty
                            // inputs.
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_saoma_rate = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Same steps as the card-rate watcher, applied to the saoma input against
                    // min_saoma_rate and max_saoma_rate. With limits 0.4 and 0.6, typing "0.65"
                    // disables the button straight away, and deleting back to "0.6" hands the
                    // decision to updateSaveButton.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpSaomaRateInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpSaomaRateInput.getText().toString().indexOf(".", etIcpSaomaRateInput.getText().toString().indexOf(".")+1)>0){
                                etIcpSaomaRateInput.setText(etIcpSaomaRateInput.getText().toString().substring(0,etIcpSaomaRateInput.getText().toString().length()-1));
                                etIcpSaomaRateInput.setSelection(etIcpSaomaRateInput.getText().toString().length());
                                value =parseInput(etIcpSaomaRateInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpSaomaRateInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpSaomaRateInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpSaomaRateInput.getText()
                                    .toString());
                        }

                        if (min_saoma_rate > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>max_saoma_rate) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_shanfu_rate = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Same steps for the shanfu input. An out-of-range value here disables the
                    // button without looking at any other field; only an in-range value leads to
                    // the full recheck.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpShanfuRateInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpShanfuRateInput.getText().toString().indexOf(".", etIcpShanfuRateInput.getText().toString().indexOf(".")+1)>0){
                                etIcpShanfuRateInput.setText(etIcpShanfuRateInput.getText().toString().substring(0,etIcpShanfuRateInput.getText().toString().length()-1));
                                etIcpShanfuRateInput.setSelection(etIcpShanfuRateInput.getText().toString().length());
                                value =parseInput(etIcpShanfuRateInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpShanfuRateInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpShanfuRateInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpShanfuRateInput.getText()
                                    .toString());
                        }

                        // For limits 0.3 and 0.6: "" reads as 0 and disables, "0.3" passes, "0.7"
                        // disables.
                        if (min_shanfu_rate > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>max_shanfu_rate) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                // vip 手刷费率

                TextWatcher tw_vip_card_rate = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Checks the VIP card input against the VIP limits only, so a value that would
                    // be fine as a standard card rate can still disable the button here if the VIP
                    // range is different.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpVipCardRateInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpVipCardRateInput.getText().toString().indexOf(".", etIcpVipCardRateInput.getText().toString().indexOf(".")+1)>0){
                                etIcpVipCardRateInput.setText(etIcpVipCardRateInput.getText().toString().substring(0,etIcpVipCardRateInput.getText().toString().length()-1));
                                etIcpVipCardRateInput.setSelection(etIcpVipCardRateInput.getText().toString().length());
                                value =parseInput(etIcpVipCardRateInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpVipCardRateInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpVipCardRateInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpVipCardRateInput.getText()
                                    .toString());
                        }

                        if (vip_min_card_rate > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>vip_max_card_rate) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_vip_saoma_rate = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // VIP saoma input against vip_min_saoma_rate and vip_max_saoma_rate, with the
                    // same point trimming and inclusive limits as the other rate watchers.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpVipSaomaRateInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpVipSaomaRateInput.getText().toString().indexOf(".", etIcpVipSaomaRateInput.getText().toString().indexOf(".")+1)>0){
                                etIcpVipSaomaRateInput.setText(etIcpVipSaomaRateInput.getText().toString().substring(0,etIcpVipSaomaRateInput.getText().toString().length()-1));
                                etIcpVipSaomaRateInput.setSelection(etIcpVipSaomaRateInput.getText().toString().length());
                                value =parseInput(etIcpVipSaomaRateInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpVipSaomaRateInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpVipSaomaRateInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpVipSaomaRateInput.getText()
                                    .toString());
                        }

                        if (vip_min_saoma_rate > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>vip_max_saoma_rate) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_vip_shanfu_rate = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // VIP shanfu input against its own VIP limits; its in-range branch still
                    // rechecks all fields, including the standard ones.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpVipShanfuRateInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpVipShanfuRateInput.getText().toString().indexOf(".", etIcpVipShanfuRateInput.getText().toString().indexOf(".")+1)>0){
                                etIcpVipShanfuRateInput.setText(etIcpVipShanfuRateInput.getText().toString().substring(0,etIcpVipShanfuRateInput.getText().toString().length()-1));
                                etIcpVipShanfuRateInput.setSelection(etIcpVipShanfuRateInput.getText().toString().length());
                                value =parseInput(etIcpVipShanfuRateInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpVipShanfuRateInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpVipShanfuRateInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpVipShanfuRateInput.getText()
                                    .toString());
                        }

                        if (vip_min_shanfu_rate > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>vip_max_shanfu_rate) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                // 手刷笔数
                TextWatcher tw_card_count = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Counts are parsed as decimals like the rates: with limits 1 and 10, "10"
                    // passes, "10.5" disables and "0" disables because it is below the minimum.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpCardCountInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpCardCountInput.getText().toString().indexOf(".", etIcpCardCountInput.getText().toString().indexOf(".")+1)>0){
                                etIcpCardCountInput.setText(etIcpCardCountInput.getText().toString().substring(0,etIcpCardCountInput.getText().toString().length()-1));
                                etIcpCardCountInput.setSelection(etIcpCardCountInput.getText().toString().length());
                                value =parseInput(etIcpCardCountInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpCardCountInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpCardCountInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpCardCountInput.getText()
                                    .toString());
                        }

                        if (min_card_count > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>max_card_count) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_saoma_count = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Saoma count input against min_saoma_count and max_saoma_count; a second
                    // point typed here is trimmed just as in the rate fields.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpSaomaCountInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpSaomaCountInput.getText().toString().indexOf(".", etIcpSaomaCountInput.getText().toString().indexOf(".")+1)>0){
                                etIcpSaomaCountInput.setText(etIcpSaomaCountInput.getText().toString().substring(0,etIcpSaomaCountInput.getText().toString().length()-1));
                                etIcpSaomaCountInput.setSelection(etIcpSaomaCountInput.getText().toString().length());
                                value =parseInput(etIcpSaomaCountInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpSaomaCountInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpSaomaCountInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpSaomaCountInput.getText()
                                    .toString());
                        }

                        if (min_saoma_count > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>max_saoma_count) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_shanfu_count = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Shanfu count input. An emptied field reads as 0, so it disables the button
                    // whenever min_shanfu_count is above 0.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpShanfuCountInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpShanfuCountInput.getText().toString().indexOf(".", etIcpShanfuCountInput.getText().toString().indexOf(".")+1)>0){
                                etIcpShanfuCountInput.setText(etIcpShanfuCountInput.getText().toString().substring(0,etIcpShanfuCountInput.getText().toString().length()-1));
                                etIcpShanfuCountInput.setSelection(etIcpShanfuCountInput.getText().toString().length());
                                value =parseInput(etIcpShanfuCountInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpShanfuCountInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpShanfuCountInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpShanfuCountInput.getText()
                                    .toString());
                        }

                        if (min_shanfu_count > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>max_shanfu_count) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                // vip手刷笔数
                TextWatcher tw_vip_card_count = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // VIP card count input against vip_min_card_count and vip_max_card_count,
                    // independent of the standard card count limits.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpVipCardCountInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpVipCardCountInput.getText().toString().indexOf(".", etIcpVipCardCountInput.getText().toString().indexOf(".")+1)>0){
                                etIcpVipCardCountInput.setText(etIcpVipCardCountInput.getText().toString().substring(0,etIcpVipCardCountInput.getText().toString().length()-1));
                                etIcpVipCardCountInput.setSelection(etIcpVipCardCountInput.getText().toString().length());
                                value =parseInput(etIcpVipCardCountInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpVipCardCountInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpVipCardCountInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpVipCardCountInput.getText()
                                    .toString());
                        }

                        if (vip_min_card_count > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>vip_max_card_count) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_vip_saoma_count = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // VIP saoma count input; the same inclusive check, so a value equal to either
                    // limit keeps the button available.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpVipSaomaCountInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpVipSaomaCountInput.getText().toString().indexOf(".", etIcpVipSaomaCountInput.getText().toString().indexOf(".")+1)>0){
                                etIcpVipSaomaCountInput.setText(etIcpVipSaomaCountInput.getText().toString().substring(0,etIcpVipSaomaCountInput.getText().toString().length()-1));
                                etIcpVipSaomaCountInput.setSelection(etIcpVipSaomaCountInput.getText().toString().length());
                                value =parseInput(etIcpVipSaomaCountInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpVipSaomaCountInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpVipSaomaCountInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpVipSaomaCountInput.getText()
                                    .toString());
                        }

                        if (vip_min_saoma_count > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>vip_max_saoma_count) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_vip_shanfu_count = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // VIP shanfu count input, the last of the twelve watchers that test both a
                    // minimum and a maximum.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpVipShanfuCountInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpVipShanfuCountInput.getText().toString().indexOf(".", etIcpVipShanfuCountInput.getText().toString().indexOf(".")+1)>0){
                                etIcpVipShanfuCountInput.setText(etIcpVipShanfuCountInput.getText().toString().substring(0,etIcpVipShanfuCountInput.getText().toString().length()-1));
                                etIcpVipShanfuCountInput.setSelection(etIcpVipShanfuCountInput.getText().toString().length());
                                value =parseInput(etIcpVipShanfuCountInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpVipShanfuCountInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpVipShanfuCountInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpVipShanfuCountInput.getText()
                                    .toString());
                        }

                        if (vip_min_shanfu_count > value) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else if (value>vip_max_shanfu_count) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                // 活动奖励 首单奖励 每个订单
                TextWatcher tw_act_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Tests only the upper limit: with max_act_bonus 5, "5" passes, "5.01"
                    // disables, and an empty field passes as 0 as long as the maximum is not
                    // negative.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpActBonusInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpActBonusInput.getText().toString().indexOf(".", etIcpActBonusInput.getText().toString().indexOf(".")+1)>0){
                                etIcpActBonusInput.setText(etIcpActBonusInput.getText().toString().substring(0,etIcpActBonusInput.getText().toString().length()-1));
                                etIcpActBonusInput.setSelection(etIcpActBonusInput.getText().toString().length());
                                value =parseInput(etIcpActBonusInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpActBonusInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpActBonusInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpActBonusInput.getText()
                                    .toString());
                        }
                        if (value>max_act_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_first_order_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // First order bonus input against max_first_order_bonus, with no lower limit.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpFirstOrderBonusInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpFirstOrderBonusInput.getText().toString().indexOf(".", etIcpFirstOrderBonusInput.getText().toString().indexOf(".")+1)>0){
                                etIcpFirstOrderBonusInput.setText(etIcpFirstOrderBonusInput.getText().toString().substring(0,etIcpFirstOrderBonusInput.getText().toString().length()-1));
                                etIcpFirstOrderBonusInput.setSelection(etIcpFirstOrderBonusInput.getText().toString().length());
                                value =parseInput(etIcpFirstOrderBonusInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpFirstOrderBonusInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpFirstOrderBonusInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpFirstOrderBonusInput.getText()
                                    .toString());
                        }
                        if (value>max_first_order_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_every_order_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Every order bonus input against max_every_order_bonus; for a maximum of 2,
                    // "2.0" passes and "2.1" disables.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpEveryOrderBonusInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpEveryOrderBonusInput.getText().toString().indexOf(".", etIcpEveryOrderBonusInput.getText().toString().indexOf(".")+1)>0){
                                etIcpEveryOrderBonusInput.setText(etIcpEveryOrderBonusInput.getText().toString().substring(0,etIcpEveryOrderBonusInput.getText().toString().length()-1));
                                etIcpEveryOrderBonusInput.setSelection(etIcpEveryOrderBonusInput.getText().toString().length());
                                value =parseInput(etIcpEveryOrderBonusInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpEveryOrderBonusInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpEveryOrderBonusInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpEveryOrderBonusInput.getText()
                                    .toString());
                        }
                        if (value>max_every_order_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                // 达标奖励 一达标 二达标 三达标
                TextWatcher tw_first_standard_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // First standard bonus input, checked only against max_first_standard_bonus.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpFirstStandardBonusInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpFirstStandardBonusInput.getText().toString().indexOf(".", etIcpFirstStandardBonusInput.getText().toString().indexOf(".")+1)>0){
                                etIcpFirstStandardBonusInput.setText(etIcpFirstStandardBonusInput.getText().toString().substring(0,etIcpFirstStandardBonusInput.getText().toString().length()-1));
                                etIcpFirstStandardBonusInput.setSelection(etIcpFirstStandardBonusInput.getText().toString().length());
                                value =parseInput(etIcpFirstStandardBonusInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpFirstStandardBonusInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpFirstStandardBonusInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpFirstStandardBonusInput.getText()
                                    .toString());
                        }

                        if (value>max_first_standard_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_second_standard_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Second standard bonus input, checked only against max_second_standard_bonus.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpSecondStandardBonusInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpSecondStandardBonusInput.getText().toString().indexOf(".", etIcpSecondStandardBonusInput.getText().toString().indexOf(".")+1)>0){
                                etIcpSecondStandardBonusInput.setText(etIcpSecondStandardBonusInput.getText().toString().substring(0,etIcpSecondStandardBonusInput.getText().toString().length()-1));
                                etIcpSecondStandardBonusInput.setSelection(etIcpSecondStandardBonusInput.getText().toString().length());
                                value =parseInput(etIcpSecondStandardBonusInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpSecondStandardBonusInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpSecondStandardBonusInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpSecondStandardBonusInput.getText()
                                    .toString());
                        }

                        if (value>max_second_standard_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_third_standard_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Third standard bonus input, checked only against max_third_standard_bonus.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(etIcpThirdStandardBonusInput.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (etIcpThirdStandardBonusInput.getText().toString().indexOf(".", etIcpThirdStandardBonusInput.getText().toString().indexOf(".")+1)>0){
                                etIcpThirdStandardBonusInput.setText(etIcpThirdStandardBonusInput.getText().toString().substring(0,etIcpThirdStandardBonusInput.getText().toString().length()-1));
                                etIcpThirdStandardBonusInput.setSelection(etIcpThirdStandardBonusInput.getText().toString().length());
                                value =parseInput(etIcpThirdStandardBonusInput.getText()
                                        .toString());
                            }else {
                                value =parseInput(etIcpThirdStandardBonusInput.getText()
                                        .toString());
                            }
                        }else if (!etIcpThirdStandardBonusInput.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(etIcpThirdStandardBonusInput.getText()
                                    .toString());
                        }

                        if (value>max_third_standard_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                TextWatcher tw_deposit_level_199_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Checks only the maximum of the 199 row, matching updateSaveButton, which
                    // passes null as this input's minimum.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(et_icp_deposit_199_bonus_input.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (et_icp_deposit_199_bonus_input.getText().toString().indexOf(".", et_icp_deposit_199_bonus_input.getText().toString().indexOf(".")+1)>0){
                                et_icp_deposit_199_bonus_input.setText(et_icp_deposit_199_bonus_input.getText().toString().substring(0,et_icp_deposit_199_bonus_input.getText().toString().length()-1));
                                et_icp_deposit_199_bonus_input.setSelection(et_icp_deposit_199_bonus_input.getText().toString().length());
                                value =parseInput(et_icp_deposit_199_bonus_input.getText()
                                        .toString());
                            }else {
                                value =parseInput(et_icp_deposit_199_bonus_input.getText()
                                        .toString());
                            }
                        }else if (!et_icp_deposit_199_bonus_input.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(et_icp_deposit_199_bonus_input.getText()
                                    .toString());
                        }
                        if (value>max_deposit_level_199_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                TextWatcher tw_deposit_level_119_bonus = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    // Same maximum-only check for the 119 row, against
                    // max_deposit_level_119_bonus.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        float value=0.0f;

                        if(et_icp_deposit_119_bonus_input.getText().toString().indexOf(".")>=0){   //出现第二个小数点时去掉末尾字符
                            if (et_icp_deposit_119_bonus_input.getText().toString().indexOf(".", et_icp_deposit_119_bonus_input.getText().toString().indexOf(".")+1)>0){
                                et_icp_deposit_119_bonus_input.setText(et_icp_deposit_119_bonus_input.getText().toString().substring(0,et_icp_deposit_119_bonus_input.getText().toString().length()-1));
                                et_icp_deposit_119_bonus_input.setSelection(et_icp_deposit_119_bonus_input.getText().toString().length());
                                value =parseInput(et_icp_deposit_119_bonus_input.getText()
                                        .toString());
                            }else {
                                value =parseInput(et_icp_deposit_119_bonus_input.getText()
                                        .toString());
                            }
                        }else if (!et_icp_deposit_119_bonus_input.getText()
                                .toString().equals("")) {
                            value =Float.parseFloat(et_icp_deposit_119_bonus_input.getText()
                                    .toString());
                        }
                        if (value>max_deposit_level_119_bonus) {
                            fb_icp_preservation.setClickable(false);
                            fb_icp_preservation.setEnabled(false);
                        }else {
                            updateSaveButton();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                // 添加用户输入值监听
                if (!watchersAttached) {
                // The flag is raised before the first listener is added, so a reload after a save
                // skips this whole block and the watcher objects built in that later callback are
                // not attached anywhere.
                watchersAttached = true;
                etIcpCardRateInput.addTextChangedListener(tw_card_rate);
                // Watchers are attached only after every bound above has been assigned, so no
                // comparison runs against a bound that was never set. They are attached on the
                // first load only; later loads reuse them, since they read the current bounds.
                // Each watcher disables the shared save button when its own field is out of
                // range, and otherwise rechecks every field before enabling it.
                etIcpSaomaRateInput.addTextChangedListener(tw_saoma_rate);
                etIcpShanfuRateInput.addTextChangedListener(tw_shanfu_rate);
                // vip手刷费率
                etIcpVipCardRateInput.addTextChangedListener(tw_vip_card_rate);
                etIcpVipSaomaRateInput.addTextChangedListener(tw_vip_saoma_rate);
                etIcpVipShanfuRateInput.addTextChangedListener(tw_vip_shanfu_rate);

                // 手刷笔数
                etIcpCardCountInput.addTextChangedListener(tw_card_count);
                etIcpSaomaCountInput.addTextChangedListener(tw_saoma_count);
                etIcpShanfuCountInput.addTextChangedListener(tw_shanfu_count);

                // vip手刷笔数
                etIcpVipCardCountInput.addTextChangedListener(tw_vip_card_count);
                etIcpVipSaomaCountInput.addTextChangedListener(tw_vip_saoma_count);
                etIcpVipShanfuCountInput.addTextChangedListener(tw_vip_shanfu_count);

                // 活动奖励
                etIcpActBonusInput.addTextChangedListener(tw_act_bonus);
                etIcpFirstOrderBonusInput.addTextChangedListener(tw_first_order_bonus);
                etIcpEveryOrderBonusInput.addTextChangedListener(tw_every_order_bonus);
                etIcpFirstStandardBonusInput.addTextChangedListener(tw_first_standard_bonus);
                etIcpSecondStandardBonusInput.addTextChangedListener(tw_second_standard_bonus);
                etIcpThirdStandardBonusInput.addTextChangedListener(tw_third_standard_bonus);

                // Attached whether or not the deposit rows are visible; a hidden input keeps its
                // text and still takes part in updateSaveButton.
                et_icp_deposit_199_bonus_input.addTextChangedListener(tw_deposit_level_199_bonus);
                et_icp_deposit_119_bonus_input.addTextChangedListener(tw_deposit_level_119_bonus);
                }


            }

            @Override
            public void failed(org.json.JSONObject error) {
                // The list is cleared only on success, so a failed load leaves the earlier tabs,
                // form values and limits in place and just toasts the message.
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    // Reads an input as the watchers do: an empty field or a lone decimal point counts as 0.
    private float parseInput(String text) {
        // For "2.5" this returns 2.5f, for "" or "." it returns 0.0f, and "0." gives 0.0f. Any
        // other text goes straight to Float.parseFloat, which throws NumberFormatException for
        // text that is not a number.
        return text.isEmpty() || ".".equals(text) ? 0.0f : Float.parseFloat(text);
    }

    // True when the input lies within its bounds; a null minimum means only the maximum applies.
    private boolean inRange(EditText input, Float min, Float max) {
        // Example: input "" with limits 0.5 and 0.6 reads as 0, and 0.5 > 0 makes the result
        // false; input "3" with no minimum and a maximum of 5 gives true.
        float value = parseInput(input.getText().toString());
        // Both limits are inclusive, and max is unboxed, so it must be non-null by the time this
        // runs.
        return !(min != null && min > value) && !(value > max);
    }

    // Enables the save button only while every field is within its limits.
    private void updateSaveButton() {
        // The && chain stops at the first failing field: with the card rate at "0.55" inside 0.5
        // to 0.6 but the act bonus at "12" over a maximum of 10, the result is false and the later
        // fields are not read. Inputs in rows hidden by the settings flags or the show flags are
        // checked like the visible ones.
        boolean valid = inRange(etIcpCardRateInput, min_card_rate, max_card_rate)
                && inRange(etIcpSaomaRateInput, min_saoma_rate, max_saoma_rate)
                && inRange(etIcpShanfuRateInput, min_shanfu_rate, max_shanfu_rate)
                && inRange(etIcpVipCardRateInput, vip_min_card_rate, vip_max_card_rate)
                && inRange(etIcpVipSaomaRateInput, vip_min_saoma_rate, vip_max_saoma_rate)
                && inRange(etIcpVipShanfuRateInput, vip_min_shanfu_rate, vip_max_shanfu_rate)
                && inRange(etIcpCardCountInput, min_card_count, max_card_count)
                && inRange(etIcpSaomaCountInput, min_saoma_count, max_saoma_count)
                && inRange(etIcpShanfuCountInput, min_shanfu_count, max_shanfu_count)
                && inRange(etIcpVipCardCountInput, vip_min_card_count, vip_max_card_count)
                && inRange(etIcpVipSaomaCountInput, vip_min_saoma_count, vip_max_saoma_count)
                && inRange(etIcpVipShanfuCountInput, vip_min_shanfu_count, vip_max_shanfu_count)
                && inRange(etIcpActBonusInput, null, max_act_bonus)
                && inRange(etIcpFirstOrderBonusInput, null, max_first_order_bonus)
                && inRange(etIcpEveryOrderBonusInput, null, max_every_order_bonus)
                && inRange(etIcpFirstStandardBonusInput, null, max_first_standard_bonus)
                && inRange(etIcpSecondStandardBonusInput, null, max_second_standard_bonus)
                && inRange(etIcpThirdStandardBonusInput, null, max_third_standard_bonus)
                && inRange(et_icp_deposit_199_bonus_input, null, max_deposit_level_199_bonus)
                && inRange(et_icp_deposit_119_bonus_input, null, max_deposit_level_119_bonus);
        // Clickable and enabled are set together so that both click delivery and the button's
        // enabled look follow the same result.
        fb_icp_preservation.setClickable(valid);
        fb_icp_preservation.setEnabled(valid);
    }

    //设置底价
    private void save_partner_policy() {
        // Builds the request from the current state: the user id, the selected policy_id and the
        // twenty inputs under keys named like the default_* getters that filled them.
        Map<String, String> map = new HashMap<String, String>();
           // The same intent extra used for the list load, so the save targets the user whose
           // policies are shown.
           map.put("user_id", getIntent().getStringExtra("user_id"));
           // policy_id comes from the last list load or tab click, so it matches the tab currently
           // highlighted.
           map.put("policy_id", policy_id);
           // Values are sent as trimmed text, not as the parsed numbers: an empty field goes out
           // as an empty string even though the checks treated it as 0, and "0.50" is sent exactly
           // as typed.
           map.put("default_card_rate", etIcpCardRateInput.getText().toString().trim());
           map.put("default_saoma_rate", etIcpSaomaRateInput.getText().toString().trim());
           map.put("default_shanfu_rate", etIcpShanfuRateInput.getText().toString().trim());
           map.put("vip_default_card_rate", etIcpVipCardRateInput.getText().toString().trim());
           map.put("vip_default_saoma_rate", etIcpVipSaomaRateInput.getText().toString().trim());
           map.put("vip_default_shanfu_rate", etIcpVipShanfuRateInput.getText().toString().trim());
           map.put("default_card_count", etIcpCardCountInput.getText().toString().trim());
           map.put("default_saoma_count", etIcpSaomaCountInput.getText().toString().trim());
           map.put("default_shanfu_count",etIcpShanfuCountInput.getText().toString().trim());
           map.put("vip_default_card_count", etIcpVipCardCountInput.getText().toString().trim());
           map.put("vip_default_saoma_count", etIcpVipSaomaCountInput.getText().toString().trim());
           map.put("vip_default_shanfu_count",etIcpVipShanfuCountInput.getText().toString().trim());
           map.put("default_act_bonus", etIcpActBonusInput.getText().toString().trim());
           map.put("default_first_order_bonus", etIcpFirstOrderBonusInput.getText().toString().trim());
           map.put("default_every_order_bonus",etIcpEveryOrderBonusInput.getText().toString().trim());
           map.put("default_first_standard_bonus",etIcpFirstStandardBonusInput.getText().toString().trim());
           map.put("default_second_standard_bonus",etIcpSecondStandardBonusInput.getText().toString().trim());
           map.put("default_third_standard_bonus",etIcpThirdStandardBonusInput.getText().toString().trim());
           map.put("default_deposit_level_119_bonus",et_icp_deposit_119_bonus_input.getText().toString().trim());
           map.put("default_deposit_level_199_bonus",et_icp_deposit_199_bonus_input.getText().toString().trim());
           // Posted with the same "icp" tag that the callback checks before acting.
           NetData.HeadPost("https://api.sample-host.example/api/team/save_partner_policy", map, "icp", new NetData.CallBackJSON() {
               @Override
               public void succeed(org.json.JSONObject object, String flag) {
                   if (!flag.equals("icp")) {
                       return;
                   }
                   // Reloads both the sections and the list so labels, inputs and limits show the
                   // server's state after the save; passing titlePosition keeps the same tab
                   // selected as long as the list still has an element at that index.
                   policy_setting();
                   partner_policy_list(getIntent().getStringExtra("user_id"),titlePosition);
                   // The toast shows the message field of the success response, an empty string if
                   // it has none.
                   ToastUtils.show(object.optString("message"));
               }

               @Override
               public void failed(org.json.JSONObject error) {
                   // A failed save changes nothing on screen; the inputs keep what the user typed
                   // so they can be sent again.
                   ToastUtils.show(error.optString("message"));
               }
           });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_reserve_price;
    }

    /**
     * Wires the save button's click to save_partner_policy. It reads fb_icp_preservation, which
     * only ButterKnife.bind in initUI sets, so initUI has to have run first.
     */
    @Override
    public void regUIEvent() {

        // 设置用户底价接口

        fb_icp_preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts right away with no further check; whether the click can happen depends on
                // the clickable and enabled state that the watchers and updateSaveButton keep.
                save_partner_policy();
            }
        });

    }

    /**
     * Closes the screen without saving. Its public signature with a single View parameter is the
     * form Android requires for a click handler named in a layout's android:onClick.
     */
    public void back(View view) {

        finish();
    }
}
