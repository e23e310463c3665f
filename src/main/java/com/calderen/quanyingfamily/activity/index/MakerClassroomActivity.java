/*
 * Shows a tabbed list of articles. classify() fetches the categories, builds one tab per category
 * and loads page 1 of the first. article() fetches one page of one category into articleList,
 * which the RecyclerView adapter renders. Tab taps, pull-to-refresh and load-more all call
 * article() with the selected category's id. They share the page and classify_subscript fields, so
 * those two fields always describe the list currently on screen.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.WebViewActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.ArticleBean;
import com.calderen.quanyingfamily.bean.ClassifyBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.TabEntity;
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

public class MakerClassroomActivity extends GDSBaseActivity {


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_mc_title)
    CommonTabLayout ctl_mc_title;
    @BindView(R.id.srl_mc_list)
    SmartRefreshLayout srl_mc_list;
    @BindView(R.id.rv_mc_list)
    RecyclerView rv_mc_list;

    /**
     * Categories in the order the server returned them; a tab position and classify_subscript both
     * index straight into this list.
     */
    private ArrayList<ClassifyBean> classifyList = new ArrayList<>();
    private ArrayList<ArticleBean> articleList = new ArrayList<>();
    /**
     * Tab entries built from the category names in the same order as classifyList, so tab n shows
     * classifyList.get(n).
     */
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    private CommonAdapter<ArticleBean> adapter;
    /**
     * The last page requested for the selected category. It is reset to 1 on a tab switch or
     * refresh, raised by one on load-more, and stepped back in article()'s failed branch.
     */
    private int page = 1;
    /**
     * Index of the selected tab in classifyList; it starts at 0, so the first category loads
     * first.
     */
    private int classify_subscript = 0;


    @Override
    public void initUI() {
        // Binding must come before any use of the @BindView fields below, or they are still null.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, false, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title.setText("创客讲堂");
        rv_mc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Starts the chain of loads: the categories, then the first article page from inside the
        // classify() callback.
        classify();
        adapter = new CommonAdapter<ArticleBean>(context, R.layout.item_mc_rv, articleList) {
            @Override
            protected void convert(ViewHolder holder, ArticleBean articleBean, int position) {
                LinearLayout containLayout = holder.getView(R.id.ll_mc_contain);
                TextView titleView = holder.getView(R.id.item_mc_article_title);
                TextView browseView = holder.getView(R.id.item_mc_article_browse);
                ImageView coverView = holder.getView(R.id.iv_mc_article_img);
                titleView.setText(articleBean.getTitle());
                // read_number is joined to the label as-is, so a null count shows as the text
                // "null".
                browseView.setText("浏览量：" + articleBean.getRead_number());
                // If the cover cannot be loaded, Picasso shows bg_default in its place.
                Picasso.get()
                        .load(articleBean.getCover())
                        .error(R.mipmap.bg_default)
                        .into(coverView);
                containLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the article's detail_url in WebViewActivity under the "adv_url"
                        // extra, with a fixed page title.
                        startActivity(new Intent(MakerClassroomActivity.this, WebViewActivity.class)
                                .putExtra("adv_url", articleBean.getDetail_url())
                                .putExtra("title", "文章详情"));
                    }
                });
            }
        };
        rv_mc_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        ctl_mc_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The list is replaced, not appended, because article() clears articleList
                // whenever the requested page is 1.
                classify_subscript = position;
                page = 1;
                article(classifyList.get(classify_subscript).getId(), 1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        srl_mc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Until categories have loaded, or when none came back, classifyList.get would
                // throw. Ending the load-more animation here stops the spinner from hanging.
                if (classifyList.isEmpty()) {
                    srl_mc_list.finishLoadMore();
                    return;
                }
                page++;
                article(classifyList.get(classify_subscript).getId(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same guard as load-more, so a pull with no categories just closes the refresh
                // header.
                if (classifyList.isEmpty()) {
                    srl_mc_list.finishRefresh();
                    return;
                }
                page = 1;
                article(classifyList.get(classify_subscript).getId(), page);
            }
        });
    }

    private void classify() {
        NetData.HeadGet("https://api.shop.example/api/classify", new HashMap<String, String>(), "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String method) {
                // The callback only goes on when the tag echoed back is the "mc" passed to
                // HeadGet.
                if (!method.equals("mc")) return;
                JSONArray dataArray = result.optJSONArray("data");
                ArrayList<String> title = new ArrayList<>();
                // With no categories, a toast appears and no tabs are built. The refresh and
                // load-more guards then keep the empty list safe.
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        ClassifyBean classifyBean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), ClassifyBean.class);
                        classifyList.add(classifyBean);
                        // i indexes classifyList, so each name matches its new item only if
                        // classifyList was empty when this loop began.
                        title.add(classifyList.get(i).getName());
                    }
                    // Each pass adds one tab entity, so tab i gets titles[i] from the same
                    // position as classifyList.get(i).
                    for (int i = 0; i < dataArray.length(); i++) {
                        String[] titles = title.toArray(new String[classifyList.size()]);
                        arrayList.add(new TabEntity(titles[i]));
                    }
                    ctl_mc_title.setTabData(arrayList);
                    // classify_subscript and page are still 0 and 1 here, so page 1 of the first
                    // category is loaded.
                    article(classifyList.get(classify_subscript).getId(), page);
                } else {
                    ToastUtils.show("暂无数据!");
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Requests one page of articles for classify_id. The page parameter shadows the field, so the
     * callbacks see the page this request asked for, even if the field has changed since.
     */
    private void article(String classify_id, int page) {
        Map<String, String> param = new HashMap<>();
        param.put("classify_id", classify_id);
        param.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/article", param, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String method) {
                if (!method.equals("mc")) return;
                // Page 1 means a new list (tab switch or refresh), so old rows are dropped; higher
                // pages append.
                if (page == 1) articleList.clear();
                JSONArray dataArray = result.optJSONObject("data").optJSONArray("data");
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        ArticleBean articleBean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), ArticleBean.class);
                        articleList.add(articleBean);
                    }
                } else {
                    // An empty page shows this toast on any page, including a load-more past the
                    // last article.
                    ToastUtils.show("暂无数据!");
                }
                adapter.notifyDataSetChanged();
                // Both animations are ended, since the callback cannot tell whether refresh or
                // load-more started the request.
                srl_mc_list.finishLoadMore();
                srl_mc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // Example: load-more raises the field from 2 to 3 and page 3 fails. The field is
                // still 3, so it goes back to 2 and the next load-more asks for page 3 again. If a
                // refresh has set the field to 1 meanwhile, it is left alone.
                if (page > 1 && MakerClassroomActivity.this.page == page) MakerClassroomActivity.this.page = page - 1;
                adapter.notifyDataSetChanged();
                srl_mc_list.finishLoadMore();
                srl_mc_list.finishRefresh();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_maker_classroom;
    }

    public void back(View view) {
        finish();
    }
}
