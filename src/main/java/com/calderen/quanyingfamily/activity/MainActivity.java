/*
 * Hosts four tab fragments in a NoScrollViewPager tied to a TabLayout, each tab drawn with a
 * custom title-and-icon view. Selecting a tab moves the pager and restyles the status bar text,
 * and the last tab uses the other text style. On start it asks the server for the latest version
 * and offers an update dialog when the server's number is higher. Leaving takes two back presses
 * within two seconds.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.adapters.FragmentViewPagerAdapter;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.UpdateDo;
import com.calderen.quanyingfamily.dialog.UpdateDialog;
import com.calderen.quanyingfamily.fragment.IndexFragment;
import com.calderen.quanyingfamily.fragment.MineFragment;
import com.calderen.quanyingfamily.fragment.ProfitFragment;
import com.calderen.quanyingfamily.fragment.TeamFragment;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends GDSBaseActivity {

    private IndexFragment indexFragment;
    private TeamFragment teamFragment;
    private ProfitFragment profitFragment;
    private MineFragment mineFragment;
    /**
     * Insertion order fixes tab positions 0 to 3, which the icon setup and the position-3 check in
     * the tab listener rely on.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    //定义TabTitle
    String[] title = {"首页", "团队", "收益", "我的"};
    @BindView(R.id.main_viewpager)
    NoScrollViewPager main_viewpager;
    @BindView(R.id.main_tabLayout)
    TabLayout main_tabLayout;
    /**
     * Time of the last back press that showed the exit hint; it is 0 until then, so the first
     * press always shows the hint.
     */
    private long exitTime;
    /**
     * Created during construction on the main thread, so posted work runs on the UI thread; it is
     * also handed to UpdateDialog.
     */
    private Handler handler = new Handler();

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);//设置状态栏颜色
        //设置状态栏深色浅色字体
        StatusBarUtil.setLightStatusBar(this,true,false);
        //添加Activity
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        indexFragment = new IndexFragment();
        teamFragment = new TeamFragment();
        profitFragment = new ProfitFragment();
        mineFragment = new MineFragment();

        list.add(indexFragment);
        list.add(teamFragment);
        list.add(profitFragment);
        list.add(mineFragment);

        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, title);
        main_viewpager.setAdapter(fragmentViewPagerAdapter);
        // A limit equal to the tab count, 4, keeps every fragment alive when switching tabs
        // instead of recreating it.
        main_viewpager.setOffscreenPageLimit(list.size());
        main_tabLayout.setupWithViewPager(main_viewpager);
        main_viewpager.setScanScroll(true);//启用或禁用滑动转场
        main_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(main_tabLayout));
       //设置图标
        main_tabLayout.getTabAt(0).setIcon(R.drawable.index_tag);
        main_tabLayout.getTabAt(1).setIcon(R.drawable.team_tag);
        main_tabLayout.getTabAt(2).setIcon(R.drawable.profit_tag);
        main_tabLayout.getTabAt(3).setIcon(R.drawable.mine_tag);
        //设置tabItem
        main_tabLayout.getTabAt(0).setCustomView(getTabView("首页", R.drawable.index_tag));
        main_tabLayout.getTabAt(1).setCustomView(getTabView("团队", R.drawable.team_tag));
        main_tabLayout.getTabAt(2).setCustomView(getTabView("收益", R.drawable.profit_tag));
        main_tabLayout.getTabAt(3).setCustomView(getTabView("我的", R.drawable.mine_tag));

        main_tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                main_viewpager.setCurrentItem(main_tabLayout.getSelectedTabPosition(), true);
                // Position 3 is the last tab; it passes false as the second setLightStatusBar
                // argument, while every other tab passes true.
                if(main_tabLayout.getSelectedTabPosition()==3){
                    StatusBarUtil.setStatusBarColor(MainActivity.this,R.color.white);
                    StatusBarUtil.setLightStatusBar(MainActivity.this,false,false);
                }else{
                    StatusBarUtil.setStatusBarColor(MainActivity.this,R.color.white);
                    //设置状态栏深色浅色字体
                    StatusBarUtil.setLightStatusBar(MainActivity.this,true,false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        version();
    }


    /**
     * --------------------------------------------自定义布局样式
     */
    public View getTabView(String title, int icon) {
        // Inflated with the application context and a null parent, so the view is unattached until
        // setCustomView takes it.
        Context context = this.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View tabLayout = inflater.inflate(R.layout.tab_item, null);
        TextView textView = tabLayout.findViewById(R.id.textview);
        textView.setText(title);
        ImageView imageView = tabLayout.findViewById(R.id.imageview);
        imageView.setImageResource(icon);
        return tabLayout;
    }

    /**
     * 获取最新版本信息
     */
    private void version() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", "1");

        // Tagged "login", and succeed proceeds only when msg matches it. A missing data object or
        // a failed request shows nothing.
        NetData.get("https://api.app.example/api/system/version", params, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("login")) return;
                if(object.optJSONObject("data")!=null){
                    JSONObject data = object.optJSONObject("data");
                    UpdateDo ud = new UpdateDo();
                    ud.setTitle("有新版本更新!");
                    ud.setAndroidversion(data.optString("android_version"));
                    ud.setContent(data.optString("android_info"));
                    ud.setAndroid(data.optString("android_download_url"));
                    // The installed version goes first and the server version second; the dialog
                    // opens only when the server one is higher.
                    if (compare(Constant.getAppVersion(MainActivity.this), data.optString("android_version"))) {
                        Log.e("AppVersion0", data.optString("android_version"));
                        showDownloadDialog(ud);
                    } else {
                        Log.e("AppVersion1", data.optString("android_version"));
                    }
                }
            }

            @Override
            public void failed(JSONObject object) {

            }
        });
    }

    /**
     * Drops every dot, trims, and compares the rest as integers: "1.2.3" becomes 123 and "1.3.0"
     * becomes 130, so the result is true. Equal or lower gives false. Both strings must reduce to
     * digits, since an empty or non-numeric result makes Integer.valueOf throw
     * NumberFormatException.
     */
    private boolean compare(String appversion, String androidversion) {
        String current = appversion.replace(".", "").trim();
        String max = androidversion.replace(".", "").trim();//如果max版本号大于current版本号，则提示更新
        if (Integer.valueOf(current) < Integer.valueOf(max)) {
            Log.e("AppVersion2", current + "\t" + max);
            return true;
        } else {
            Log.e("AppVersion3", current + "\t" + max);
            return false;
        }
    }

    private void showDownloadDialog(UpdateDo ud) {
        // Posting through handler builds and shows the dialog on the main thread whatever thread
        // the callback used; an exception from showDialog becomes the up-to-date toast instead of
        // a crash.
        handler.post(() -> {
            UpdateDialog updateDialog = new UpdateDialog(this, handler, ud);
            try {
                updateDialog.showDialog();
            }catch (Exception e){
                ToastUtils.show("目前是最新版本");
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is skipped and false returned, so the default back handling does not run
        // from here. A press at 0 ms shows the hint and records the time. A second press at 1500
        // ms calls MyApplication.exit, while one at 2500 ms would show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.show("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
