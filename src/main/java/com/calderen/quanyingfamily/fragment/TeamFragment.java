/*
 * Shows a team summary screen with headline counts, a trade block and an activation block, each
 * block having a total, a monthly figure and a progress bar. team_total issues one GET request.
 * Its success callback parses the response into eight cached string fields and paints whichever
 * side, team or own, each tab bar has selected. The two tab listeners repaint from those same
 * fields without a request. The chosen side is kept in team_transaction_type and team_act_type, so
 * a pull-to-refresh redraws what the user last picked. Four text shortcuts open other screens,
 * each only after a network-state check.
 */
package com.calderen.quanyingfamily.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.index.InvitationCodePromotionActivity;
import com.calderen.quanyingfamily.activity.index.RankListActivity;
import com.calderen.quanyingfamily.activity.mine.DataStatisticsActivity;
import com.calderen.quanyingfamily.activity.team.MyMakerActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.CalcUtils;
import com.calderen.quanyingfamily.utils.NetUtil;
import com.calderen.quanyingfamily.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fragment built by overriding the BaseFragment hooks setContentView, initUI and regUIEvent; both
 * tab bars read the fields that team_total fills.
 */
public class TeamFragment extends BaseFragment {

    /**
     * Views are injected by ButterKnife.bind in initUI, so every field below stays null until that
     * call. The trade and act groups each pair a total label, a month label, a status label whose
     * background marks zero or non-zero totals, and a progress bar.
     */
    @BindView(R.id.srl_team_refresh)
    SmartRefreshLayout srl_team_refresh;
    @BindView(R.id.ctl_team_transaction)
    CommonTabLayout ctl_team_transaction;
    @BindView(R.id.ctl_team_act)
    CommonTabLayout ctl_team_act;
    @BindView(R.id.tv_team_user_count)
    TextView tv_team_user_count;
    @BindView(R.id.tv_team_merchant_count)
    TextView tv_team_merchant_count;
    @BindView(R.id.tv_team_act_total)
    TextView tv_team_act_total;
    @BindView(R.id.tv_team_invitation)
    TextView tv_team_invitation;
    @BindView(R.id.tv_team_maker)
    TextView tv_team_maker;
    @BindView(R.id.tv_team_rank_list)
    TextView tv_team_rank_list;
    @BindView(R.id.tv_team_psp)
    TextView tv_team_psp;
    @BindView(R.id.tv_team_total_trade)
    TextView tv_team_total_trade;
    @BindView(R.id.tv_team_month_trade)
    TextView tv_team_month_trade;
    @BindView(R.id.tv_team_trade)
    TextView tv_team_trade;
    @BindView(R.id.pb_team_trade)
    ProgressBar pb_team_trade;
    @BindView(R.id.tv_team_total_act)
    TextView tv_team_total_act;
    @BindView(R.id.tv_team_month_act)
    TextView tv_team_month_act;
    @BindView(R.id.tv_team_act)
    TextView tv_team_act;
    @BindView(R.id.pb_team_act)
    ProgressBar pb_team_act;

    /**
     * Tab titles: index 0 is the team figure and index 1 the user's own. This matches how
     * onTabSelect positions and the two type fields are read.
     */
    private String[] tradeType = {"团队交易","自有交易"};
    private String[] actType = {"团队激活","自有激活"};
    /**
     * Tab entities are built from the title arrays in initUI. The lists are never cleared, so
     * running initUI again would append duplicate tabs.
     */
    private ArrayList<CustomTabEntity> tradeList = new ArrayList<>();
    private ArrayList<CustomTabEntity> actList = new ArrayList<>();

    /**
     * All eight stay null until the first successful response. Trade strings hold two-decimal
     * values already divided by 100, while activation strings hold the server text unchanged.
     */
    private String team_trade, self_trade, team_trade_month, self_trade_month, team_act, self_act, team_act_month, self_act_month; // 团队交易，自有交易，团队激活，自有激活

    /**
     * 0 picks the team figures and 1 the own figures. The values survive refreshes, so team_total
     * paints the last chosen tab.
     */
    private int team_transaction_type = 0, team_act_type = 0; // 选择的类型

