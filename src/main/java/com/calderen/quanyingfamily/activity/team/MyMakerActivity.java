/*
 * Shows the user's team screen: three counters and a searchable, paged list of members. One
 * request fills the counters. my_team_list fetches a page for a keyword, and its callbacks change
 * arrayList, which is the same list the adapter shows. The fields page and searchKeyword are
 * shared between the refresh, search and load-more handlers. Refresh and search reset page to 1
 * and take a new keyword from the input box. Load-more moves to the next page with the stored
 * keyword. A page-1 reply replaces the list, and later pages are appended. A failed load-more puts
 * page back so the same page is asked for again.
 */
package com.calderen.quanyingfamily.activity.team;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.MakerBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMakerActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_mm_sv)
    SmartRefreshLayout srl_mm_sv;
    @BindView(R.id.tv_mm_team_num)
    TextView tv_mm_team_num;
    @BindView(R.id.tv_mm_added_yesterday)
    TextView tv_mm_added_yesterday;
    @BindView(R.id.tv_mm_added_month)
    TextView tv_mm_added_month;
    @BindView(R.id.et_mm_input)
    EditText et_mm_input;
    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;
    @BindView(R.id.rv_mm_maker)
    MyRecyclerView rv_mm_maker;
    /**
     * The adapter is built on this exact list, so replies change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<MakerBean> arrayList = new ArrayList<>();
    private CommonAdapter<MakerBean> adapter;
    /**
     * Number of the last page requested. Load-more raises it before sending, and a failure can
     * lower it again.
     */
    private int page = 1;
    /**
     * Keyword that page 1 of the current list was loaded with; load-more keeps using it.
     */
    private String searchKeyword = "";

    @Override
    public int getLayout() {
        return R.layout.activity_my_maker;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);

        tv_project_title.setText("我的创客");
        rv_mm_maker.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        my_team_total();
        // The first load uses an empty keyword and page 1, which match the starting values of
        // searchKeyword and page.
        my_team_list("",1);
        adapter = new CommonAdapter<MakerBean>(context, R.layout.item_mm_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MakerBean makerBean, int position) {
                CircleImageView item_mm_civ_avatar = holder.getView(R.id.item_mm_civ_avatar);
                TextView item_mm_tv_name = holder.getView(R.id.item_mm_tv_name);
                TextView item_mm_tv_phone = holder.getView(R.id.item_mm_tv_phone);
                RelativeLayout rl_item_click = holder.getView(R.id.rl_item_click);
                // Missing avatars, and avatars that fail to load, show the default image.
                String avatar = makerBean.getAvatar();
                (avatar == null || avatar.isEmpty() ? Picasso.get().load(R.mipmap.bg_default) : Picasso.get().load(avatar)).error(R.mipmap.bg_default).into(item_mm_civ_avatar);
                item_mm_tv_name.setText(makerBean.getName());
                item_mm_tv_phone.setText(makerBean.getPhone());
                rl_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context,SetReservePriceActivity.class).putExtra("user_id",makerBean.getId()));
                    }
                });
            }
        };
        rv_mm_maker.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_mm_sv.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more uses the keyword of the last search or refresh, so the new page
                // belongs to the same list.
                page++;
                // Example: after page 1 for keyword "li", load-more asks for page 2 with "li",
                // even if the input box now holds other text.
                my_team_list(searchKeyword,page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // The keyword is stored here so that later load-more calls request pages of this
                // same result list.
                searchKeyword = et_mm_input.getText().toString();
                my_team_list(searchKeyword, page);
            }
        });

        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search does the same as pull-to-refresh: it goes back to page 1 with the current
                // text of the input box.
                page = 1;
                searchKeyword = et_mm_input.getText().toString();
                my_team_list(searchKeyword,page);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    private void my_team_total(){
        NetData.HeadGet("https://api.service.example/api/team/my_team_total", new HashMap<>(), "mm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject reJson, String key) {
                // The tag is the "mm" passed above. The list request uses the same tag, but each
                // request has its own callback object.
                if (key.equals("mm")){
                    JSONObject data2 = reJson.optJSONObject("data");
                    // The counts are shown as the strings the server sends, without formatting.
                    tv_mm_team_num.setText(data2.optString("total_count"));
                    tv_mm_added_yesterday.setText(data2.optString("yesterday_count"));
                    tv_mm_added_month.setText(data2.optString("month_count"));
                }
            }

            @Override
            public void failed(JSONObject reJson) {
                ToastUtils.show(reJson.optString("message"));
            }
        });
    }

    /**
     * The page parameter hides the field with the same name, and the callbacks keep this request's
     * own page number. Both the keyword and the page are sent as string query values.
     */
    private void my_team_list(String keyword, final int page){
        Map<String,String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("page",String.valueOf(page));
        NetData.HeadGet("https://api.service.example/api/team/my_team_list", map, "mm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject reJson, String key) {
                if (key.equals("mm")){
                    // Only a page-1 reply clears the list, so refresh and search replace the rows
                    // and load-more adds to them.
                    if (page == 1){
                        arrayList.clear();
                    }
                    JSONObject data2 = reJson.optJSONObject("data");
                    // The rows sit in a second "data" array inside the reply's "data" object.
                    JSONArray list = data2.optJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        // Each row is parsed with Gson into a MakerBean, in the order the server
                        // sent them.
                        MakerBean bean = new Gson().fromJson(list.optJSONObject(i).toString(), MakerBean.class);
                        arrayList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // Both finishing calls are made because the reply can be for either a refresh
                    // or a load-more.
                    srl_mm_sv.finishRefresh();
                    srl_mm_sv.finishLoadMore();
                }
            }

            @Override
            public void failed(JSONObject reJson) {
                ToastUtils.show(reJson.optString("message"));
                // The page is rolled back only if it still equals the page that failed. Example:
                // load-more raised page to 3 and that request failed, so page becomes 2 and the
                // next load-more asks for 3 again. If a refresh had already reset page to 1, it
                // stays 1, and page-1 failures never lower it.
                if (page > 1 && MyMakerActivity.this.page == page) {
                    MyMakerActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_mm_sv.finishRefresh();
                srl_mm_sv.finishLoadMore();
            }
        });
    }
}
