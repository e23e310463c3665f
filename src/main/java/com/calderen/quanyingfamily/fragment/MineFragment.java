/*
 * Drives the user's profile page. On setup and on each pull-to-refresh, four GET requests ask for
 * the superior's contact, the customer-service settings, the user's profile and the wallet totals,
 * and their results go into the bound views or into private fields. The superior phone and the
 * customer-service fields are read only later: a tap on the superior row opens the dialer, and a
 * tap on the customer-service row opens either a WeChat customer-service chat or a web page. Every
 * tap target except the superior row checks network state first, then shows a toast or starts
 * another screen. Only the wallet request's callbacks stop the refresh spinner.
 */
package com.calderen.quanyingfamily.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.gdswlw.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.WebViewActivity;
import com.calderen.quanyingfamily.activity.mine.AboutUsActivity;
import com.calderen.quanyingfamily.activity.mine.AverageDetailsActivity;
import com.calderen.quanyingfamily.activity.mine.MessageNotificationActivity;
import com.calderen.quanyingfamily.activity.mine.MySettlementActivity;
import com.calderen.quanyingfamily.activity.mine.OrderManagementActivity;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.activity.mine.ServiceChargeWalletActivity;
import com.calderen.quanyingfamily.activity.mine.SettlementManagementActivity;
import com.calderen.quanyingfamily.activity.mine.ShippingAddressActivity;
import com.calderen.quanyingfamily.activity.mine.SystemSettingsActivity;
import com.calderen.quanyingfamily.activity.mine.WalletBalanceActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * The 21 annotated view fields below are assigned by MineFragment_ViewBinding from the
     * matching R.id values, so they are null until binding has run in initUI.
     */
    @BindView(R.id.civ_mine_head)
    CircleImageView civ_mine_head;
    @BindView(R.id.tv_mine_username)
    TextView tv_mine_username;
    @BindView(R.id.tv_mine_level)
    TextView tv_mine_level;
    @BindView(R.id.tv_mine_address)
    TextView tv_mine_address;
    @BindView(R.id.tv_mine_phone)
    TextView tv_mine_phone;
    @BindView(R.id.tv_mine_balance)
    TextView tv_mine_balance;
    @BindView(R.id.tv_mine_service_amount)
    TextView tv_mine_service_amount;
    @BindView(R.id.tv_mine_order_management)
    TextView tv_mine_order_management;
    @BindView(R.id.tv_mine_settlement_management)
    TextView tv_mine_settlement_management;
    @BindView(R.id.tv_mine_realName)
    TextView tv_mine_realName;
    @BindView(R.id.tv_mine_authorization_certificate)
    TextView tv_mine_authorization_certificate;
    @BindView(R.id.tv_mine_my_settlement)
    TextView tv_mine_my_settlement;
    @BindView(R.id.tv_mine_average_details)
    TextView tv_mine_average_details;
    @BindView(R.id.tv_mine_my_superior)
    TextView tv_mine_my_superior;
    @BindView(R.id.tv_mine_customer_service)
    TextView tv_mine_customer_service;
    @BindView(R.id.tv_mine_about_us)
    TextView tv_mine_about_us;
    @BindView(R.id.iv_mine_message)
    ImageView iv_mine_message;
    @BindView(R.id.iv_mine_set)
    ImageView iv_mine_set;
    @BindView(R.id.ll_mine_wallet)
    LinearLayout ll_mine_wallet;
    @BindView(R.id.ll_mine_service)
    LinearLayout ll_mine_service;
    @BindView(R.id.srl_mine_refresh)
    SmartRefreshLayout srl_mine_refresh;
    /**
     * Web address opened in WebViewActivity for customer service; set by the customer_service()
     * response and null until that response arrives.
     */
    private String customer_service;
    /**
     * WeChat corp id sent as corpId in the customer-service chat request.
     */
    private String wx_id;
    /**
     * Customer-service chat URL as returned by the server; backslashes are stripped before it is
     * sent.
     */
    private String wx_service;
    /**
     * Superior's phone number from my_parent(); it keeps its previous value when a response
     * carries no data object, and call() ignores it while null or blank.
     */
    private String superiorPhone;
    /**
     * Only the exact string "1" selects the WeChat branch of the customer-service click; any other
     * value, including null before the response arrives, opens the web page instead.
     */
    private String use_wechat;
    /**
     * Displayed level: the server's max_level plus 5, or 0 when the server sends none.
     */
    private int max_level;

    @Override
    public int setContentView() {
        // Layout resource id handed to BaseFragment for this screen.
        return R.layout.fragment_mine;
    }

    @Override
    public void initUI() {
        // Views must be bound before anything below touches them, because every later line
        // dereferences a bound field.
        ButterKnife.bind(this, getActivity());
        // Loads the DIN font from assets and applies it only to the two money figures.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_medium.ttf");
        tv_mine_balance.setTypeface(typeface);
        tv_mine_service_amount.setTypeface(typeface);
        // Load-more is turned off, so the layout only offers pull-to-refresh.
        srl_mine_refresh.setEnableLoadMore(false);
        // Issues the same four requests, in the same order, as the refresh listener does.
        my_parent();
        customer_service();
        UserBasicInformation();
        wallet();
    }

    private void wallet() {
        HashMap<String, String> data = new HashMap<>();
        // The empty map means no query parameters are sent; "mine" is the tag each callback checks
        // before it uses the response.
        NetData.HeadGet("https://backend.example/api/wallet", data, "mine", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // All four requests share the tag "mine", so this check only drops responses
                // carrying some other tag.
                if (!tag.equals("mine")) return;
                JSONObject data = json.optJSONObject("data");
                // The server sends amounts in hundredths; for example "12345" / 100 formats as
                // "123.45", and "5" as "0.05" because the pattern keeps one integer digit and two
                // decimals.
                tv_mine_balance.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("amount")) / 100));
                tv_mine_service_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("service_amount")) / 100));
                // Only this request ends the refresh, so the spinner stops when the wallet answer
                // arrives, whatever the other three requests do.
                srl_mine_refresh.finishRefresh();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
                // The refresh is also finished on failure so the spinner does not stay up after an
                // error.
                srl_mine_refresh.finishRefresh();
            }
        });
    }


    /**
     * 用户基本信息
     */
    private void UserBasicInformation() {
        HashMap<String, String> data = new HashMap<>();
        NetData.HeadGet("https://backend.example/api/user/info", data, "mine", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("mine")) return;
                JSONObject data = json.optJSONObject("data");
                tv_mine_username.setText(data.optString("nickname"));
                tv_mine_phone.setText(data.optString("phone"));
                // Falls back to the default background image when the avatar URL cannot be loaded.
                Picasso.get().load(data.optString("avatar")).error(R.mipmap.bg_default).into(civ_mine_head);

                // optString yields "" for a missing key, so a missing max_level takes the else
                // branch; for example "3" becomes 3 + 5 = 8 and shows "Lv.8", while a missing
                // value shows "Lv.0".
                if (!"".equals(data.optString("max_level"))) {
                    max_level = Integer.valueOf(data.optString("max_level")) + 5;
                } else {
                    max_level = 0;
                }
                tv_mine_level.setText("Lv." + max_level);//显示等级


            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * 我的上级
     */
    private void my_parent() {
        HashMap<String, String> data = new HashMap<>();
        NetData.HeadGet("https://backend.example/api/user/my_parent", data, "mine", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("mine")) return;
                // Only a response with a data object updates superiorPhone; otherwise the
                // previously stored number stays in place.
                if (json.optJSONObject("data") != null) {
                    JSONObject data = json.optJSONObject("data");
                    superiorPhone = data.optString("phone");
                }

            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * 联系客服
     */
    private void customer_service() {
        HashMap<String, String> data = new HashMap<>();
        NetData.HeadGet("https://backend.example/api/user/customer_service", data, "mine", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("mine")) return;
                JSONObject data = json.optJSONObject("data");
                // Stores the four customer-service values for later use in the customer-service
                // click handler; nothing on screen changes here.
                customer_service = data.optString("customer_service");
                wx_service = data.optString("weixin_service");
                wx_id = data.optString("weixin_id");
                use_wechat = data.optString("use_wechat");
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Starts an activity for the given action with a tel: URI built from the trimmed superior
     * phone; with ACTION_DIAL, as used below, the dialer opens with the number filled in and
     * nothing is placed automatically.
     */
    private void call(String action) {
        // Returns without feedback while the superior phone is unknown or blank, for example
        // before my_parent() has answered.
        if (superiorPhone == null || superiorPhone.trim().length() <= 0) return;
        startActivity(new Intent(action, Uri.parse("tel:" + superiorPhone.trim())));
    }

    @Override
    public void regUIEvent() {
        //刷新监听
        srl_mine_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                my_parent();
                customer_service();
                UserBasicInformation();
                wallet();
            }
        });
        //订单管理
        tv_mine_order_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A state of -1 from NetUtil means no network here, so the user gets a toast
                // instead of the next screen; the same check guards every handler below except the
                // superior row.
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), OrderManagementActivity.class));
                }
            }
        });
        //待结算管理
        tv_mine_settlement_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), SettlementManagementActivity.class));
                }
            }
        });
        //实名认证
        tv_mine_realName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), RealNameAuthenticationActivity.class));
                }
            }
        });
        //平台资质
        tv_mine_authorization_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // Opens the certificate page in the in-app web view, passing the URL and page
                    // title as extras.
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url", "https://certificates.example/qua").putExtra("title", "平台资质"));
                }
            }
        });
        //我的结算
        tv_mine_my_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), MySettlementActivity.class));
                }
            }
        });
        //平均流水明细
        tv_mine_average_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), AverageDetailsActivity.class));
                }
            }
        });
        //我的上级
        tv_mine_my_superior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses no network check; it depends only on superiorPhone having been filled by
                // my_parent().
                call(Intent.ACTION_DIAL);
            }
        });

        //联系客服
        tv_mine_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // The WeChat path is taken only when the server has set use_wechat to "1".
                    if ("1".equals(use_wechat)) {
                        // Without WeChat installed, the same web page as the non-WeChat branch is
                        // opened.
                        if (!MyApplication.iwxapi.isWXAppInstalled()) {
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url", customer_service));
                        } else {
                            // Builds a separate IWXAPI for the version query and the request,
                            // rather than using MyApplication.iwxapi, which is used only for the
                            // install check.
                            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            int wxSdkVersion = iwxapi.getWXAppSupportAPI();
                            // minimum WeChat API level that supports customer service chat
                            if (wxSdkVersion >= 671090490) {
                                // Asks WeChat to open the customer-service chat named by the
                                // stored corp id and URL; below the version threshold nothing
                                // happens and no message is shown.
                                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                                req.corpId = wx_id; // 企业ID
                                req.url = wx_service.replace("\\", "");// 客服URL
                                iwxapi.sendReq(req);
                            }
                        }
                    } else {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url", customer_service));
                    }
                }
            }
        });
        //关于我们
        tv_mine_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), AboutUsActivity.class));
                }
            }
        });
        //消息通知
        iv_mine_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), MessageNotificationActivity.class));
                }
            }
        });
        //系统设置
        iv_mine_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), SystemSettingsActivity.class));
                }
            }
        });
        //收货地址
        tv_mine_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), ShippingAddressActivity.class));
                }
            }
        });
        //我的钱包
        ll_mine_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), WalletBalanceActivity.class));
                }
            }
        });
        // The service-charge wallet area, with the same network check as the main wallet area.
        ll_mine_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getContext(), ServiceChargeWalletActivity.class));
                }
            }
        });
    }
}
