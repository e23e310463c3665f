/*
 * Builds the home screen: setup fires four GET requests, all tagged "index", for trade totals,
 * navigation buttons, notices and the banner, and each callback fills its own part of the screen.
 * The shared arrayList is refilled by the nav callback, drawn by the adapter and read by position
 * when a button is clicked. Pull-to-refresh reruns the same four requests, and only the banner
 * callback ends the refresh animation, on success or on failure. Button, banner and message clicks
 * first check network state, then route by link type and value to an activity. The greeting is
 * rebuilt from the stored nickname on each resume.
 */
package com.calderen.quanyingfamily.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.ErrorCodeActivity;
import com.calderen.quanyingfamily.activity.WebViewActivity;
import com.calderen.quanyingfamily.activity.index.EquipmentManagementActivity;
import com.calderen.quanyingfamily.activity.index.EquipmentProcurementActivity;
import com.calderen.quanyingfamily.activity.index.InvitationCodePromotionActivity;
import com.calderen.quanyingfamily.activity.index.MakerClassroomActivity;
import com.calderen.quanyingfamily.activity.index.MerchantManagementActivity;
import com.calderen.quanyingfamily.activity.index.PerformanceManagementActivity;
import com.calderen.quanyingfamily.activity.index.ProductDetailsActivity;
import com.calderen.quanyingfamily.activity.index.RankListActivity;
import com.calderen.quanyingfamily.activity.mine.MessageNotificationActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.IndexButtonBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.BannerImageLoader;
import com.calderen.quanyingfamily.utils.NetUtil;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 首页
 * */
public class IndexFragment extends BaseFragment{

    //昵称
    @BindView(R.id.tv_index_nickname)
    TextView tv_index_nickname;

    //交易金额
    @BindView(R.id.tv_index_trade_amount)
    TextView tv_index_trade_amount;

    //本月交易金额
    @BindView(R.id.tv_index_commission)
    TextView tv_index_commission;

    //今日交易金额
    @BindView(R.id.tv_index_bonus)
    TextView tv_index_bonus;

    //功能按钮
    @BindView(R.id.rv_index_button)
    RecyclerView rv_index_button;
    /**
     * Assigned at the end of initUI; the nav callback calls notifyDataSetChanged on it after
     * refilling arrayList.
     */
    private CommonAdapter<IndexButtonBean> adapter;
    /**
     * Backing list of the button grid, handed to the adapter by reference, so refilling it in the
     * nav callback changes what the grid draws once notified; the click handler also reads it by
     * position.
     */
    private ArrayList<IndexButtonBean> arrayList= new ArrayList<>();

    //轮播图
    @BindView(R.id.banner)
    Banner banner;

    //消息通知
    @BindView(R.id.ll_index_message)
    LinearLayout ll_index_message;

    //公告内容1
    @BindView(R.id.tv_index_notice_title)
    TextView tv_index_notice_title;

    //公告内容2
    @BindView(R.id.tv_index_notice_title2)
    TextView tv_index_notice_title2;

    //下拉刷新
    @BindView(R.id.srl_index_refresh)
    SmartRefreshLayout srl_index_refresh;

