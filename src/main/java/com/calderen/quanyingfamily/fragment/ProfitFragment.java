/*
 * Shows an earnings dashboard: one request loads income totals for five periods, and two others
 * load a per-month or per-day income series that is drawn as a line chart. Amounts arrive as
 * strings in hundredths and are divided by 100 for display. The six category amounts of each
 * period are cached as formatted strings, so tapping a period card swaps the category texts
 * without a new request. dataType, set by the radio group, picks which series a pull-to-refresh
 * reloads and lets late responses for the other mode be dropped. mPointValues and mAxisXValues are
 * cleared and refilled by whichever series callback runs, then read by initLineChart.
 */
package com.calderen.quanyingfamily.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.profit.BonusIncomeActivity;
import com.calderen.quanyingfamily.activity.profit.NumberRewardActivity;
import com.calderen.quanyingfamily.activity.profit.ProfitSharingIncomeActivity;
import com.calderen.quanyingfamily.activity.profit.TeamBonusIncomeActivity;
import com.calderen.quanyingfamily.activity.profit.TeamCommissionActivity;
import com.calderen.quanyingfamily.activity.profit.TeamNumberRewardActivity;
import com.calderen.quanyingfamily.activity.profit.ToBeRecordedActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hooks supplied to BaseFragment: setContentView gives the layout, initUI binds views and issues
 * the first requests, and regUIEvent attaches every listener.
 */
