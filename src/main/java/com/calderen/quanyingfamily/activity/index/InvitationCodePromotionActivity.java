/*
 * Runs the invitation-code promotion screen. It shows the stored QR image and invite code, fetches
 * which bonus sections are switched on, and fetches the promotion policies, which appear as
 * horizontal tabs. Loading the list, or tapping a tab, copies the chosen policy's defaults into
 * twenty inputs and its bounds into the min and max labels and the Float bound fields. Text
 * watchers read those shared fields and keep the save button enabled only while every input is in
 * range. They are attached once, by the first load that applies a policy. Saving posts the inputs
 * with policy_id, then reloads the list at titlePosition so the same tab stays selected.
 */
package com.calderen.quanyingfamily.activity.index;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.calderen.quanyingfamily.bean.PolicyListBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请码推广界面（含编辑）
 */
public class InvitationCodePromotionActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tvProjectTitle;
    /**
     * Filled once in initUI from the value stored under invite_code, after the label prefix. The
     * QR image below is loaded from the value stored under qr_code. Nothing else in this class
     * writes either view, so neither changes when policies reload.
     */
    @BindView(R.id.tv_icp_invite_code)
    TextView tv_icp_invite_code;
    @BindView(R.id.iv_icp_code_img)
    ImageView iv_icp_code_img;
    @BindView(R.id.rv_icp_policy)
    RecyclerView rvIcpPolicy;
    /**
     * Section container whose visibility policy_setting sets from open_commission. Only the exact
     * string "0" hides it. Hiding a section changes only what is shown: updateSaveButton and
     * save_promotion_policy still read all twenty inputs.
     */
    @BindView(R.id.ll_icp_commission)
    LinearLayout llIcpCommission;
    /**
     * The rate and count rows share one pattern: a min label, an input and a max label. The labels
     * show the selected policy's bound strings as received, and the input starts at the policy's
     * default. The same bound strings, parsed, go into the matching Float fields that the watchers
     * compare against.
     */
    @BindView(R.id.tv_icp_min_card_rate)
    TextView tvIcpMinCardRate;
    /**
     * Inputs are filled with setText, which also runs any TextWatcher already attached. On a tab
     * click or a reload, the watcher for this input therefore runs while the bound fields are only
     * partly updated. A final updateSaveButton call settles the state.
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
    @BindView(R.id.tv_icp_vip_min_card_rate)
    TextView tvIcpVipMinCardRate;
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
    /**
     * Hidden by policy_setting when open_act_bonus is "0". Any other value, including a missing
     * key, shows it.
     */
    @BindView(R.id.ll_icp_act_bonus)
    LinearLayout llIcpActBonus;
    @BindView(R.id.tv_icp_min_card_count)
    TextView tvIcpMinCardCount;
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
    /**
     * From here on the bonus inputs have only a max label. Their watchers check only the upper
     * bound, and updateSaveButton passes null as their minimum. Any value up to the max passes,
     * including an empty field, which counts as 0.
     */
    @BindView(R.id.tv_icp_max_act_bonus)
    TextView tvIcpMaxActBonus;
    @BindView(R.id.et_icp_act_bonus_input)
    EditText etIcpActBonusInput;
    /**
     * Hidden by policy_setting when open_promotion_bonus is "0", and shown otherwise.
     */
    @BindView(R.id.ll_icp_promotion_bonus)
    LinearLayout llIcpPromotionBonus;
    @BindView(R.id.tv_icp_max_first_order_bonus)
    TextView tvIcpMaxFirstOrderBonus;
    @BindView(R.id.et_icp_first_order_bonus_input)
    EditText etIcpFirstOrderBonusInput;
    @BindView(R.id.tv_icp_max_every_order_bonus)
    TextView tvIcpMaxEveryOrderBonus;
    @BindView(R.id.et_icp_every_order_bonus_input)
    EditText etIcpEveryOrderBonusInput;
    /**
     * Hidden by policy_setting when open_standard_bonus is "0", and shown otherwise.
     */
    @BindView(R.id.ll_icp_standard_bonus)
    LinearLayout llIcpStandardBonus;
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
     * Both deposit inputs are filled, watched, validated and sent for every policy. Only their
     * rows, bound further below, change visibility with the selected policy.
     */
    @BindView(R.id.et_icp_deposit_119_bonus_input)
    EditText et_icp_deposit_119_bonus_input;
    @BindView(R.id.et_icp_deposit_199_bonus_input)
    EditText et_icp_deposit_199_bonus_input;
    /**
     * The save button. Its clickable and enabled flags are always set together. A watcher clears
     * both directly when its own input is out of range, and updateSaveButton sets both from all
     * inputs at once.
     */
    @BindView(R.id.fb_icp_preservation)
    FilterButton fb_icp_preservation;
    /**
     * Opens GenerateShareActivity through the base class helper. It needs no loaded policy and is
     * never disabled here.
     */
    @BindView(R.id.fb_ico_gs)
    FilterButton fb_ico_gs;
    /**
     * Each deposit row is shown only when the selected policy's matching show flag is exactly "1".
     * Otherwise it is GONE.
     */
    @BindView(R.id.ll_icp_deposit_119_bonus)
    LinearLayout ll_icp_deposit_119_bonus;
    @BindView(R.id.ll_icp_deposit_199_bonus)
    LinearLayout ll_icp_deposit_199_bonus;
    @BindView(R.id.tv_icp_max_deposit_119_bonus)
    TextView tv_icp_max_deposit_119_bonus;
    @BindView(R.id.tv_icp_max_deposit_199_bonus)
    TextView tv_icp_max_deposit_199_bonus;
    /**
     * Lower bounds of the six rate inputs, parsed with Float.valueOf from the selected policy's
     * strings. They stay null until a policy is applied. Every reader runs only after that point:
     * the watchers, the tab click and the final call in policy_list. This matters because
     * comparing a null Float here would throw on unboxing.
     */
    private Float min_card_rate, min_saoma_rate, min_shanfu_rate, vip_min_card_rate, vip_min_saoma_rate, vip_min_shanfu_rate;
    /**
     * Upper bounds of the rate inputs. The checks are inclusive, so a value equal to the bound
     * passes. For example, typing "0.6" against a bound parsed from "0.6" gives the same float,
     * and the comparison value > max is false.
     */
    private Float max_card_rate, max_saoma_rate, max_shanfu_rate, vip_max_card_rate, vip_max_saoma_rate, vip_max_shanfu_rate;
    /**
     * Lower and upper bounds of the six count inputs. They are parsed and compared as floats like
     * the rates, so a count input holding a decimal such as "2.5" is checked numerically rather
     * than rejected.
     */
    private Float min_card_count, min_saoma_count, min_shanfu_count, vip_min_card_count, vip_min_saoma_count, vip_min_shanfu_count;
    private Float max_card_count, max_saoma_count, max_shanfu_count, vip_max_card_count, vip_max_saoma_count, vip_max_shanfu_count;
    /**
     * The eight bonus inputs have upper bounds only, held here and in the next two lines. Their
     * watchers skip any minimum check, and inRange receives null as their minimum.
     */
    private Float max_act_bonus, max_first_order_bonus, max_every_order_bonus;
    private Float max_first_standard_bonus, max_second_standard_bonus, max_third_standard_bonus;
    /**
     * Deposit maxima are assigned for every policy, even when the policy's show flags hide the
     * rows. updateSaveButton checks both deposit inputs against them regardless of visibility.
     */
    private Float max_deposit_level_119_bonus, max_deposit_level_199_bonus;
    /**
     * Id of the policy last applied by policy_list or a tab click. save_promotion_policy sends it,
     * so the inputs are saved against the tab currently shown.
     */
    private String policy_id;
    /**
     * Guards watcher registration in policy_list. It becomes true on the first load that applies a
     * policy, so later loads never add a second watcher to the same input.
     */
    private boolean watchersAttached;
    /**
     * Index of the selected tab. It starts at 0, so the first policy is applied on open. A tab
     * click updates it, and the reload after saving passes it back to policy_list so the selection
     * survives.
     */
    private int titlePosition = 0;
    /**
     * Built in initUI over arrayList. The tab click handler and policy_list call
     * notifyDataSetChanged on it after changing the list or its selection flags.
     */
    private CommonAdapter<PolicyListBean> adapter;
    /**
     * The single list instance shared by the adapter, the tab click handler and policy_list.
     * policy_list clears and refills it in place, so the adapter keeps seeing the current policies
     * without being replaced.
     */
    private ArrayList<PolicyListBean> arrayList = new ArrayList<>();

    /**
     * Layout resource that holds every view bound by the annotations above.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_invitation_code_promotion;
    }

    /**
     * Sets up the status bar and registers the activity first. It then binds views, fills the
     * invite header, starts both network loads and attaches the tab adapter. Everything after
     * ButterKnife.bind touches bound views, so that call must stay ahead of them.
     */
    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tvProjectTitle.setText("邀请码推广");

        // Picasso loads the image into the view asynchronously. An empty string is the fallback
        // when nothing is stored under qr_code.
        Picasso.get().load(PropertiesUtil.getInstance().getString("qr_code", "")).into(iv_icp_code_img);
        tv_icp_invite_code.setText("邀请码：" + PropertiesUtil.getInstance().getString("invite_code", ""));
        // Tabs scroll horizontally, left to right, since reverse layout is false.
        rvIcpPolicy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Both requests use the tag "icp" but separate callbacks. policy_setting only toggles
        // section containers, and policy_list fills the tabs and inputs, so neither depends on the
        // other finishing first.
        policy_setting();
        // Applies the policy at titlePosition, which is 0 here. The first policy in the response
        // becomes the selected tab.
        policy_list(titlePosition);
        // Each tab shows one PolicyListBean from arrayList. Its isSelected string decides how the
        // tab looks, and tapping it applies that bean's values to every input.
        adapter = new CommonAdapter<PolicyListBean>(context, R.layout.item_icp_policy_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, PolicyListBean bean, int position) {
                // convert runs each time a tab row is bound or rebound. This includes every
                // notifyDataSetChanged, so the selected look always follows the bean's current
                // isSelected value.
                TextView item_tv_icp_policy_name = holder.getView(R.id.item_tv_icp_policy_name);
                View item_v_selected = holder.getView(R.id.item_v_selected);
                item_tv_icp_policy_name.setText(bean.getPolicy_name());
                // Only the exact string "1" marks a tab selected. Any other value, or null,
                // renders it unselected.
                if ("1".equals(bean.getIsSelected())) {
                    item_tv_icp_policy_name.setSelected(true);
                    item_v_selected.setVisibility(View.VISIBLE);
                } else {
                    item_tv_icp_policy_name.setSelected(false);
                    // INVISIBLE rather than GONE keeps the indicator's layout space on unselected
                    // tabs.
                    item_v_selected.setVisibility(View.INVISIBLE);
                }
                // A new listener replaces the old one on each bind. The position it captures is
                // the bind position, which matches the list because every change to arrayList is
                // followed by notifyDataSetChanged.
                item_tv_icp_policy_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every bean is reset to "0" and then the tapped one is set to "1".
                        // Exactly one tab ends up selected, and tapping the selected tab again
                        // leaves it selected.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        // Recorded before any field is filled. A save after this click then
                        // targets this policy, and a later reload comes back to this tab.
                        policy_id = arrayList.get(position).getPolicy_id();
                        titlePosition = position;
                        // Same visibility rule as in policy_list: the deposit row shows only when
                        // the flag is "1", and any other value hides it with GONE.
                        if ("1".equals(arrayList.get(position).getDeposit_level_119_show())) {
                            ll_icp_deposit_119_bonus.setVisibility(View.VISIBLE);
                        } else {
                            ll_icp_deposit_119_bonus.setVisibility(View.GONE);
                        }
                        if ("1".equals(arrayList.get(position).getDeposit_level_199_show())) {
                            ll_icp_deposit_199_bonus.setVisibility(View.VISIBLE);
                        } else {
                            ll_icp_deposit_199_bonus.setVisibility(View.GONE);
                        }

                        // Each group sets the min label, the input default and the max label, then
                        // the Float bounds. Once watchers are attached, each setText runs that
                        // input's watcher before its own bounds are replaced. That watcher
                        // compares against the previous policy's bounds for this field, and partly
                        // updated bounds for the rest.
                        tvIcpMinCardRate.setText(arrayList.get(position).getMin_card_rate());
                        etIcpCardRateInput.setText(arrayList.get(position).getDefault_card_rate());
                        tvIcpMaxCardRate.setText(arrayList.get(position).getMax_card_rate());
                        // Float.valueOf throws if the string is null or not a number. Every bound
                        // string in the policy must therefore parse, or the click handler stops
                        // partway through the fields.
                        min_card_rate = Float.valueOf(arrayList.get(position).getMin_card_rate());
                        max_card_rate = Float.valueOf(arrayList.get(position).getMax_card_rate());

                        tvIcpMinSaomaRate.setText(arrayList.get(position).getMin_saoma_rate());
                        etIcpSaomaRateInput.setText(arrayList.get(position).getDefault_saoma_rate());
                        tvIcpMaxSaomaRate.setText(arrayList.get(position).getMax_saoma_rate());
                        min_saoma_rate = Float.valueOf(arrayList.get(position).getMin_saoma_rate());
                        max_saoma_rate = Float.valueOf(arrayList.get(position).getMax_saoma_rate());

                        tvIcpMinShanfuRate.setText(arrayList.get(position).getMin_shanfu_rate());
                        etIcpShanfuRateInput.setText(arrayList.get(position).getDefault_shanfu_rate());
                        tvIcpMaxShanfuRate.setText(arrayList.get(position).getMax_shanfu_rate());
                        min_shanfu_rate = Float.valueOf(arrayList.get(position).getMin_shanfu_rate());
                        max_shanfu_rate = Float.valueOf(arrayList.get(position).getMax_shanfu_rate());

                        tvIcpVipMinCardRate.setText(arrayList.get(position).getVip_min_card_rate());
                        etIcpVipCardRateInput.setText(arrayList.get(position).getVip_default_card_rate());
                        tvIcpVipMaxCardRate.setText(arrayList.get(position).getVip_max_card_rate());
                        vip_min_card_rate = Float.valueOf(arrayList.get(position).getVip_min_card_rate());
                        vip_max_card_rate = Float.valueOf(arrayList.get(position).getVip_max_card_rate());

                        tvIcpVipMinSaomaRate.setText(arrayList.get(position).getVip_min_saoma_rate());
                        etIcpVipSaomaRateInput.setText(arrayList.get(position).getVip_default_saoma_rate());
                        tvIcpVipMaxSaomaRate.setText(arrayList.get(position).getVip_max_saoma_rate());
                        vip_min_saoma_rate = Float.valueOf(arrayList.get(position).getVip_min_saoma_rate());
                        vip_max_saoma_rate = Float.valueOf(arrayList.get(position).getVip_max_saoma_rate());

                        tvIcpVipMinShanfuRate.setText(arrayList.get(position).getVip_min_shanfu_rate());
                        etIcpVipShanfuRateInput.setText(arrayList.get(position).getVip_default_shanfu_rate());
                        tvIcpVipMaxShanfuRate.setText(arrayList.get(position).getVip_max_shanfu_rate());
                        vip_min_shanfu_rate = Float.valueOf(arrayList.get(position).getVip_min_shanfu_rate());
                        vip_max_shanfu_rate = Float.valueOf(arrayList.get(position).getVip_max_shanfu_rate());


                        // Count groups follow the same order as the rates: labels and default
                        // first, bounds last.
                        tvIcpMinCardCount.setText(arrayList.get(position).getMin_card_count());
                        etIcpCardCountInput.setText(arrayList.get(position).getDefault_card_count());
                        tvIcpMaxCardCount.setText(arrayList.get(position).getMax_card_count());
                        min_card_count = Float.valueOf(arrayList.get(position).getMin_card_count());
                        max_card_count = Float.valueOf(arrayList.get(position).getMax_card_count());

                        tvIcpMinSaomaCount.setText(arrayList.get(position).getMin_saoma_count());
                        etIcpSaomaCountInput.setText(arrayList.get(position).getDefault_saoma_count());
                        tvIcpMaxSaomaCount.setText(arrayList.get(position).getMax_saoma_count());
                        min_saoma_count = Float.valueOf(arrayList.get(position).getMin_saoma_count());
                        max_saoma_count = Float.valueOf(arrayList.get(position).getMax_saoma_count());

                        tvIcpMinShanfuCount.setText(arrayList.get(position).getMin_shanfu_count());
                        etIcpShanfuCountInput.setText(arrayList.get(position).getDefault_shanfu_count());
                        tvIcpMaxShanfuCount.setText(arrayList.get(position).getMax_shanfu_count());
                        min_shanfu_count = Float.valueOf(arrayList.get(position).getMin_shanfu_count());
                        max_shanfu_count = Float.valueOf(arrayList.get(position).getMax_shanfu_count());

                        tvIcpVipMinCardCount.setText(arrayList.get(position).getVip_min_card_count());
                        etIcpVipCardCountInput.setText(arrayList.get(position).getVip_default_card_count());
                        tvIcpVipMaxCardCount.setText(arrayList.get(position).getVip_max_card_count());
                        vip_min_card_count = Float.valueOf(arrayList.get(position).getVip_min_card_count());
                        vip_max_card_count = Float.valueOf(arrayList.get(position).getVip_max_card_count());

                        tvIcpVipMinSaomaCount.setText(arrayList.get(position).getVip_min_saoma_count());
                        etIcpVipSaomaCountInput.setText(arrayList.get(position).getVip_default_saoma_count());
                        tvIcpVipMaxSaomaCount.setText(arrayList.get(position).getVip_max_saoma_count());
                        vip_min_saoma_count = Float.valueOf(arrayList.get(position).getVip_min_saoma_count());
                        vip_max_saoma_count = Float.valueOf(arrayList.get(position).getVip_max_saoma_count());

                        tvIcpVipMinShanfuCount.setText(arrayList.get(position).getVip_min_shanfu_count());
                        etIcpVipShanfuCountInput.setText(arrayList.get(position).getVip_default_shanfu_count());
                        tvIcpVipMaxShanfuCount.setText(arrayList.get(position).getVip_max_shanfu_count());
                        vip_min_shanfu_count = Float.valueOf(arrayList.get(position).getVip_min_shanfu_count());
                        vip_max_shanfu_count = Float.valueOf(arrayList.get(position).getVip_max_shanfu_count());

                        // The bonus groups set only a max label, a default and an upper bound.
                        // There is no min label or min field for them.
                        tvIcpMaxActBonus.setText(arrayList.get(position).getMax_act_bonus());
                        etIcpActBonusInput.setText(arrayList.get(position).getDefault_act_bonus());
                        max_act_bonus = Float.valueOf(arrayList.get(position).getMax_act_bonus());

                        tvIcpMaxFirstOrderBonus.setText(arrayList.get(position).getMax_first_order_bonus());
                        etIcpFirstOrderBonusInput.setText(arrayList.get(position).getDefault_first_order_bonus());
                        max_first_order_bonus = Float.valueOf(arrayList.get(position).getMax_first_order_bonus());

                        tvIcpMaxEveryOrderBonus.setText(arrayList.get(position).getMax_every_order_bonus());
                        etIcpEveryOrderBonusInput.setText(arrayList.get(position).getDefault_every_order_bonus());
                        max_every_order_bonus = Float.valueOf(arrayList.get(position).getMax_every_order_bonus());

                        tvIcpMaxFirstStandardBonus.setText(arrayList.get(position).getMax_first_standard_bonus());
                        etIcpFirstStandardBonusInput.setText(arrayList.get(position).getDefault_first_standard_bonus());
                        max_first_standard_bonus = Float.valueOf(arrayList.get(position).getMax_first_standard_bonus());

                        tvIcpMaxSecondStandardBonus.setText(arrayList.get(position).getMax_second_standard_bonus());
                        etIcpSecondStandardBonusInput.setText(arrayList.get(position).getDefault_second_standard_bonus());
                        max_second_standard_bonus = Float.valueOf(arrayList.get(position).getMax_second_standard_bonus());

                        tvIcpMaxThirdStandardBonus.setText(arrayList.get(position).getMax_third_standard_bonus());
                        etIcpThirdStandardBonusInput.setText(arrayList.get(position).getDefault_third_standard_bonus());
                        max_third_standard_bonus = Float.valueOf(arrayList.get(position).getMax_third_standard_bonus());

                        // The deposit inputs are filled even when the rows above were just hidden,
                        // so their values are still validated and sent.
                        tv_icp_max_deposit_119_bonus.setText(arrayList.get(position).getMax_deposit_level_119_bonus());
                        et_icp_deposit_119_bonus_input.setText(arrayList.get(position).getDefault_deposit_level_119_bonus());
                        max_deposit_level_119_bonus = Float.valueOf(arrayList.get(position).getMax_deposit_level_119_bonus());

                        tv_icp_max_deposit_199_bonus.setText(arrayList.get(position).getMax_deposit_level_199_bonus());
                        et_icp_deposit_199_bonus_input.setText(arrayList.get(position).getDefault_deposit_level_199_bonus());
                        max_deposit_level_199_bonus = Float.valueOf(arrayList.get(position).getMax_deposit_level_199_bonus());
                        // Re-evaluates the button from all twenty inputs now that every bound
                        // belongs to the tapped policy. This overrides whatever the watchers
                        // decided while the fields were changing.
                        updateSaveButton();

                        // Rebinds the tabs so the selection flags set above show on screen.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rvIcpPolicy.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        // Saving goes through this button, whose state the watchers in policy_list set from all
        // the watched inputs.
        fb_icp_preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be pressed only while enabled. That happens only when the last
                // updateSaveButton call found every input in range and no watcher has disabled it
                // since.
                save_promotion_policy();
            }
        });
        fb_ico_gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the inputs untouched; nothing here is saved before switching screens.
                activity(GenerateShareActivity.class);
            }
        });
    }

    /**
     * Fetches the section switches and shows or hides the four section containers. It does not
     * touch inputs or bounds.
     */
    private void policy_setting() {
        // GET with no parameters. The tag passed here comes back to succeed, where the switch acts
        // only on "icp".
        NetData.HeadGet("https://api.team-service.example/api/team/policy_setting", new HashMap<>(), "icp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Only the "icp" case does anything. A callback with any other tag leaves the view
                // as it is.
                switch (tag) {
                    case "icp":
                        // The four switches are read from the data object of the response, so data
                        // must be a JSON object.
                        JSONObject jsonObject = object.optJSONObject("data");
                        // optString returns an empty string for a missing key, and "" is not "0".
                        // A missing switch therefore leaves its section visible, and only an
                        // explicit "0" hides it.
                        if ("0".equals(jsonObject.optString("open_commission"))) {
                            llIcpCommission.setVisibility(View.GONE);
                        } else {
                            llIcpCommission.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(jsonObject.optString("open_act_bonus"))) {
                            llIcpActBonus.setVisibility(View.GONE);
                        } else {
                            llIcpActBonus.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(jsonObject.optString("open_standard_bonus"))) {
                            llIcpStandardBonus.setVisibility(View.GONE);
                        } else {
                            llIcpStandardBonus.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(jsonObject.optString("open_promotion_bonus"))) {
                            llIcpPromotionBonus.setVisibility(View.GONE);
                        } else {
                            llIcpPromotionBonus.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            // On failure the server's message is shown as a toast. optString yields an empty
            // string if the message is absent.
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Fetches the policies, rebuilds the tab list with index p selected, fills every bound label
     * and input from that policy, and attaches the input watchers once. The response must hold at least
     * p + 1 policies, because arrayList.get(p) runs right after the loop.
     */
    private void policy_list(int p) {
        // GET with no parameters. The success callback rebuilds the tabs, then applies policy p to
        // the labels, inputs and bounds.
        NetData.HeadGet("https://api.team-service.example/api/team/policy_list", new HashMap<>(), "icp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag) {
                    case "icp":
                        // The list is emptied first, so a reload replaces the tabs instead of
                        // appending duplicates.
                        arrayList.clear();
                        JSONArray jsonArray = object.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is converted back to a string and mapped onto
                            // PolicyListBean by Gson. A fresh Gson instance is created for every
                            // element.
                            PolicyListBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), PolicyListBean.class);
                            // Only the bean at index p is marked "1". For example, with p = 1 and
                            // three policies, indices 0 and 2 get "0" and index 1 gets "1".
                            if (i == p) {
                                bean.setIsSelected("1");
                            } else {
                                bean.setIsSelected("0");
                            }
                            arrayList.add(bean);
                            // Called after every add, so the tabs refresh once per policy while
                            // the loop runs.
                            adapter.notifyDataSetChanged();
                        }
                        // no policy to show
                        if (arrayList.size() <= p) return;
                        // Reached only when index p exists. For example, an empty response with p
                        // = 0 returns just above. The tabs are then empty, while inputs, bounds,
                        // policy_id and the watcher flag stay as they were.
                        policy_id = arrayList.get(p).getPolicy_id();
                        // A deposit row is shown only when its show flag is exactly "1". Any other
                        // value, including null, hides it with GONE.
                        if ("1".equals(arrayList.get(p).getDeposit_level_119_show())) {
                            ll_icp_deposit_119_bonus.setVisibility(View.VISIBLE);
                        } else {
                            ll_icp_deposit_119_bonus.setVisibility(View.GONE);
                        }
                        if ("1".equals(arrayList.get(p).getDeposit_level_199_show())) {
                            ll_icp_deposit_199_bonus.setVisibility(View.VISIBLE);
                        } else {
                            ll_icp_deposit_199_bonus.setVisibility(View.GONE);
                        }

                        // The same fill sequence as the tab click. On a reload the attached
                        // watchers run on each setText, and the updateSaveButton call at the end
                        // settles the result.
                        tvIcpMinCardRate.setText(arrayList.get(p).getMin_card_rate());
                        etIcpCardRateInput.setText(arrayList.get(p).getDefault_card_rate());
                        tvIcpMaxCardRate.setText(arrayList.get(p).getMax_card_rate());
                        // Bounds must be numeric strings. Float.valueOf throws on null or
                        // non-numeric text and stops the callback before the watchers are
                        // attached.
                        min_card_rate = Float.valueOf(arrayList.get(p).getMin_card_rate());
                        max_card_rate = Float.valueOf(arrayList.get(p).getMax_card_rate());

                        tvIcpMinSaomaRate.setText(arrayList.get(p).getMin_saoma_rate());
                        etIcpSaomaRateInput.setText(arrayList.get(p).getDefault_saoma_rate());
                        tvIcpMaxSaomaRate.setText(arrayList.get(p).getMax_saoma_rate());
                        min_saoma_rate = Float.valueOf(arrayList.get(p).getMin_saoma_rate());
                        max_saoma_rate = Float.valueOf(arrayList.get(p).getMax_saoma_rate());

                        tvIcpMinShanfuRate.setText(arrayList.get(p).getMin_shanfu_rate());
                        etIcpShanfuRateInput.setText(arrayList.get(p).getDefault_shanfu_rate());
                        tvIcpMaxShanfuRate.setText(arrayList.get(p).getMax_shanfu_rate());
                        min_shanfu_rate = Float.valueOf(arrayList.get(p).getMin_shanfu_rate());
                        max_shanfu_rate = Float.valueOf(arrayList.get(p).getMax_shanfu_rate());

                        tvIcpVipMinCardRate.setText(arrayList.get(p).getVip_min_card_rate());
                        etIcpVipCardRateInput.setText(arrayList.get(p).getVip_default_card_rate());
                        tvIcpVipMaxCardRate.setText(arrayList.get(p).getVip_max_card_rate());
                        vip_min_card_rate = Float.valueOf(arrayList.get(p).getVip_min_card_rate());
                        vip_max_card_rate = Float.valueOf(arrayList.get(p).getVip_max_card_rate());

                        tvIcpVipMinSaomaRate.setText(arrayList.get(p).getVip_min_saoma_rate());
                        etIcpVipSaomaRateInput.setText(arrayList.get(p).getVip_default_saoma_rate());
                        tvIcpVipMaxSaomaRate.setText(arrayList.get(p).getVip_max_saoma_rate());
                        vip_min_saoma_rate = Float.valueOf(arrayList.get(p).getVip_min_saoma_rate());
                        vip_max_saoma_rate = Float.valueOf(arrayList.get(p).getVip_max_saoma_rate());

                        tvIcpVipMinShanfuRate.setText(arrayList.get(p).getVip_min_shanfu_rate());
                        etIcpVipShanfuRateInput.setText(arrayList.get(p).getVip_default_shanfu_rate());
                        tvIcpVipMaxShanfuRate.setText(arrayList.get(p).getVip_max_shanfu_rate());
                        vip_min_shanfu_rate = Float.valueOf(arrayList.get(p).getVip_min_shanfu_rate());
                        vip_max_shanfu_rate = Float.valueOf(arrayList.get(p).getVip_max_shanfu_rate());


                        // Count bounds, parsed the same way as the rates.
                        tvIcpMinCardCount.setText(arrayList.get(p).getMin_card_count());
                        etIcpCardCountInput.setText(arrayList.get(p).getDefault_card_count());
                        tvIcpMaxCardCount.setText(arrayList.get(p).getMax_card_count());
                        min_card_count = Float.valueOf(arrayList.get(p).getMin_card_count());
                        max_card_count = Float.valueOf(arrayList.get(p).getMax_card_count());

                        tvIcpMinSaomaCount.setText(arrayList.get(p).getMin_saoma_count());
                        etIcpSaomaCountInput.setText(arrayList.get(p).getDefault_saoma_count());
                        tvIcpMaxSaomaCount.setText(arrayList.get(p).getMax_saoma_count());
                        min_saoma_count = Float.valueOf(arrayList.get(p).getMin_saoma_count());
                        max_saoma_count = Float.valueOf(arrayList.get(p).getMax_saoma_count());

                        tvIcpMinShanfuCount.setText(arrayList.get(p).getMin_shanfu_count());
                        etIcpShanfuCountInput.setText(arrayList.get(p).getDefault_shanfu_count());
                        tvIcpMaxShanfuCount.setText(arrayList.get(p).getMax_shanfu_count());
                        min_shanfu_count = Float.valueOf(arrayList.get(p).getMin_shanfu_count());
                        max_shanfu_count = Float.valueOf(arrayList.get(p).getMax_shanfu_count());

                        tvIcpVipMinCardCount.setText(arrayList.get(p).getVip_min_card_count());
                        etIcpVipCardCountInput.setText(arrayList.get(p).getVip_default_card_count());
                        tvIcpVipMaxCardCount.setText(arrayList.get(p).getVip_max_card_count());
                        vip_min_card_count = Float.valueOf(arrayList.get(p).getVip_min_card_count());
                        vip_max_card_count = Float.valueOf(arrayList.get(p).getVip_max_card_count());

                        tvIcpVipMinSaomaCount.setText(arrayList.get(p).getVip_min_saoma_count());
                        etIcpVipSaomaCountInput.setText(arrayList.get(p).getVip_default_saoma_count());
                        tvIcpVipMaxSaomaCount.setText(arrayList.get(p).getVip_max_saoma_count());
                        vip_min_saoma_count = Float.valueOf(arrayList.get(p).getVip_min_saoma_count());
                        vip_max_saoma_count = Float.valueOf(arrayList.get(p).getVip_max_saoma_count());

                        tvIcpVipMinShanfuCount.setText(arrayList.get(p).getVip_min_shanfu_count());
                        etIcpVipShanfuCountInput.setText(arrayList.get(p).getVip_default_shanfu_count());
                        tvIcpVipMaxShanfuCount.setText(arrayList.get(p).getVip_max_shanfu_count());
                        vip_min_shanfu_count = Float.valueOf(arrayList.get(p).getVip_min_shanfu_count());
                        vip_max_shanfu_count = Float.valueOf(arrayList.get(p).getVip_max_shanfu_count());

                        // Bonus fields have only an upper bound, matching the max-only checks in
                        // their watchers.
                        tvIcpMaxActBonus.setText(arrayList.get(p).getMax_act_bonus());
                        etIcpActBonusInput.setText(arrayList.get(p).getDefault_act_bonus());
                        max_act_bonus = Float.valueOf(arrayList.get(p).getMax_act_bonus());

                        tvIcpMaxFirstOrderBonus.setText(arrayList.get(p).getMax_first_order_bonus());
                        etIcpFirstOrderBonusInput.setText(arrayList.get(p).getDefault_first_order_bonus());
                        max_first_order_bonus = Float.valueOf(arrayList.get(p).getMax_first_order_bonus());

                        tvIcpMaxEveryOrderBonus.setText(arrayList.get(p).getMax_every_order_bonus());
                        etIcpEveryOrderBonusInput.setText(arrayList.get(p).getDefault_every_order_bonus());
                        max_every_order_bonus = Float.valueOf(arrayList.get(p).getMax_every_order_bonus());

                        tvIcpMaxFirstStandardBonus.setText(arrayList.get(p).getMax_first_standard_bonus());
                        etIcpFirstStandardBonusInput.setText(arrayList.get(p).getDefault_first_standard_bonus());
                        max_first_standard_bonus = Float.valueOf(arrayList.get(p).getMax_first_standard_bonus());

                        tvIcpMaxSecondStandardBonus.setText(arrayList.get(p).getMax_second_standard_bonus());
                        etIcpSecondStandardBonusInput.setText(arrayList.get(p).getDefault_second_standard_bonus());
                        max_second_standard_bonus = Float.valueOf(arrayList.get(p).getMax_second_standard_bonus());

                        tvIcpMaxThirdStandardBonus.setText(arrayList.get(p).getMax_third_standard_bonus());
                        etIcpThirdStandardBonusInput.setText(arrayList.get(p).getDefault_third_standard_bonus());
                        max_third_standard_bonus = Float.valueOf(arrayList.get(p).getMax_third_standard_bonus());

                        // Deposit maxima are parsed whether or not the rows are shown.
                        tv_icp_max_deposit_119_bonus.setText(arrayList.get(p).getMax_deposit_level_119_bonus());
                        et_icp_deposit_119_bonus_input.setText(arrayList.get(p).getDefault_deposit_level_119_bonus());
                        max_deposit_level_119_bonus = Float.valueOf(arrayList.get(p).getMax_deposit_level_119_bonus());

                        tv_icp_max_deposit_199_bonus.setText(arrayList.get(p).getMax_deposit_level_199_bonus());
                        et_icp_deposit_199_bonus_input.setText(arrayList.get(p).getDefault_deposit_level_199_bonus());
                        max_deposit_level_199_bonus = Float.valueOf(arrayList.get(p).getMax_deposit_level_199_bonus());

                        // This watcher is attached only after every bound above has been parsed,
                        // so the boxed min and max fields are never null when it unboxes them. It
                        // disables the save button when this field is out of range, and otherwise
                        // enables it only if every watched field is in range.
                        TextWatcher card_rate = new TextWatcher() {
                            // The TextWatcher interface requires all three methods. Only
                            // onTextChanged does any work here and in every watcher below.
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Starts at 0, which is the value used when the field is empty.
                                // Against a positive minimum, an empty field therefore disables
                                // the button.
                                float value = 0;
                                // 输入第二个小数点时删去最后一个字符，再按上下限决定保存按钮是否可用
                                if (etIcpCardRateInput.getText().toString().indexOf(".") >= 0) {
                                    // A second dot exists if one is found after the first. For
                                    // example, "0.5" plus a typed "." gives "0.5.", which becomes
                                    // "0.5" again. The last character is removed, not necessarily
                                    // the dot. setText re-runs this watcher, which repeats until
                                    // at most one dot remains, and then this call finishes with
                                    // the shortened text.
                                    if (etIcpCardRateInput.getText().toString().indexOf(".", etIcpCardRateInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpCardRateInput.setText(etIcpCardRateInput.getText().toString().substring(0, etIcpCardRateInput.getText().toString().length() - 1));
                                        etIcpCardRateInput.setSelection(etIcpCardRateInput.getText().toString().length());
                                        // parseInput also covers a lone "." as 0, which
                                        // Float.parseFloat would reject.
                                        value = parseInput(etIcpCardRateInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpCardRateInput.getText().toString());
                                    }
                                } else {
                                    // With no dot present, only the empty case needs guarding.
                                    // Digits alone parse directly, for example "12" becomes 12.0.
                                    if (!etIcpCardRateInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpCardRateInput.getText().toString());
                                    }
                                }
                                // Both bounds are inclusive. For example, with bounds 0.5 and 0.6,
                                // "0.55" passes, while "0.4" and an empty field, read as 0,
                                // disable the button.
                                if (min_card_rate > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > max_card_rate) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        // This field is in range, but the button is enabled only
                                        // if all the others are too. For example, one out-of-range
                                        // count elsewhere keeps it disabled.
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_rate, applied to the saoma rate input and its bounds.
                        TextWatcher saoma_rate = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpSaomaRateInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpSaomaRateInput.getText().toString().indexOf(".", etIcpSaomaRateInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpSaomaRateInput.setText(etIcpSaomaRateInput.getText().toString().substring(0, etIcpSaomaRateInput.getText().toString().length() - 1));
                                        etIcpSaomaRateInput.setSelection(etIcpSaomaRateInput.getText().toString().length());
                                        value = parseInput(etIcpSaomaRateInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpSaomaRateInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpSaomaRateInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpSaomaRateInput.getText().toString());
                                    }
                                }
                                if (min_saoma_rate > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > max_saoma_rate) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_rate, applied to the shanfu rate input and its
                        // bounds.
                        TextWatcher shanfu_rate = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpShanfuRateInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpShanfuRateInput.getText().toString().indexOf(".", etIcpShanfuRateInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpShanfuRateInput.setText(etIcpShanfuRateInput.getText().toString().substring(0, etIcpShanfuRateInput.getText().toString().length() - 1));
                                        etIcpShanfuRateInput.setSelection(etIcpShanfuRateInput.getText().toString().length());
                                        value = parseInput(etIcpShanfuRateInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpShanfuRateInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpShanfuRateInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpShanfuRateInput.getText().toString());
                                    }
                                }
                                if (min_shanfu_rate > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > max_shanfu_rate) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_rate, applied to the VIP card rate input and the VIP
                        // card rate bounds.
                        TextWatcher vip_card_rate = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpVipCardRateInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpVipCardRateInput.getText().toString().indexOf(".", etIcpVipCardRateInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpVipCardRateInput.setText(etIcpVipCardRateInput.getText().toString().substring(0, etIcpVipCardRateInput.getText().toString().length() - 1));
                                        etIcpVipCardRateInput.setSelection(etIcpVipCardRateInput.getText().toString().length());
                                        value = parseInput(etIcpVipCardRateInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpVipCardRateInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpVipCardRateInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpVipCardRateInput.getText().toString());
                                    }
                                }
                                if (vip_min_card_rate > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > vip_max_card_rate) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_rate, applied to the VIP saoma rate input and its VIP
                        // bounds.
                        TextWatcher vip_saoma_rate = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpVipSaomaRateInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpVipSaomaRateInput.getText().toString().indexOf(".", etIcpVipSaomaRateInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpVipSaomaRateInput.setText(etIcpVipSaomaRateInput.getText().toString().substring(0, etIcpVipSaomaRateInput.getText().toString().length() - 1));
                                        etIcpVipSaomaRateInput.setSelection(etIcpVipSaomaRateInput.getText().toString().length());
                                        value = parseInput(etIcpVipSaomaRateInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpVipSaomaRateInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpVipSaomaRateInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpVipSaomaRateInput.getText().toString());
                                    }
                                }
                                if (vip_min_saoma_rate > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > vip_max_saoma_rate) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_rate, applied to the VIP shanfu rate input and its
                        // VIP bounds.
                        TextWatcher vip_shanfu_rate = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpVipShanfuRateInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpVipShanfuRateInput.getText().toString().indexOf(".", etIcpVipShanfuRateInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpVipShanfuRateInput.setText(etIcpVipShanfuRateInput.getText().toString().substring(0, etIcpVipShanfuRateInput.getText().toString().length() - 1));
                                        etIcpVipShanfuRateInput.setSelection(etIcpVipShanfuRateInput.getText().toString().length());
                                        value = parseInput(etIcpVipShanfuRateInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpVipShanfuRateInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpVipShanfuRateInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpVipShanfuRateInput.getText().toString());
                                    }
                                }
                                if (vip_min_shanfu_rate > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > vip_max_shanfu_rate) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Count watchers reuse the rate logic, including the second-dot removal,
                        // so counts may hold one decimal point. For example, with bounds 1 and 10,
                        // "12" disables the button and "10" does not.
                        TextWatcher card_count = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpCardCountInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpCardCountInput.getText().toString().indexOf(".", etIcpCardCountInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpCardCountInput.setText(etIcpCardCountInput.getText().toString().substring(0, etIcpCardCountInput.getText().toString().length() - 1));
                                        etIcpCardCountInput.setSelection(etIcpCardCountInput.getText().toString().length());
                                        value = parseInput(etIcpCardCountInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpCardCountInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpCardCountInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpCardCountInput.getText().toString());
                                    }
                                }
                                if (min_card_count > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > max_card_count) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_count, applied to the saoma count input.
                        TextWatcher saoma_count = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpSaomaCountInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpSaomaCountInput.getText().toString().indexOf(".", etIcpSaomaCountInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpSaomaCountInput.setText(etIcpSaomaCountInput.getText().toString().substring(0, etIcpSaomaCountInput.getText().toString().length() - 1));
                                        etIcpSaomaCountInput.setSelection(etIcpSaomaCountInput.getText().toString().length());
                                        value = parseInput(etIcpSaomaCountInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpSaomaCountInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpSaomaCountInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpSaomaCountInput.getText().toString());
                                    }
                                }
                                if (min_saoma_count > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > max_saoma_count) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_count, applied to the shanfu count input.
                        TextWatcher shanfu_count = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpShanfuCountInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpShanfuCountInput.getText().toString().indexOf(".", etIcpShanfuCountInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpShanfuCountInput.setText(etIcpShanfuCountInput.getText().toString().substring(0, etIcpShanfuCountInput.getText().toString().length() - 1));
                                        etIcpShanfuCountInput.setSelection(etIcpShanfuCountInput.getText().toString().length());
                                        value = parseInput(etIcpShanfuCountInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpShanfuCountInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpShanfuCountInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpShanfuCountInput.getText().toString());
                                    }
                                }
                                if (min_shanfu_count > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > max_shanfu_count) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_count, applied to the VIP card count input and its
                        // VIP bounds.
                        TextWatcher vip_card_count = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpVipCardCountInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpVipCardCountInput.getText().toString().indexOf(".", etIcpVipCardCountInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpVipCardCountInput.setText(etIcpVipCardCountInput.getText().toString().substring(0, etIcpVipCardCountInput.getText().toString().length() - 1));
                                        etIcpVipCardCountInput.setSelection(etIcpVipCardCountInput.getText().toString().length());
                                        value = parseInput(etIcpVipCardCountInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpVipCardCountInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpVipCardCountInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpVipCardCountInput.getText().toString());
                                    }
                                }
                                if (vip_min_card_count > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > vip_max_card_count) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_count, applied to the VIP saoma count input and its
                        // VIP bounds.
                        TextWatcher vip_saoma_count = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpVipSaomaCountInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpVipSaomaCountInput.getText().toString().indexOf(".", etIcpVipSaomaCountInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpVipSaomaCountInput.setText(etIcpVipSaomaCountInput.getText().toString().substring(0, etIcpVipSaomaCountInput.getText().toString().length() - 1));
                                        etIcpVipSaomaCountInput.setSelection(etIcpVipSaomaCountInput.getText().toString().length());
                                        value = parseInput(etIcpVipSaomaCountInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpVipSaomaCountInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpVipSaomaCountInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpVipSaomaCountInput.getText().toString());
                                    }
                                }
                                if (vip_min_saoma_count > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > vip_max_saoma_count) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Same logic as card_count, applied to the VIP shanfu count input and its
                        // VIP bounds.
                        TextWatcher vip_shanfu_count = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpVipShanfuCountInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpVipShanfuCountInput.getText().toString().indexOf(".", etIcpVipShanfuCountInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpVipShanfuCountInput.setText(etIcpVipShanfuCountInput.getText().toString().substring(0, etIcpVipShanfuCountInput.getText().toString().length() - 1));
                                        etIcpVipShanfuCountInput.setSelection(etIcpVipShanfuCountInput.getText().toString().length());
                                        value = parseInput(etIcpVipShanfuCountInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpVipShanfuCountInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpVipShanfuCountInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpVipShanfuCountInput.getText().toString());
                                    }
                                }
                                if (vip_min_shanfu_count > value) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    if (value > vip_max_shanfu_count) {
                                        fb_icp_preservation.setClickable(false);
                                        fb_icp_preservation.setEnabled(false);
                                    } else {
                                        updateSaveButton();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Bonus watchers parse input like the rate watchers but check only the
                        // upper bound. An empty field counts as 0 and passes whenever the maximum
                        // is not negative.
                        TextWatcher act_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpActBonusInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpActBonusInput.getText().toString().indexOf(".", etIcpActBonusInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpActBonusInput.setText(etIcpActBonusInput.getText().toString().substring(0, etIcpActBonusInput.getText().toString().length() - 1));
                                        etIcpActBonusInput.setSelection(etIcpActBonusInput.getText().toString().length());
                                        value = parseInput(etIcpActBonusInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpActBonusInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpActBonusInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpActBonusInput.getText().toString());
                                    }
                                }

                                // For example, with a max of 5, "5" passes and "5.01" disables the
                                // button.
                                if (value > max_act_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the first order bonus input against
                        // max_first_order_bonus.
                        TextWatcher first_order_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpFirstOrderBonusInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpFirstOrderBonusInput.getText().toString().indexOf(".", etIcpFirstOrderBonusInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpFirstOrderBonusInput.setText(etIcpFirstOrderBonusInput.getText().toString().substring(0, etIcpFirstOrderBonusInput.getText().toString().length() - 1));
                                        etIcpFirstOrderBonusInput.setSelection(etIcpFirstOrderBonusInput.getText().toString().length());
                                        value = parseInput(etIcpFirstOrderBonusInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpFirstOrderBonusInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpFirstOrderBonusInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpFirstOrderBonusInput.getText().toString());
                                    }
                                }

                                if (value > max_first_order_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the every order bonus input against
                        // max_every_order_bonus.
                        TextWatcher every_order_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpEveryOrderBonusInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpEveryOrderBonusInput.getText().toString().indexOf(".", etIcpEveryOrderBonusInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpEveryOrderBonusInput.setText(etIcpEveryOrderBonusInput.getText().toString().substring(0, etIcpEveryOrderBonusInput.getText().toString().length() - 1));
                                        etIcpEveryOrderBonusInput.setSelection(etIcpEveryOrderBonusInput.getText().toString().length());
                                        value = parseInput(etIcpEveryOrderBonusInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpEveryOrderBonusInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpEveryOrderBonusInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpEveryOrderBonusInput.getText().toString());
                                    }
                                }

                                if (value > max_every_order_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the first standard bonus input.
                        TextWatcher first_standard_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpFirstStandardBonusInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpFirstStandardBonusInput.getText().toString().indexOf(".", etIcpFirstStandardBonusInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpFirstStandardBonusInput.setText(etIcpFirstStandardBonusInput.getText().toString().substring(0, etIcpFirstStandardBonusInput.getText().toString().length() - 1));
                                        etIcpFirstStandardBonusInput.setSelection(etIcpFirstStandardBonusInput.getText().toString().length());
                                        value = parseInput(etIcpFirstStandardBonusInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpFirstStandardBonusInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpFirstStandardBonusInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpFirstStandardBonusInput.getText().toString());
                                    }
                                }

                                if (value > max_first_standard_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the second standard bonus input.
                        TextWatcher second_standard_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpSecondStandardBonusInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpSecondStandardBonusInput.getText().toString().indexOf(".", etIcpSecondStandardBonusInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpSecondStandardBonusInput.setText(etIcpSecondStandardBonusInput.getText().toString().substring(0, etIcpSecondStandardBonusInput.getText().toString().length() - 1));
                                        etIcpSecondStandardBonusInput.setSelection(etIcpSecondStandardBonusInput.getText().toString().length());
                                        value = parseInput(etIcpSecondStandardBonusInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpSecondStandardBonusInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpSecondStandardBonusInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpSecondStandardBonusInput.getText().toString());
                                    }
                                }

                                if (value > max_second_standard_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the third standard bonus input.
                        TextWatcher third_standard_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (etIcpThirdStandardBonusInput.getText().toString().indexOf(".") >= 0) {
                                    if (etIcpThirdStandardBonusInput.getText().toString().indexOf(".", etIcpThirdStandardBonusInput.getText().toString().indexOf(".") + 1) > 0) {
                                        etIcpThirdStandardBonusInput.setText(etIcpThirdStandardBonusInput.getText().toString().substring(0, etIcpThirdStandardBonusInput.getText().toString().length() - 1));
                                        etIcpThirdStandardBonusInput.setSelection(etIcpThirdStandardBonusInput.getText().toString().length());
                                        value = parseInput(etIcpThirdStandardBonusInput.getText().toString());
                                    } else {
                                        value = parseInput(etIcpThirdStandardBonusInput.getText().toString());
                                    }
                                } else {
                                    if (!etIcpThirdStandardBonusInput.getText().toString().equals("")) {
                                        value = Float.parseFloat(etIcpThirdStandardBonusInput.getText().toString());
                                    }
                                }

                                if (value > max_third_standard_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the 199 deposit input. It runs even while the 199
                        // row is hidden, because the input itself stays attached.
                        TextWatcher deposit_199_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (et_icp_deposit_199_bonus_input.getText().toString().indexOf(".") >= 0) {
                                    if (et_icp_deposit_199_bonus_input.getText().toString().indexOf(".", et_icp_deposit_199_bonus_input.getText().toString().indexOf(".") + 1) > 0) {
                                        et_icp_deposit_199_bonus_input.setText(et_icp_deposit_199_bonus_input.getText().toString().substring(0, et_icp_deposit_199_bonus_input.getText().toString().length() - 1));
                                        et_icp_deposit_199_bonus_input.setSelection(et_icp_deposit_199_bonus_input.getText().toString().length());
                                        value = parseInput(et_icp_deposit_199_bonus_input.getText().toString());
                                    } else {
                                        value = parseInput(et_icp_deposit_199_bonus_input.getText().toString());
                                    }
                                } else {
                                    if (!et_icp_deposit_199_bonus_input.getText().toString().equals("")) {
                                        value = Float.parseFloat(et_icp_deposit_199_bonus_input.getText().toString());
                                    }
                                }

                                if (value > max_deposit_level_199_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // Upper-bound check for the 119 deposit input, applied the same way as the
                        // 199 one.
                        TextWatcher deposit_119_bonus = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                float value = 0;
                                if (et_icp_deposit_119_bonus_input.getText().toString().indexOf(".") >= 0) {
                                    if (et_icp_deposit_119_bonus_input.getText().toString().indexOf(".", et_icp_deposit_119_bonus_input.getText().toString().indexOf(".") + 1) > 0) {
                                        et_icp_deposit_119_bonus_input.setText(et_icp_deposit_119_bonus_input.getText().toString().substring(0, et_icp_deposit_119_bonus_input.getText().toString().length() - 1));
                                        et_icp_deposit_119_bonus_input.setSelection(et_icp_deposit_119_bonus_input.getText().toString().length());
                                        value = parseInput(et_icp_deposit_119_bonus_input.getText().toString());
                                    } else {
                                        value = parseInput(et_icp_deposit_119_bonus_input.getText().toString());
                                    }
                                } else {
                                    if (!et_icp_deposit_119_bonus_input.getText().toString().equals("")) {
                                        value = Float.parseFloat(et_icp_deposit_119_bonus_input.getText().toString());
                                    }
                                }

                                if (value > max_deposit_level_119_bonus) {
                                    fb_icp_preservation.setClickable(false);
                                    fb_icp_preservation.setEnabled(false);
                                } else {
                                    updateSaveButton();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        // The watchers are registered after all the defaults above are filled in.
                        // On the first load, putting the defaults into the inputs therefore runs
                        // no watcher, and the button is set here from all the inputs instead.
                        // Later loads keep the watchers already registered.
                        updateSaveButton();
                        // On a reload, such as the one after saving, the first load's watchers are
                        // still registered. They read the bound fields of the activity on every
                        // change, not values captured when they were built, so they apply the
                        // bounds just loaded.
                        if (watchersAttached) {
                            break;
                        }
                        // Set before registering, so each input receives exactly one watcher from
                        // this method for the life of the activity.
                        watchersAttached = true;
                        // Each input is paired with the watcher that parses that same input and
                        // compares it with that input's own bounds.
                        etIcpCardRateInput.addTextChangedListener(card_rate);
                        etIcpSaomaRateInput.addTextChangedListener(saoma_rate);
                        etIcpShanfuRateInput.addTextChangedListener(shanfu_rate);
                        etIcpVipCardRateInput.addTextChangedListener(vip_card_rate);
                        etIcpVipSaomaRateInput.addTextChangedListener(vip_saoma_rate);
                        etIcpVipShanfuRateInput.addTextChangedListener(vip_shanfu_rate);
                        etIcpCardCountInput.addTextChangedListener(card_count);
                        etIcpSaomaCountInput.addTextChangedListener(saoma_count);
                        etIcpShanfuCountInput.addTextChangedListener(shanfu_count);
                        etIcpVipCardCountInput.addTextChangedListener(vip_card_count);
                        etIcpVipSaomaCountInput.addTextChangedListener(vip_saoma_count);
                        etIcpVipShanfuCountInput.addTextChangedListener(vip_shanfu_count);
                        etIcpActBonusInput.addTextChangedListener(act_bonus);
                        etIcpFirstOrderBonusInput.addTextChangedListener(first_order_bonus);
                        etIcpEveryOrderBonusInput.addTextChangedListener(every_order_bonus);
                        etIcpFirstStandardBonusInput.addTextChangedListener(first_standard_bonus);
                        etIcpSecondStandardBonusInput.addTextChangedListener(second_standard_bonus);
                        etIcpThirdStandardBonusInput.addTextChangedListener(third_standard_bonus);
                        et_icp_deposit_199_bonus_input.addTextChangedListener(deposit_199_bonus);
                        et_icp_deposit_119_bonus_input.addTextChangedListener(deposit_119_bonus);
                        break;
                }
            }

            // Failure shows the server message and changes nothing else. Tabs, inputs and bounds
            // keep their previous state.
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }


    /**
     * Collects policy_id and all twenty inputs into one POST. On success it reloads the policy
     * list at the current tab and shows the server message.
     */
    private void save_promotion_policy() {
        Map<String, String> param = new HashMap<>();
        // policy_id is whatever the last load or tab click applied. It is null if neither has
        // applied a policy yet.
        param.put("policy_id", policy_id);
        // Values are sent as trimmed text, not as parsed numbers. An empty bonus field passes
        // validation as 0 but is sent as an empty string, and "3." is sent as typed.
        param.put("default_card_rate", etIcpCardRateInput.getText().toString().trim());
        param.put("default_saoma_rate", etIcpSaomaRateInput.getText().toString().trim());
        param.put("default_shanfu_rate", etIcpShanfuRateInput.getText().toString().trim());

        param.put("vip_default_card_rate", etIcpVipCardRateInput.getText().toString().trim());
        param.put("vip_default_saoma_rate", etIcpVipSaomaRateInput.getText().toString().trim());
        param.put("vip_default_shanfu_rate", etIcpVipShanfuRateInput.getText().toString().trim());

        param.put("default_card_count", etIcpCardCountInput.getText().toString().trim());
        param.put("default_saoma_count", etIcpSaomaCountInput.getText().toString().trim());
        param.put("default_shanfu_count", etIcpShanfuCountInput.getText().toString().trim());

        param.put("vip_default_card_count", etIcpVipCardCountInput.getText().toString().trim());
        param.put("vip_default_saoma_count", etIcpVipSaomaCountInput.getText().toString().trim());
        param.put("vip_default_shanfu_count", etIcpVipShanfuCountInput.getText().toString().trim());

        param.put("default_act_bonus", etIcpActBonusInput.getText().toString().trim());

        param.put("default_first_order_bonus", etIcpFirstOrderBonusInput.getText().toString().trim());
        param.put("default_every_order_bonus", etIcpEveryOrderBonusInput.getText().toString().trim());

        param.put("default_first_standard_bonus", etIcpFirstStandardBonusInput.getText().toString().trim());
        param.put("default_second_standard_bonus", etIcpSecondStandardBonusInput.getText().toString().trim());
        param.put("default_third_standard_bonus", etIcpThirdStandardBonusInput.getText().toString().trim());

        // Deposit values are sent even when their rows are hidden for this policy.
        param.put("default_deposit_level_119_bonus", et_icp_deposit_119_bonus_input.getText().toString().trim());
        param.put("default_deposit_level_199_bonus", et_icp_deposit_199_bonus_input.getText().toString().trim());
        // POST with the tag "icp". As in the other callbacks, only that tag is handled.
        NetData.HeadPost("https://api.team-service.example/api/team/save_promotion_policy", param, "icp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag) {
                    case "icp":
                        // Reloads at titlePosition so the same tab stays selected. The inputs are
                        // refilled from the fresh response, and the button is re-evaluated there.
                        policy_list(titlePosition);
                        // The toast is shown right after the reload is started.
                        ToastUtils.show(object.optString("message"));
                        break;
                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Enables the save button only when every watched input lies within its bounds.
     */
    private void updateSaveButton() {
        // The && chain stops at the first input that fails. The twelve rate and count inputs are
        // checked against both bounds, and the eight bonus inputs only against their maximum.
        // Visibility plays no part, so an out-of-range value in a hidden row still disables
        // saving.
        boolean ok = inRange(etIcpCardRateInput, min_card_rate, max_card_rate)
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
        // Clickable and enabled always move together. A disabled button ignores clicks, and its
        // look can reflect that state.
        fb_icp_preservation.setClickable(ok);
        fb_icp_preservation.setEnabled(ok);
    }

    /**
     * Reads the input with parseInput and compares it with inclusive bounds. A null min skips the
     * lower check, but max must be set, because it is unboxed.
     */
    private boolean inRange(EditText input, Float min, Float max) {
        float value = parseInput(input.getText().toString());
        // For example, with min 0.5 and max 0.6, an input of "0.55" is true. An empty input, read
        // as 0, is false. With min null and max 5, the empty input is true.
        return (min == null || min <= value) && value <= max;
    }

    /**
     * Reads an input as the watchers do: an empty field or a lone dot counts as 0.
     */
    private float parseInput(String text) {
        // An empty field and a lone "." both give 0. Other text goes to Float.parseFloat, which
        // accepts forms such as "3." (3.0) and ".5" (0.5).
        return text.equals("") || text.equals(".") ? 0 : Float.parseFloat(text);
    }

    /**
     * Closes the screen with finish. Unsaved edits in the inputs are discarded.
     */
    public void back(View view) {
        finish();
    }
}