    /**
     * Binds the views, styles the three amount fields, shows the greeting, fires the four
     * requests, then attaches the grid adapter; the request callbacks write into the views bound
     * here.
     */
    @Override
    public void initUI() {
        ButterKnife.bind(this,getActivity());

        //设置字体
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_medium.ttf");
        // The same typeface from the assets folder is shared by all three amount fields.
        tv_index_trade_amount.setTypeface(fontFace);
        tv_index_commission.setTypeface(fontFace);
        tv_index_bonus.setTypeface(fontFace);

        //设置昵称
        tv_index_nickname.setText("欢迎，"+ PropertiesUtil.getInstance().getString("nickname",""));

        //4列的网格布局
        rv_index_button.setLayoutManager(new GridLayoutManager(context,4));

        //隐藏带脚布局
        srl_index_refresh.setEnableLoadMore(false);

        //交易金额，本月交易金额，今日交易金额
        index_total();

        //设置导航
        nav();

        //设置公告
        recently();

        //首页轮播图
        index_banner();

        //功能按钮列表
        adapter = new CommonAdapter<IndexButtonBean>(context,R.layout.item_index_button,arrayList) {
            // Binds one grid cell from its bean; the click listener is attached anew on each bind,
            // so a reused cell routes by its current position.
            @Override
            protected void convert(ViewHolder holder, IndexButtonBean indexButtonBean, int position) {
                LinearLayout ll_index_button = holder.getView(R.id.ll_index_button);
                ImageView iv_button_icon = holder.getView(R.id.iv_button_icon);
                TextView tv_button_name = holder.getView(R.id.tv_button_name);

                // The icon field is passed to Picasso as a URL string, so images load
                // asynchronously into the cell.
                Picasso.get().load(indexButtonBean.getIcon()).into(iv_button_icon);
                tv_button_name.setText(indexButtonBean.getTitle());

                ll_index_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A state of -1 is treated as offline: a toast is shown and no screen
                        // opens.
                        if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                            ToastUtils.show("网络异常!");
                        }else{
                            // For link type "app" the link_url is a route key; a key matching none
                            // of the branches below opens nothing.
                            if("app".equals(arrayList.get(position).getLink_type())){
                                // Both list keys open the same procurement screen, passing the key
                                // as "listType" so that screen knows which list to show.
                                if("single_list".equals(arrayList.get(position).getLink_url()) || "double_list".equals(arrayList.get(position).getLink_url())){
                                    startActivity(new Intent(getActivity(),EquipmentProcurementActivity.class).putExtra("listType",arrayList.get(position).getLink_url()));
                                }else if("jiju".equals(arrayList.get(position).getLink_url())){
                                    // When the stored agent_id is "2", ErrorCodeActivity opens
                                    // instead of equipment management; a missing value defaults to
                                    // "" and takes the else branch.
                                    if("2".equals(PropertiesUtil.getInstance().getString("agent_id",""))){
                                        startActivity(new Intent(getActivity(), ErrorCodeActivity.class));
                                    }else{
                                        startActivity(new Intent(getActivity(), EquipmentManagementActivity.class));
                                    }
                                }else if("shanghu".equals(arrayList.get(position).getLink_url())){
                                    startActivity(new Intent(getActivity(), MerchantManagementActivity.class));
                                }else if("yeji".equals(arrayList.get(position).getLink_url())){
                                    startActivity(new Intent(getActivity(), PerformanceManagementActivity.class));
                                }else if("article".equals(arrayList.get(position).getLink_url())){
                                    startActivity(new Intent(getActivity(), MakerClassroomActivity.class));
                                }else if("rank".equals(arrayList.get(position).getLink_url())){
                                    startActivity(new Intent(getActivity(), RankListActivity.class));
                                }else if("yaoqing".equals(arrayList.get(position).getLink_url())){
                                    startActivity(new Intent(getActivity(), InvitationCodePromotionActivity.class));
                                }
                            }else if("product".equals(arrayList.get(position).getLink_type())){
                                // For link type "product" the link_url carries the product id, not
                                // a URL.
                                startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("id",arrayList.get(position).getLink_url()));
                            }else if("webview".equals(arrayList.get(position).getLink_type())){
                                // For "webview" the link_url is passed as "adv_url", and NEW_TASK
                                // is set on the intent.
                                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("adv_url", arrayList.get(position).getLink_url()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                });
            }
        };
        rv_index_button.setAdapter(adapter);
    }

    //交易金额
    private void index_total(){
        // Each callback returns early unless its tag is "index"; all four requests use this same
        // tag.
        NetData.HeadGet("https://api.app.example/api/index_total", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("index")) return;

                JSONObject data = jsonObject.optJSONObject("data");
                // Amounts arrive in hundredths and are divided by 100, so "123456" shows as
                // 1234.56; the "#0.00" pattern keeps a leading zero and two decimals, so "5" shows
                // as 0.05.
                tv_index_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("trade_amount"))/100));          //交易金额
                tv_index_commission.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("trade_amount_month"))/100));    //本月交易金额
                tv_index_bonus.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("trade_amount_today"))/100));         //今日交易金额
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //获取导航
    private void nav(){
        NetData.HeadGet("https://api.app.example/api/nav", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("index")) return;

                // Clearing first keeps repeated refreshes from appending duplicate buttons.
                arrayList.clear();

                JSONArray data = jsonObject.optJSONArray("data");
                for (int i = 0; i < data.length(); i++){
                    // Gson maps each array element onto IndexButtonBean by field name.
                    IndexButtonBean indexButtonBean = new Gson().fromJson(data.optJSONObject(i).toString(),IndexButtonBean.class);
                    arrayList.add(indexButtonBean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //首页轮播图
    private void index_banner(){
        NetData.HeadGet("https://api.app.example/api/banner", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("index")) return;

                JSONArray data = jsonObject.optJSONArray("data");
                List<String> list = new ArrayList<>();
                // An empty array leaves the banner untouched, but the refresh below is still
                // finished.
                if(data.length()>0){
                    for (int i = 0; i < data.length(); i++){
                        list.add(data.optJSONObject(i).optString("img_url"));
                    }
                    banner.setImageLoader(new BannerImageLoader());//设置图片加载器
                    banner.setImages(list);
                    banner.isAutoPlay(true);
                    banner.setDelayTime(3000);//设置轮播图片间隔
                    banner.setViewPagerIsScroll(true);
                    //设置指示器位置
                    banner.setIndicatorGravity(6);
                    // The listener captures this response's data array, so a slide's position
                    // indexes the same JSON element whose img_url it shows.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                                ToastUtils.show("网络异常!");
                            }else {
                                // The three checks are independent ifs on "type"; a type matching
                                // none of them opens nothing.
                                if("activity_ranking".equals(data.optJSONObject(position).optString("type"))){
                                    startActivity(new Intent(getActivity(), RankListActivity.class));
                                }
                                if("product".equals(data.optJSONObject(position).optString("type"))){
                                    startActivity(new Intent(getActivity(), EquipmentProcurementActivity.class));
                                }
                                if("product_detail".equals(data.optJSONObject(position).optString("type"))){
                                    // A parameter of "0" skips opening the detail screen; any
                                    // other value is passed as the product id.
                                    if(!"0".equals(data.optJSONObject(position).optString("parameter"))){
                                        startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("id",data.optJSONObject(position).optString("parameter")));
                                    }
                                }
                            }
                        }
                    });
                    //开始
                    banner.start();
                }

                //停止头部刷新
                srl_index_refresh.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));

                //停止头部刷新
                srl_index_refresh.finishRefresh();
            }
        });
    }

    //获取最新公告
    private void recently(){
        NetData.HeadGet("https://api.app.example/api/notice/recently", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("index")) return;

                JSONArray data = jsonObject.optJSONArray("data");
                // One notice fills the first line; two or more fill both and ignore the rest; an
                // empty array leaves both lines as they were.
                if(data.length()==1){
                    tv_index_notice_title.setText(data.optJSONObject(0).optString("title"));      //公告 1
                }else if(data.length()>=2){
                    tv_index_notice_title.setText(data.optJSONObject(0).optString("title"));      //公告 1
                    tv_index_notice_title2.setText(data.optJSONObject(1).optString("title"));     //公告 2
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }


    @Override
    public int setContentView() {
        // Layout resource inflated by BaseFragment for this screen.
        return R.layout.fragment_index;
    }

    /**
     * Registers the message-row click and the pull-to-refresh listener on views bound in initUI.
     */
    @Override
    public void regUIEvent() {
        //消息通知
        ll_index_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context) == -1){
                    ToastUtils.show("网络异常!");
                }else {
                    startActivity(new Intent(getContext(), MessageNotificationActivity.class));
                }
            }
        });

        //下拉刷新
        srl_index_refresh.setOnRefreshListener(new OnRefreshListener() {
            // Reruns the same four requests as initUI; the spinner keeps showing until the banner
            // response arrives.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //交易金额，本月交易金额，今日交易金额
                index_total();

                //设置导航
                nav();

                //设置公告
                recently();

                //首页轮播图
                index_banner();
            }
        });
    }

    @Override
    public void onResume() {
        // Rebuilds the greeting from stored properties, so a nickname saved after initUI appears
        // when the fragment resumes.
        super.onResume();

        //设置昵称
        tv_index_nickname.setText("欢迎，"+ PropertiesUtil.getInstance().getString("nickname",""));
    }
}