    @Override
    public int setContentView() {
        return R.layout.fragment_team;
    }

    /**
     * Prepares views and tabs, then starts the first load. Binding has to come first because every
     * later step touches the bound views.
     */
    @Override
    public void initUI() {
        // Binds against the host activity, so the ids above are looked up in the activity's view
        // hierarchy.
        ButterKnife.bind(this,getActivity());

        // The asset font is applied only to the numeric labels; createFromAsset throws if the
        // asset path is absent.
        Typeface fontType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_medium.ttf");
        tv_team_user_count.setTypeface(fontType);
        tv_team_merchant_count.setTypeface(fontType);
        tv_team_act_total.setTypeface(fontType);
        tv_team_total_trade.setTypeface(fontType);
        tv_team_month_trade.setTypeface(fontType);
        tv_team_total_act.setTypeface(fontType);
        tv_team_month_act.setTypeface(fontType);

        // One TabEntity per title, in array order, so a tab's position equals its array index.
        for (int a = 0; a < tradeType.length; a++) {
            tradeList.add(new TabEntity(tradeType[a]));
        }
        for (int a = 0; a < actType.length; a++) {
            actList.add(new TabEntity(actType[a]));
        }
        // Positions later reported to the listeners in regUIEvent are indexes into these lists.
        ctl_team_transaction.setTabData(tradeList);
        ctl_team_act.setTabData(actList);

        // Only pull-to-refresh is used; load-more is switched off because the screen holds one
        // fixed summary.
        srl_team_refresh.setEnableLoadMore(false);

        // First load. Until its callback runs, the cached values are null and the tab listeners
        // only store the chosen side.
        team_total();
    }

