/*
 * Shows a two-tab notification screen in one RecyclerView. Tab 0 lists system announcements from
 * the message endpoint and tab 1 lists the user's notices from the notice endpoint, and the
 * adapter is swapped when the tab changes. The messageType field records the active tab ("2" for
 * announcements, any other value for notices) and page records the page last requested. Tab
 * selection, pull-to-refresh and load-more update these two fields before calling message() or
 * notice(), and each callback replaces or extends its own backing list, then stops both spinners.
 * Tapping a row opens WebViewActivity with that row's detail URL and title, and the read button
 * marks notices read and reloads page 1 of the active tab.
 */
package com.calderen.quanyingfamily.activity.mine;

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
import com.calderen.quanyingfamily.bean.MessageBean;
import com.calderen.quanyingfamily.bean.SystemAnnouncementBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageNotificationActivity extends GDSBaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in initUI and stay null until then.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_mn_title)
    CommonTabLayout ctl_mn_title;
    @BindView(R.id.srl_mn_list)
    SmartRefreshLayout srl_mn_list;
    @BindView(R.id.rv_mn_list)
    RecyclerView rv_mn_list;
    @BindView(R.id.tv_ml_read)
    TextView tv_ml_read;
    @BindView(R.id.load_noting_iv)
    ImageView load_noting_iv;
    /**
     * Label order fixes the tab positions used in onTabSelect: position 0 is announcements and
     * position 1 is notices.
     */
    private String[] title = {"系统公告", "我的消息"};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * adapter draws saList and msgAdapter draws messageList, and both use the item_mn_list row
     * layout.
     */
    private CommonAdapter<SystemAnnouncementBean> adapter;
    private CommonAdapter<MessageBean> msgAdapter;
    private ArrayList<SystemAnnouncementBean> saList = new ArrayList<>();
    private ArrayList<MessageBean> messageList = new ArrayList<>();
    /**
     * Page of the latest request for the active tab. It is reset to 1 on tab change, on refresh
     * and after marking read, is raised by load more, and is rolled back when a later page fails.
     */
    private int page = 1;
    /**
     * Starts as "2" so that it matches the announcements request and the adapter set up in initUI.
     */
    private String messageType = "2";

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this); //添加activity
        ButterKnife.bind(this);
        tv_project_title.setText("消息通知");
        // One TabEntity per title, so the tab count equals title.length, which is two.
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_mn_title.setTabData(arrayList);
        rv_mn_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Loads page 1 of announcements to match the default messageType and the adapter attached
        // at the end of this method.
        message(1); //默认调取消息通知接口
        // Announcement rows set only the title and the time; item_tv_read_or_not is left as the
        // layout defines it.
        adapter = new CommonAdapter<SystemAnnouncementBean>(context, R.layout.item_mn_list, saList) {
            @Override
            protected void convert(ViewHolder holder, SystemAnnouncementBean systemAnnouncementBean, int position) {
                TextView item_tv_ps_msg_title = holder.getView(R.id.item_tv_ps_msg_title);
                TextView item_tv_time = holder.getView(R.id.item_tv_time);
                LinearLayout ll_mn_contain = holder.getView(R.id.ll_mn_contain);
                item_tv_ps_msg_title.setText(systemAnnouncementBean.getTitle());
                item_tv_time.setText(systemAnnouncementBean.getCreated_at());
                ll_mn_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MessageNotificationActivity.this, WebViewActivity.class)
                                .putExtra("adv_url", systemAnnouncementBean.getDetail_url()).putExtra("title", systemAnnouncementBean.getTitle()));
                    }
                });
            }
        };
        msgAdapter = new CommonAdapter<MessageBean>(context, R.layout.item_mn_list, messageList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
                TextView item_tv_ps_msg_title = holder.getView(R.id.item_tv_ps_msg_title);
                TextView item_tv_read_or_not = holder.getView(R.id.item_tv_read_or_not);
                TextView item_tv_time = holder.getView(R.id.item_tv_time);
                LinearLayout ll_mn_contain = holder.getView(R.id.ll_mn_contain);
                item_tv_ps_msg_title.setText(messageBean.getTitle());
                item_tv_time.setText(messageBean.getCreated_at());
                // The unread marker is hidden only when is_read is exactly "2"; any other value,
                // including null, shows it.
                if ("2".equals(messageBean.getIs_read())) {
                    item_tv_read_or_not.setVisibility(View.GONE);
                } else {
                    item_tv_read_or_not.setVisibility(View.VISIBLE);
                }
                ll_mn_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MessageNotificationActivity.this, WebViewActivity.class)
                                .putExtra("adv_url", messageBean.getDetail_url()).putExtra("title", messageBean.getTitle()));
                    }
                });
            }
        };
        // Announcements are attached first because messageType starts at "2"; regUIEvent swaps in
        // msgAdapter when tab 1 is chosen.
        rv_mn_list.setAdapter(adapter);
    }

    /**
     * 消息通知接口
     */
    private void message(int page) {
        // The page parameter shadows the field, so the callbacks test the page that was sent,
        // while MessageNotificationActivity.this.page is the field.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.shop.example/api/message", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // A reply that arrives after the user switched to the notices tab is dropped, so
                // it neither refills saList nor stops the other tab's spinners.
                if (tag.equals("mn") && "2".equals(messageType)) {
                    // Page 1 replaces the list, as on refresh or tab switch; later pages append to
                    // it.
                    if (page == 1) {
                        saList.clear();
                    }
                    JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                    // There are three outcomes: an empty first page shows the empty-state image, a
                    // page with rows hides it and appends them, and an empty later page (the end
                    // of the data) only shows a toast.
                    if (page == 1 & data.length() == 0) {
                        load_noting_iv.setVisibility(View.VISIBLE);
                    } else if (data.length() > 0) {
                        load_noting_iv.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i++) {
                            SystemAnnouncementBean systemAnnouncementBean = new Gson().fromJson(data.optJSONObject(i).toString(), SystemAnnouncementBean.class);
                            saList.add(systemAnnouncementBean);
                        }
                    } else {
                        ToastUtils.show("暂无消息!");
                    }
                    adapter.notifyDataSetChanged();
                    // Both finish calls run whichever of refresh or load more started this
                    // request.
                    srl_mn_list.finishRefresh();//传入false表示刷新失败
                    srl_mn_list.finishLoadMore();//传入false表示加载失败
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // On failure the list keeps its current contents, the spinners are stopped and a
                // failed later page can be requested again.
                if (page > 1 && MessageNotificationActivity.this.page == page && "2".equals(messageType)) {
                    // For example, if load more raised the field to 3 and page 3 fails, the field
                    // goes back to 2 and the next load more asks for 3 again. If a refresh has
                    // already set the field to 1, the check fails and the field is left alone.
                    MessageNotificationActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_mn_list.finishRefresh();//传入false表示刷新失败
                srl_mn_list.finishLoadMore();//传入false表示加载失败
            }
        });
    }

    /**
     * 消息通知中的我的通知
     */
    private void notice(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.shop.example/api/notice", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Works like message(), but a reply is accepted only while the notices tab is
                // active, that is, while messageType is not "2".
                if (tag.equals("mn") && !"2".equals(messageType)) {
                    if (page == 1) {
                        messageList.clear();
                    }
                    JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                    if (page == 1 & data.length() == 0) {
                        load_noting_iv.setVisibility(View.VISIBLE);
                    } else if (data.length() > 0) {
                        load_noting_iv.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i++) {
                            MessageBean messageBean = new Gson().fromJson(data.optJSONObject(i).toString(), MessageBean.class);
                            messageList.add(messageBean);
                        }
                    } else {
                        ToastUtils.show("暂无消息!");
                    }
                    msgAdapter.notifyDataSetChanged();
                    srl_mn_list.finishRefresh();//传入false表示刷新失败
                    srl_mn_list.finishLoadMore();//传入false表示加载失败
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // Same rollback rule as in message(), limited to the notices tab.
                if (page > 1 && MessageNotificationActivity.this.page == page && !"2".equals(messageType)) {
                    MessageNotificationActivity.this.page = page - 1;
                }
                msgAdapter.notifyDataSetChanged();
                srl_mn_list.finishRefresh();//传入false表示刷新失败
                srl_mn_list.finishLoadMore();//传入false表示加载失败
            }
        });
    }

    /**
     * 将消息标记为已读，然后重新加载当前列表
     */
    private void mark() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters. On success it reloads page 1 of the tab named by
        // messageType and reattaches that tab's adapter, so the unread markers are redrawn.
        NetData.HeadGet("https://api.shop.example/api/notice/mark", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (tag.equals("mn")) {
                    // The reset makes a later load more continue from page 2 of the reloaded list.
                    page = 1;
                    if ("2".equals(messageType)) {
                        message(page);
                        rv_mn_list.setAdapter(adapter);
                    } else {
                        notice(page);
                        rv_mn_list.setAdapter(msgAdapter);
                    }
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure nothing is reloaded and the current list stays as it is.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_notification;
    }

    @Override
    public void regUIEvent() {
        // A tab change resets paging and sets messageType before the request, so the reply passes
        // the tab check. The adapter is swapped at once, so the new list shows its earlier
        // contents until page 1 arrives.
        ctl_mn_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                page = 1;
                if (position == 0) {
                    messageType = "2";
                    message(1);
                    rv_mn_list.setAdapter(adapter);
                } else {
                    messageType = "1";
                    notice(1);
                    rv_mn_list.setAdapter(msgAdapter);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        srl_mn_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is raised before the request is sent; a failed later page undoes this
                // in the failed callbacks.
                page++;
                if ("2".equals(messageType)) {
                    message(page);
                } else {
                    notice(page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if ("2".equals(messageType)) {
                    message(page);
                } else {
                    notice(page);
                }
            }
        });
        tv_ml_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mark();
            }
        });
    }

    /**
     * Closes the screen; its public (View) signature fits a layout onClick handler.
     */
    public void back(View view) {
        finish();
    }
}
