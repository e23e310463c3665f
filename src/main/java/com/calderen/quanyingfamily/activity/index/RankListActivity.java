/*
 * Shows a ranking list that the user filters with two controls. The tab strip picks the period:
 * range "1" for all time and "3" for this month. The radio group picks the ranking kind: type "1"
 * for transactions, "2" for activations and "3" otherwise. Each change calls ranking_list with the
 * current range and the type that matches the checked button. A successful response fills the
 * user's own row at the top, replaces the list's contents and refreshes the adapter, which reads
 * the radio state while binding rows to decide whether numbers are money or device counts.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.RankBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.TabEntity;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * @Description:排行榜
 */
public class RankListActivity extends GDSBaseActivity {
    @BindView(R.id.rg_rank_rg)
    RadioGroup rg_rank_rg;//排行类型

    @BindView(R.id.ctl_rank_title)
    CommonTabLayout ctl_rank_title;//title

    @BindView(R.id.rb_rank_transaction_ranking)
    RadioButton rb_rank_transaction_ranking;//交易排名

    @BindView(R.id.rb_rank_activation_ranking)
    RadioButton rb_rank_activation_ranking;//激活排名

    @BindView(R.id.item_rl_tv_rank)
    TextView item_rl_tv_rank;//我的排名

    @BindView(R.id.item_rank_civ_avatar)
    CircleImageView item_rank_civ_avatar;//我的头像

    @BindView(R.id.item_rank_tv_name)
    TextView item_rank_tv_name;//我的名字

    @BindView(R.id.item_mrm_iv_num)
    TextView item_mrm_iv_num;//我的数量

    @BindView(R.id.rv_rank_list)
    RecyclerView rv_rank_list;//列表

    @BindView(R.id.load_fail_ll)
    LinearLayout load_fail_ll;//加载失败提示页面

    @BindView(R.id.load_fail_btn)
    FilterButton load_fail_btn;//加载失败页面按钮

    /**
     * Tab labels for all time and this month; their order matches positions 0 and 1 in the tab
     * listener.
     */
    private String[] title = {"总排行", "本月排行"};
    private ArrayList<CustomTabEntity> titleList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. The request callback clears and refills it in place so
     * the adapter sees the new rows.
     */
    private ArrayList<RankBean> arrayList = new ArrayList<>();
    private CommonAdapter<RankBean> adapter;
    /**
     * Remembered so that changing the radio button keeps the chosen period; it starts at the
     * all-time value, which matches the first tab.
     */
    private String range = "1";//1-总排行;3-本月排行

    @Override
    public int getLayout() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(RankListActivity.this, R.color.theme);//修改状态栏颜色
        StatusBarUtil.setLightStatusBar(RankListActivity.this, false, false);//界面是否是白色主题
        MyApplication.getInstance().addActivity(this);

        for (int i = 0; i < title.length; i++) {
            titleList.add(new TabEntity(title[i]));
        }
        ctl_rank_title.setTabData(titleList);

        // The first request uses the all-time range and type "1", which match the first tab.
        ranking_list(range, "1");