public class ProfitFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in initUI; they are null until that bind runs, and every request
     * callback and listener below writes into them.
     */
    @BindView(R.id.lcv_profit_lineChart)
    LineChartView lcv_profit_lineChart;
    @BindView(R.id.tv_profit_profit_total)
    TextView tv_profit_profit_total;
    @BindView(R.id.tv_profit_month_profit)
    TextView tv_profit_month_profit;
    @BindView(R.id.tv_profit_last_month_profit)
    TextView tv_profit_last_month_profit;
    @BindView(R.id.tv_profit_yesterday_profit)
    TextView tv_profit_yesterday_profit;
    @BindView(R.id.tv_profit_today_profit)
    TextView tv_profit_today_profit;
    @BindView(R.id.tv_total_data)
    TextView tv_total_data;
    @BindView(R.id.tv_profit_frsy)
    TextView tv_profit_frsy;
    @BindView(R.id.tv_profit_jjsy)
    TextView tv_profit_jjsy;
    @BindView(R.id.tv_profit_bssy)
    TextView tv_profit_bssy;
    @BindView(R.id.tv_profit_tdfr)
    TextView tv_profit_tdfr;
    @BindView(R.id.tv_profit_tdjj)
    TextView tv_profit_tdjj;
    @BindView(R.id.tv_profit_tdbs)
    TextView tv_profit_tdbs;
    @BindView(R.id.ll_profit_frsy)
    LinearLayout ll_profit_frsy;
    @BindView(R.id.ll_profit_jjsy)
    LinearLayout ll_profit_jjsy;
    @BindView(R.id.ll_profit_bssy)
    LinearLayout ll_profit_bssy;
    @BindView(R.id.ll_profit_tdfr)
    LinearLayout ll_profit_tdfr;
    @BindView(R.id.ll_profit_tdjj)
    LinearLayout ll_profit_tdjj;
    @BindView(R.id.ll_profit_tdbs)
    LinearLayout ll_profit_tdbs;
    @BindView(R.id.tv_profit_wallet)
    TextView tv_profit_wallet;
    @BindView(R.id.srl_profit_refresh)
    SmartRefreshLayout srl_profit_refresh;
    /**
     * These four layouts, together with ll_profit_total, act as period cards whose clicks swap the
     * six category texts to one cached period.
     */
    @BindView(R.id.rl_profit_month)
    LinearLayout rl_profit_month;
    @BindView(R.id.rl_profit_last_month)
    LinearLayout rl_profit_last_month;
    @BindView(R.id.rl_profit_today)
    LinearLayout rl_profit_today;
    @BindView(R.id.rl_profit_yesterday)
    LinearLayout rl_profit_yesterday;
    @BindView(R.id.ll_profit_total)
    LinearLayout ll_profit_total;
    /**
     * Chooses between the month series and the day series; its listener sets dataType and requests
     * the matching data.
     */
    @BindView(R.id.rg_profit_selected)
    RadioGroup rg_profit_selected;

    /**
     * Chart points: x is the row index in the response array and y is that row's income rounded to
     * whole units; rebuilt on each accepted series response.
     */
    List<PointValue> mPointValues = new ArrayList<>();
    /**
     * X-axis labels, one per point and at the same x, taken from each row's "date" field.
     */
    List<AxisValue> mAxisXValues = new ArrayList<>();
    // 收益展示数据类型 0:月  1:日
    private int dataType = 0;
    /**
     * Formatted category amounts per period, written only by the totals success callback and read
     * by the period card listeners; they stay null until that callback has run once.
     */
    private String total_frsy, total_jjsy, total_bssy, total_tdfr, total_tdjj, total_tdbs;
    private String today_frsy, today_jjsy, today_bssy, today_tdfr, today_tdjj, today_tdbs;
    private String yesterday_frsy, yesterday_jjsy, yesterday_bssy, yesterday_tdfr, yesterday_tdjj, yesterday_tdbs;
    private String month_frsy, month_jjsy, month_bssy, month_tdfr, month_tdjj, month_tdbs;
    private String last_month_frsy, last_month_jjsy, last_month_bssy, last_month_tdfr, last_month_tdjj, last_month_tdbs;

    /**
     * Layout resource that BaseFragment inflates for this fragment.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_profit;
    }

    @Override
    public void initUI() {
        // Binding must come before the two requests below, because their callbacks write into the
        // bound views and the chart.
        ButterKnife.bind(this,getActivity());
        // With load-more off, the only gesture that reaches onRefresh is a pull-down refresh.
        srl_profit_refresh.setEnableLoadMore(false);
        //请求收益统计
        Income_statistics();
        //请求月数据统计
        month_data();
    }

    /**
     * Sends one GET to the totals endpoint; the success callback reads five period objects from
     * "data" and fills both the headline texts and the cached strings. Each field must hold a
     * numeric string, since Double.valueOf is applied to it directly. Example: total_income
     * "12345" becomes 12345 / 100 = 123.45 and is shown as "123.45".
     */
    private void Income_statistics() {
        String url = "https://api.app.example/api/income/total";
        NetData.HeadGet(url, new HashMap<>(), "profit", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // All three requests pass the same tag "profit", so this check cannot tell them
                // apart; it only drops callbacks that carry some other tag.
                if(!tag.equals("profit")){
                    return;
                }
                // The yesterday figures come from "yesterday_data" and are held in lastData; last
                // month's figures come from "last_month_data".
                JSONObject dataObject = object.optJSONObject("data");
                JSONObject allData = dataObject.optJSONObject("all_data");
                JSONObject todayData = dataObject.optJSONObject("today_data");
                JSONObject lastData = dataObject.optJSONObject("yesterday_data");
                JSONObject monthData = dataObject.optJSONObject("month_data");
                JSONObject lastMonthData = dataObject.optJSONObject("last_month_data");
                //总收益
                tv_profit_profit_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_income")) / 100));
                //月总收益
                tv_profit_month_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_income")) / 100));
                //上月总收益
                tv_profit_last_month_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_income")) / 100));
                //今日总收益
                tv_profit_today_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_income")) / 100));
                //昨日总收益
                tv_profit_yesterday_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_income")) / 100));
                //分润收益
                tv_profit_frsy.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_commission")) / 100));
                //奖金收益
                tv_profit_jjsy.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_bonus")) / 100));
                //团队分润
                tv_profit_tdfr.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_team_commission")) / 100));
                //团队奖金
                tv_profit_tdjj.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_team_bonus")) / 100));
                //本商收益
                tv_profit_bssy.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_user_count_bonus")) / 100));
                //团队本商
                tv_profit_tdbs.setText(new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_team_count_bonus")) / 100));

                // 以下部分是分别记录卡片切换数据
                total_frsy = new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_commission")) / 100);
                // Each category gets one cached string per period, formatted exactly like the
                // headline texts, so the total set matches what is first shown in the category
                // texts and the total card restores that view.
                today_frsy = new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_commission")) / 100);
                yesterday_frsy = new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_commission")) / 100);
                month_frsy = new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_commission")) / 100);
                last_month_frsy = new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_commission")) / 100);

                total_jjsy = new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_bonus")) / 100);
                today_jjsy = new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_bonus")) / 100);
                yesterday_jjsy = new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_bonus")) / 100);
                month_jjsy = new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_bonus")) / 100);
                last_month_jjsy = new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_bonus")) / 100);

                total_tdfr = new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_team_commission")) / 100);
                today_tdfr = new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_team_commission")) / 100);
                yesterday_tdfr = new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_team_commission")) / 100);
                month_tdfr = new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_team_commission")) / 100);
                last_month_tdfr = new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_team_commission")) / 100);

                total_tdjj = new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_team_bonus")) / 100);
                today_tdjj = new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_team_bonus")) / 100);
                yesterday_tdjj = new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_team_bonus")) / 100);
                month_tdjj = new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_team_bonus")) / 100);
                last_month_tdjj = new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_team_bonus")) / 100);

                total_bssy = new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_user_count_bonus")) / 100);
                today_bssy = new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_user_count_bonus")) / 100);
                yesterday_bssy = new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_user_count_bonus")) / 100);
                month_bssy = new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_user_count_bonus")) / 100);
                last_month_bssy = new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_user_count_bonus")) / 100);

                total_tdbs = new DecimalFormat("#0.00").format(Double.valueOf(allData.optString("total_team_count_bonus")) / 100);
                today_tdbs = new DecimalFormat("#0.00").format(Double.valueOf(todayData.optString("total_team_count_bonus")) / 100);
                yesterday_tdbs = new DecimalFormat("#0.00").format(Double.valueOf(lastData.optString("total_team_count_bonus")) / 100);
                month_tdbs = new DecimalFormat("#0.00").format(Double.valueOf(monthData.optString("total_team_count_bonus")) / 100);
                last_month_tdbs = new DecimalFormat("#0.00").format(Double.valueOf(lastMonthData.optString("total_team_count_bonus")) / 100);
            }

            @Override
            public void failed(JSONObject object) {
                // Only the server message is shown; headline texts and caches keep their earlier
                // values, and the refresh spinner is left to the series request to finish.
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Loads the per-month income series and rebuilds the chart from it; it is used at start-up, on
     * refresh in month mode and when the month button is checked.
     */
    private void month_data() {
        String url = "https://api.app.example/api/income/month_data";
        NetData.HeadGet(url, new HashMap<>(), "profit", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Drops a month response that arrives after the user has switched to day mode, so
                // it cannot overwrite the day chart.
                if(!tag.equals("profit") || dataType != 0){
                    return;
                }
                // Both lists are cleared together so labels and points stay aligned; without this,
                // a refresh would append a second copy of the series.
                mAxisXValues.clear();
                mPointValues.clear();
                JSONObject dataObject = object.optJSONObject("data");
                JSONArray dataArray = dataObject.optJSONArray("data");
                //折线图赋值
                for(int i=0;i<dataArray.length();i++){
                    // Using the index as x spaces points evenly whatever dates the rows carry.
                    float x = i;
                    mAxisXValues.add(new AxisValue(x).setLabel(dataArray.optJSONObject(i).optString("date")));
                    // The "#0" pattern rounds half to even: "12360" gives 123.6 and then 124,
                    // while "12250" gives 122.5 and then 122; the rounded text is parsed back into
                    // an int for the y value.
                    mPointValues.add(new PointValue(x, Integer.valueOf(new DecimalFormat("#0").format(Double.valueOf(dataArray.optJSONObject(i).optString("total_income")) / 100))));
                }
                //初始化折线图
                initLineChart(mPointValues);
                // Ends a pull-to-refresh that is in progress; the same call also runs after the
                // initial load and after a mode switch.
                srl_profit_refresh.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // The spinner is finished on failure too, so a failed refresh does not leave it
                // running.
                srl_profit_refresh.finishRefresh();
            }
        });
    }

    /**
     * Same flow as month_data, but against the per-day endpoint and accepted only while dataType
     * is 1.
     */
    private void day_data() {
        String url = "https://api.app.example/api/income/day_data";
        NetData.HeadGet(url, new HashMap<>(), "profit", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Drops a day response that arrives after the user has switched back to month
                // mode.
                if(!tag.equals("profit") || dataType != 1){
                    return;
                }
                mAxisXValues.clear();
                mPointValues.clear();
                JSONObject dataObject = object.optJSONObject("data");
                JSONArray dataArray = dataObject.optJSONArray("data");
                //折线图赋值
                for(int i=0;i<dataArray.length();i++){
                    float x = i;
                    mAxisXValues.add(new AxisValue(x).setLabel(dataArray.optJSONObject(i).optString("date")));
                    mPointValues.add(new PointValue(x, Integer.valueOf(new DecimalFormat("#0").format(Double.valueOf(dataArray.optJSONObject(i).optString("total_income")) / 100))));
                }
                //初始化折线图
                initLineChart(mPointValues);
                srl_profit_refresh.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                srl_profit_refresh.finishRefresh();
            }
        });
    }

    //初始化折线图
    private void initLineChart(List<PointValue> mPointValues) {
        // Points come from the parameter, but axis labels are read from the field mAxisXValues
        // below, so callers must fill both lists before calling. Reading the theme colour through
        // getResources needs the fragment to be attached.
        Line line = new Line(mPointValues).setColor(getResources().getColor(R.color.theme));  //折线的颜色
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形
        line.setPointRadius(3);
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setStrokeWidth(1);//线条的粗细
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示数据点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        // A base value of negative infinity lets the filled area under the line reach down to the
        // chart's lower edge instead of stopping at a fixed y.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(true);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.parseColor("#000000"));  //设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        // Limits the space the axis reserves for each label to three characters.
        axisX.setMaxLabelChars(3); //坐标标签最多字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        // The axis is attached before its grid lines are turned off; this works because the chart
        // data holds the same Axis object.
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(false); //x 轴分割线

        // Y轴是根据数据的大小自动设置Y轴上限
        Axis axisY = new Axis();  //Y轴
        axisY.setName(" ");  //Y轴标注
        axisY.setTextSize(11);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setHasLines(true);
        axisY.setTextColor(Color.parseColor("#000000"));

        //设置行为属性，支持缩放、滑动以及平移
        lcv_profit_lineChart.setInteractive(true);
        // Zoom is limited to the x direction, up to ten times, so the y range stays fixed while
        // the user scrolls through the series.
        lcv_profit_lineChart.setZoomType(ZoomType.HORIZONTAL);
        lcv_profit_lineChart.setMaxZoom((float) 10);//最大放大比例
        // Setting new data replaces the previous chart, so each accepted response fully redraws
        // it.
        lcv_profit_lineChart.setLineChartData(data);
        lcv_profit_lineChart.setVisibility(View.VISIBLE);

        // Copying the maximum viewport keeps its computed top and bottom; narrowing x to 0 through
        // 7 shows eight points at once (indices 0 to 7), and the rest are reached by scrolling.
        // With fewer points the window still spans 0 to 7.
        Viewport v = new Viewport(lcv_profit_lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lcv_profit_lineChart.setCurrentViewport(v);
    }

    @Override
    public void regUIEvent() {
        // A refresh reloads the totals and only the series for the current mode; the series
        // callback is the one that finishes the spinner.
        srl_profit_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //请求收益统计
                Income_statistics();
                //判断当前选择类型 更新不同的数据  0:月  1:日
                if(dataType == 0){
                    //请求月数据统计
                    month_data();
                }else{
                    //请求日数据统计
                    day_data();
                }
            }
        });
        rg_profit_selected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the month button counts as day mode. dataType changes
                // before the request, so the new response passes the mode check in its callback
                // and a late response for the old mode is dropped.
                if(checkedId == R.id.rb_profit_month_data){
                    dataType = 0;
                    //请求月数据统计
                    month_data();
                }else{
                    dataType = 1;
                    //请求日数据统计
                    day_data();
                }
            }
        });
        //汇总切换
        ll_profit_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the all-time category amounts; before the first totals response
                // succeeds these fields are null.
                tv_profit_frsy.setText(total_frsy);
                tv_profit_jjsy.setText(total_jjsy);
                tv_profit_bssy.setText(total_bssy);
                tv_profit_tdfr.setText(total_tdfr);
                tv_profit_tdjj.setText(total_tdjj);
                tv_profit_tdbs.setText(total_tdbs);
            }
        });
        //月切换
        rl_profit_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows this month's cached category amounts; no request is made.
                tv_profit_frsy.setText(month_frsy);
                tv_profit_jjsy.setText(month_jjsy);
                tv_profit_bssy.setText(month_bssy);
                tv_profit_tdfr.setText(month_tdfr);
                tv_profit_tdjj.setText(month_tdjj);
                tv_profit_tdbs.setText(month_tdbs);
            }
        });
        // The last-month, today and yesterday cards follow the same pattern, each with its own
        // cached set, and none of them triggers a request.
        rl_profit_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_profit_frsy.setText(last_month_frsy);
                tv_profit_jjsy.setText(last_month_jjsy);
                tv_profit_bssy.setText(last_month_bssy);
                tv_profit_tdfr.setText(last_month_tdfr);
                tv_profit_tdjj.setText(last_month_tdjj);
                tv_profit_tdbs.setText(last_month_tdbs);
            }
        });
        rl_profit_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_profit_frsy.setText(today_frsy);
                tv_profit_jjsy.setText(today_jjsy);
                tv_profit_bssy.setText(today_bssy);
                tv_profit_tdfr.setText(today_tdfr);
                tv_profit_tdjj.setText(today_tdjj);
                tv_profit_tdbs.setText(today_tdbs);
            }
        });
        rl_profit_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_profit_frsy.setText(yesterday_frsy);
                tv_profit_jjsy.setText(yesterday_jjsy);
                tv_profit_bssy.setText(yesterday_bssy);
                tv_profit_tdfr.setText(yesterday_tdfr);
                tv_profit_tdjj.setText(yesterday_tdjj);
                tv_profit_tdbs.setText(yesterday_tdbs);
            }
        });
        //分润收益
        ll_profit_frsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 from NetUtil is treated as no connection: a toast is shown and
                // the detail screen is not opened. Every other category row below repeats this
                // check before starting its own activity.
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), ProfitSharingIncomeActivity.class));
                }
            }
        });
        //奖金收益
        ll_profit_jjsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), BonusIncomeActivity.class));
                }
            }
        });
        //本商收益
        ll_profit_bssy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), NumberRewardActivity.class));
                }
            }
        });
        //团队分润
        ll_profit_tdfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), TeamCommissionActivity.class));
                }
            }
        });
        //团队奖金
        ll_profit_tdjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), TeamBonusIncomeActivity.class));
                }
            }
        });
        //团队本商
        ll_profit_tdbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), TeamNumberRewardActivity.class));
                }
            }
        });
        //待到帐
        tv_profit_wallet.setOnClickListener(new View.OnClickListener() {
            // The wallet text uses the same network check before opening the pending-credit
            // screen.
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else{
                    startActivity(new Intent(getContext(), ToBeRecordedActivity.class));
                }
            }
        });
    }

}