    /**
     * Registers the tab, click and refresh listeners. Only the refresh listener sends a request;
     * the tab listeners reuse cached data.
     */
    @Override
    public void regUIEvent() {
        // Selecting a trade tab repaints the trade block from the cached strings without a new
        // request.
        ctl_team_transaction.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // self_trade_month is the last trade field assigned in team_total, so null here
                // means no successful response yet. The choice is stored, and team_total paints it
                // when data arrives.
                if(self_trade_month == null){
                    team_transaction_type = position == 0 ? 0 : 1;
                    return;
                }
                // Each branch shows one of three states. A zero total gives a gray label, a gray
                // bar and 0 progress. A non-zero total with a zero month gives a theme label, a
                // gray bar and 0. With both non-zero, it gives a theme label, the
                // progressbar_gray_647695 bar and a percentage. Checking the total first also
                // keeps the division below from getting a zero divisor.
                if(position == 0){
                    team_transaction_type = 0;
                    tv_team_total_trade.setText(team_trade);
                    tv_team_month_trade.setText(team_trade_month);
                    if(Double.valueOf(team_trade) == 0){
                        tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                        pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                        pb_team_trade.setProgress(0);
                    }else{
                        if(Double.valueOf(team_trade_month) == 0){
                            tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_trade.setProgress(0);
                        }else{
                            tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                            DecimalFormat df2 = new DecimalFormat("#0");
                            // Progress is month divided by total, times 100, computed through
                            // CalcUtils. The result is formatted with "#0" so Integer.valueOf
                            // receives a whole-number string. DecimalFormat rounds half-even by
                            // default, so 37.5 becomes "38" and 36.5 becomes "36". The cached
                            // strings reparse with Double.valueOf because team_total wrote them
                            // with '.' separators.
                            pb_team_trade.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(team_trade_month),Double.valueOf(team_trade)),Double.valueOf(100)))));
                        }
                    }
                }else{
                    // Same three-state rendering as position 0, using the own figures. With only
                    // two tabs, any position other than 0 lands here.
                    team_transaction_type = 1;
                    tv_team_total_trade.setText(self_trade);
                    tv_team_month_trade.setText(self_trade_month);
                    if(Double.valueOf(self_trade) == 0){
                        tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                        pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                        pb_team_trade.setProgress(0);
                    }else{
                        if(Double.valueOf(self_trade_month) == 0){
                            tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_trade.setProgress(0);
                        }else{
                            tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                            DecimalFormat df2 = new DecimalFormat("#0");
                            pb_team_trade.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(self_trade_month),Double.valueOf(self_trade)),Double.valueOf(100)))));
                        }
                    }
                }
            }

            // Reselecting the current tab leaves the display as it is.
            @Override
            public void onTabReselect(int position) {

            }
        });

        // Activation tabs follow the trade tabs' logic on the activation fields, whose values are
        // raw server strings rather than scaled amounts.
        ctl_team_act.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // self_act_month is assigned last in team_total, so null means no data yet; only
                // the chosen side is recorded.
                if(self_act_month == null){
                    team_act_type = position == 0 ? 0 : 1;
                    return;
                }
                // Position 0 shows team activations and any other position shows own activations,
                // with the same three states as the trade block.
                if(position == 0){
                    team_act_type = 0;
                    tv_team_total_act.setText(team_act);
                    tv_team_month_act.setText(team_act_month);
                    if(Double.valueOf(team_act) == 0){
                        tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                        pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                        pb_team_act.setProgress(0);
                    }else{
                        if(Double.valueOf(team_act_month) == 0){
                            tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_act.setProgress(0);
                        }else{
                            tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                            DecimalFormat df2 = new DecimalFormat("#0");
                            pb_team_act.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(team_act_month),Double.valueOf(team_act)),Double.valueOf(100)))));
                        }
                    }
                }else{
                    team_act_type = 1;
                    tv_team_total_act.setText(self_act);
                    tv_team_month_act.setText(self_act_month);
                    if(Double.valueOf(self_act) == 0){
                        tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                        pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                        pb_team_act.setProgress(0);
                    }else{
                        if(Double.valueOf(self_act_month) == 0){
                            tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_act.setProgress(0);
                        }else{
                            tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                            pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                            DecimalFormat df2 = new DecimalFormat("#0");
                            pb_team_act.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(self_act_month),Double.valueOf(self_act)),Double.valueOf(100)))));
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Each of the four shortcuts checks connectivity first. A NetUtil result of -1 shows a
        // network-error toast and opens nothing.
        tv_team_invitation.setOnClickListener(new View.OnClickListener() { // 邀请码推广
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(context, InvitationCodePromotionActivity.class));
                }
            }
        });

        tv_team_maker.setOnClickListener(new View.OnClickListener() { // 我的创客
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(context, MyMakerActivity.class));
                }
            }
        });

        tv_team_rank_list.setOnClickListener(new View.OnClickListener() { // 排行榜
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(context, RankListActivity.class));
                }
            }
        });

        tv_team_psp.setOnClickListener(new View.OnClickListener() { // 服务商统计
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(context, DataStatisticsActivity.class));
                }
            }
        });

        // A pull re-runs team_total. The spinner is stopped only inside that request's callbacks,
        // through finishRefresh.
        srl_team_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                team_total();
            }
        });
    }

    /**
     * Fetches the summary with an empty parameter map under the tag "team". Its callback is the
     * only place the eight cached strings are written.
     */
    private void team_total(){ // 团队总览数据
        NetData.HeadGet("https://api.teamapp.example/api/team/team_total", new HashMap<>(),"team", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject beanInfo, String type) {
                // The tag passed to HeadGet comes back as type. For any other value nothing is
                // painted and finishRefresh is not reached in this method.
                if (type.equals("team")) {
                    JSONObject object = beanInfo.optJSONObject("data");
                    // The three headline counts are shown exactly as the server sends them,
                    // without formatting.
                    tv_team_user_count.setText(object.optString("team_user_count"));
                    tv_team_merchant_count.setText(object.optString("merchant_count"));
                    tv_team_act_total.setText(object.optString("total_machine_count"));

                    // Locale.US fixes '.' as the decimal separator, so Double.valueOf can read
                    // these strings back later. Under a locale that uses ',', a value like
                    // "1234,56" would not parse.
                    DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    // Raw trade amounts are divided by 100 and kept to two decimals, so 123456
                    // becomes "1234.56" and 5 becomes "0.05". "#0.00" always prints two decimals
                    // and at least one integer digit.
                    team_trade = df.format(Double.valueOf(object.optString("team_trade"))/100);
                    self_trade = df.format(Double.valueOf(object.optString("self_trade"))/100);
                    team_trade_month = df.format(Double.valueOf(object.optString("team_trade_month"))/100);
                    self_trade_month = df.format(Double.valueOf(object.optString("self_trade_month"))/100);

                    // Activation counts are stored unscaled. They are parsed with Double.valueOf
                    // only for the zero checks and the percentage.
                    team_act = object.optString("team_act");
                    self_act = object.optString("self_act");
                    team_act_month = object.optString("team_act_month");
                    self_act_month = object.optString("self_act_month");

                    // Paints only the side the trade tab last selected, using the same three
                    // states as the tab listener. This keeps a refresh from switching the user's
                    // view back to the team figures.
                    if(team_transaction_type == 0){
                        tv_team_total_trade.setText(team_trade);
                        tv_team_month_trade.setText(team_trade_month);
                        if(Double.valueOf(team_trade) == 0){
                            tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                            pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_trade.setProgress(0);
                        }else{
                            if(Double.valueOf(team_trade_month) == 0){
                                tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                                pb_team_trade.setProgress(0);
                            }else{
                                tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                                DecimalFormat df2 = new DecimalFormat("#0");
                                pb_team_trade.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(team_trade_month),Double.valueOf(team_trade)),Double.valueOf(100)))));
                            }
                        }
                    }else{
                        tv_team_total_trade.setText(self_trade);
                        tv_team_month_trade.setText(self_trade_month);
                        if(Double.valueOf(self_trade) == 0){
                            tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                            pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_trade.setProgress(0);
                        }else{
                            if(Double.valueOf(self_trade_month) == 0){
                                tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                                pb_team_trade.setProgress(0);
                            }else{
                                tv_team_trade.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_trade.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                                DecimalFormat df2 = new DecimalFormat("#0");
                                pb_team_trade.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(self_trade_month),Double.valueOf(self_trade)),Double.valueOf(100)))));
                            }
                        }
                    }

                    // Same painting for the activation block, driven by team_act_type.
                    if(team_act_type == 0){
                        tv_team_total_act.setText(team_act);
                        tv_team_month_act.setText(team_act_month);
                        if(Double.valueOf(team_act) == 0){
                            tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                            pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_act.setProgress(0);
                        }else{
                            if(Double.valueOf(team_act_month) == 0){
                                tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                                pb_team_act.setProgress(0);
                            }else{
                                tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                                DecimalFormat df2 = new DecimalFormat("#0");
                                pb_team_act.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(team_act_month),Double.valueOf(team_act)),Double.valueOf(100)))));
                            }
                        }
                    }else{
                        tv_team_total_act.setText(self_act);
                        tv_team_month_act.setText(self_act_month);
                        if(Double.valueOf(self_act) == 0){
                            tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_gray_53));
                            pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                            pb_team_act.setProgress(0);
                        }else{
                            if(Double.valueOf(self_act_month) == 0){
                                tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_53));
                                pb_team_act.setProgress(0);
                            }else{
                                tv_team_act.setBackground(getResources().getDrawable(R.drawable.fillet_3_theme));
                                pb_team_act.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_647695));
                                DecimalFormat df2 = new DecimalFormat("#0");
                                pb_team_act.setProgress(Integer.valueOf(df2.format(CalcUtils.multiply(CalcUtils.divide(Double.valueOf(self_act_month),Double.valueOf(self_act)),Double.valueOf(100)))));
                            }
                        }
                    }

                    // Ends the pull-to-refresh animation once both blocks are painted.
                    srl_team_refresh.finishRefresh();
                }
            }

            // On failure, the server message is shown and the spinner stopped. The cached strings
            // and labels keep their previous values, so the last good data stays on screen.
            @Override
            public void failed(JSONObject error) {
                // optString yields an empty string when the error object has no message, so the
                // toast may show empty text.
                ToastUtils.show(error.optString("message"));
                srl_team_refresh.finishRefresh();
            }
        });
    }
}