        //设置布局管理器
        rv_rank_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        //设置适配器
        adapter = new CommonAdapter<RankBean>(context, R.layout.item_rank_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, RankBean bean, int pos) {
                TextView item_rank_tv_rank = holder.getView(R.id.item_rank_tv_rank);
                ImageView item_rank_iv_rank = holder.getView(R.id.item_rank_iv_rank);
                CircleImageView item_rank_civ_avatar = holder.getView(R.id.item_rank_civ_avatar);
                TextView item_rank_tv_name = holder.getView(R.id.item_rank_tv_name);
                TextView item_rank_tv_number = holder.getView(R.id.item_rank_tv_number);

                // Ranks "1" to "3" replace the number text with a medal image, while any other
                // string, such as "4", is shown as text. The ranking is compared as a string, so
                // "01" would fall through to the text case.
                if ("1".equals(bean.getRanking())) {
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no1).error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else if ("2".equals(bean.getRanking())) {
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no2).error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else if ("3".equals(bean.getRanking())) {
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no3).error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else {
                    item_rank_tv_rank.setVisibility(View.VISIBLE);
                    item_rank_iv_rank.setVisibility(View.GONE);
                    item_rank_tv_rank.setText(bean.getRanking());
                }
                Picasso.get().load(bean.getAvatar()).error(R.mipmap.bg_default).into(item_rank_civ_avatar);
                item_rank_tv_name.setText(bean.getName());
                // The format follows whichever radio button is checked when the row is bound. For
                // transactions the number is in the smallest unit, so "2500" shows as ¥25.00;
                // otherwise "12" shows as 12台.
                if (rb_rank_transaction_ranking.isChecked()) {
                    item_rank_tv_number.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getNumber()) / 100));
                } else {
                    item_rank_tv_number.setText(bean.getNumber() + "台");
                }
            }
        };
        rv_rank_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        rg_rank_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The second argument is the id of the newly checked button; the current range is
                // kept.
                if (i == R.id.rb_rank_transaction_ranking) {
                    ranking_list(range, "1");
                } else if (i == R.id.rb_rank_activation_ranking) {
                    ranking_list(range, "2");
                } else {
                    ranking_list(range, "3");
                }
            }
        });

        ctl_rank_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any tab other than the first maps to range "3", the monthly value; this code
                // never sends range "2".
                if (position == 0) {
                    range = "1";
                } else {
                    range = "3";
                }
                // Requests again with the new range and the type of the checked button, using the
                // same mapping as the radio listener.
                if (rb_rank_transaction_ranking.isChecked()) {
                    ranking_list(range, "1");
                } else if (rb_rank_activation_ranking.isChecked()) {
                    ranking_list(range, "2");
                } else {
                    ranking_list(range, "3");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        load_fail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button on the empty-list panel opens InvitationCodePromotionActivity.
                activity(InvitationCodePromotionActivity.class);
            }
        });
    }

    /*
     * @Method 交易排名&激活排名
     */
    private void ranking_list(String range, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("range", range);//1-总排行;3-本月排行
        map.put("type", type);//1-交易排行;2-激活排行;3-其他排行

        NetData.showProgressDialog(RankListActivity.this);
        NetData.HeadGet("https://api.shop.example/api/rank", map, "rl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // Only responses tagged "rl" are handled.
                if (!tag.equals("rl")) {
                    return;
                }
                // Cleared before parsing, so each successful response replaces the rows instead of
                // adding to them.
                arrayList.clear();
                JSONObject data = json.optJSONObject("data");
                JSONObject me = data.optJSONObject("me");
                JSONArray list = data.optJSONArray("list");
                item_rank_tv_name.setText(me.optString("name"));
                Picasso.get().load(me.optString("avatar")).error(R.mipmap.bg_default).into(item_rank_civ_avatar);
                // A ranking of "0" means the user is not on the board and is shown as 暂未上榜;
                // otherwise a value such as "5" becomes No.5.
                if ("0".equals(me.optString("ranking"))) {
                    item_rl_tv_rank.setText("暂未上榜");
                } else {
                    item_rl_tv_rank.setText("No." + me.optString("ranking"));
                }
                // The user's own number is shown as received, with a ¥ prefix for transactions or
                // a 台 suffix otherwise.
                if (rb_rank_transaction_ranking.isChecked()) {
                    item_mrm_iv_num.setText("¥" + me.optString("number"));
                } else {
                    item_mrm_iv_num.setText(me.optString("number") + "台");
                }

                // An empty list shows the load_fail_ll panel in place of rows, and the adapter is
                // still notified so old rows disappear.
                if (list.length() > 0) {
                    load_fail_ll.setVisibility(View.GONE);
                    for (int i = 0; i < list.length(); i++) {
                        RankBean rankBean = new Gson().fromJson(list.optJSONObject(i).toString(), RankBean.class);
                        arrayList.add(rankBean);
                    }
                } else {
                    load_fail_ll.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the earlier rows and the user's own row stay as they were.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    public void back(View v) {
        finish();
    }
}
