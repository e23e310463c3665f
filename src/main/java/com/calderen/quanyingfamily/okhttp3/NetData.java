/*
 * Wraps OkhttpUtil requests so each call sends the given parameters, logs them, and reduces the
 * HTTP reply to one of two JSON callbacks on CallBackJSON. The post, get, head-prefixed and upload
 * methods build a request (the head-prefixed ones and the upload add a bearer token read from
 * PropertiesUtil) and attach a callback that applies the same response rules. Every callback first
 * dismisses the static progress dialog, so a screen calls showProgressDialog before the request
 * and needs no dismissal of its own. A 401 reply clears the stored profile and opens
 * CodeLoginActivity through LoginOut.
 */
package com.calderen.quanyingfamily.okhttp3;

import android.app.Activity;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.CustomProgressDialog;
import com.calderen.quanyingfamily.utils.CLog;
import com.calderen.quanyingfamily.utils.NetUtil;
import com.calderen.quanyingfamily.utils.PropertiesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the progress dialog field is one instance shared by every request
 * in the process.
 */
public class NetData {

    // okhttp_post表单形式提交上传网络参数，并解析反回json数据
    public static void post(final String url, Map<String, String> params, final String TYPE, final CallBackJSON mCallBackJSON) {
        // Logs the parameter map before sending, so params must not be null or toString throws
        // before any request is made.
        CLog.e(url + "上传参数：", params.toString());
        // No header map is passed here, so this request carries no Authorization header and suits
        // calls made before login.
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                // NetUtil returning -1 is the case toasted as a network problem; any other value
                // is treated as a server-side failure and shows the exception text. CallBackJSON
                // is not told about either kind of failure.
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            public void onResponse(int code, String response) {
                // Dismisses first so the dialog closes on every outcome, including the 401 and
                // non-JSON paths that never reach the caller.
                dismissProgressDialog();
                CLog.e(url, response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + url, String.valueOf(code));
                    // Only status 200 reaches the caller's callbacks; for 401 and every other
                    // status the user sees a toast and nothing is delivered to CallBackJSON.
                    if (code == 200) {
                        json = new JSONObject(response);
                        // optString yields an empty string when "code" is absent, so a body like
                        // {"msg":"x"} goes to failed; an integer 1 becomes "1" and goes to
                        // succeed.
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code == 401) {
                        // A 401 is read as the session being taken over by another device, so the
                        // local login is cleared, not retried.
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // okhttp_get 提交网络参数，并解析反回json数据
    public static void get(final String url, Map<String, String> params, final String TYPE, final CallBackJSON mCallBackJSON) {
        // Same flow as post, except OkhttpUtil sends params through its GET call and no auth
        // header is added.
        CLog.e(url + "上传参数：", params.toString());
        OkhttpUtil.okHttpGet(url, params, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            public void onResponse(int code, String response) {
                dismissProgressDialog();
                CLog.e(url, response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + url, String.valueOf(code));
                    if (code == 200) {
                        json = new JSONObject(response);
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // okhttp_http_post 传递参数Post方式
    public static void HeadPost(final String url, Map<String, String> params, final String TYPE, final CallBackJSON mCallBackJSON) {
        Map<String, String> header = new HashMap<>();
        // With no stored token the default "" yields the value "Bearer " followed by nothing, and
        // the request is still sent.
        header.put("Authorization", "Bearer" + " " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        // Asks the server for JSON, which the response handler below needs in order to parse the
        // body.
        header.put("Accept", "application/json");
        // Only the header names are logged, so the token value does not appear in the log.
        CLog.e("请求头", header.keySet().toString());
        CLog.e(url + "上传参数：", params.toString());
        // Same reply handling as post; the only difference is the header map carrying the bearer
        // token.
        OkhttpUtil.okHttpPost(url, params, header, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            public void onResponse(int code, String response) {
                dismissProgressDialog();
                CLog.e(url, response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + url, String.valueOf(code));
                    if (code == 200) {
                        json = new JSONObject(response);
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // okhttp_http_get 传递参数Get方式
    public static void HeadGet(final String url, Map<String, String> params, final String TYPE, final CallBackJSON mCallBackJSON) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer" + " " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        header.put("Accept", "application/json");
        CLog.e("请求头", header.keySet().toString());
        CLog.e(url + "上传参数：", params.toString());
        // Authenticated GET; the header map is built the same way as in HeadPost.
        OkhttpUtil.okHttpGet(url, params, header, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            public void onResponse(int code, String response) {
                dismissProgressDialog();
                CLog.e(url, response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + url, String.valueOf(code));
                    if (code == 200) {
                        json = new JSONObject(response);
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 添加请求头 PUT请求 解析json数据
    public static void HeadPut(final String url, Map<String, String> params, final String TYPE, final CallBackJSON mCallBackJSON) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer" + " " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        header.put("Accept", "application/json");
        CLog.e("请求头", header.keySet().toString());
        CLog.e(url + "上传参数：", params.toString());
        // PUT with the same token header and reply handling; params go to OkhttpUtil's PUT call.
        OkhttpUtil.okHttpPut(url, params, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            @Override
            public void onResponse(int code, String response) {
                dismissProgressDialog();
                CLog.e(url, response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + url, String.valueOf(code));
                    if (code == 200) {
                        json = new JSONObject(response);
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 添加请求头 Delete请求 解析json数据
    public static void HeadDelete(final String url, Map<String, String> params, final String TYPE, final CallBackJSON mCallBackJSON) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer" + " " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        header.put("Accept", "application/json");
        // Unlike the other methods, the params map is not logged here, so a null params is not
        // rejected by a toString call before the request.
        CLog.e("请求头", header.keySet().toString());
        // DELETE with the same token header and reply handling as the other head-prefixed methods.
        OkhttpUtil.okHttpDelete(url, params, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            @Override
            public void onResponse(int code, String response) {
                dismissProgressDialog();
                CLog.e(url, response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + url, String.valueOf(code));
                    if (code == 200) {
                        json = new JSONObject(response);
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code == 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void uploadFile(String type , File file,final String TYPE,final CallBackJSON mCallBackJSON) {
        // The only form field is the caller's type value; the file travels as a separate part.
        Map<String,String> params = new HashMap<>();
        Map<String,String> header = new HashMap<>();
        params.put("type",type);
        header.put("Authorization", "Bearer" + " " + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, ""));
        header.put("Accept", "application/json");
        CLog.e("请求头", header.keySet().toString());
        // The endpoint is fixed rather than passed in, and the file is sent under the form field
        // name "file".
        OkhttpUtil.okHttpUploadFile("https://api.app.example/api/upload", file, "file", "image", params, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissProgressDialog();
                if (NetUtil.getNetWorkState(MyApplication.context) != -1) {
                    CLog.e("服务器状态", e.toString());
                    ToastUtils.show("服务器错误!" + e.toString());
                } else {
                    ToastUtils.show("网络异常!");
                }
            }

            @Override
            public void onResponse(int code, String response) {
                dismissProgressDialog();
                // Logs under the fixed endpoint because this method has no url parameter to log.
                CLog.e("https://api.app.example/api/upload", response);
                JSONObject json;
                try {
                    CLog.e("服务器状态" + "https://api.app.example/api/upload", String.valueOf(code));
                    // Upload replies follow the same 200 / 401 / other split as the other
                    // requests, with "code" equal to "1" meaning success.
                    if (code == 200) {
                        json = new JSONObject(response);
                        if ("1".equals(json.optString("code"))) {
                            mCallBackJSON.succeed(json, TYPE);
                        } else {
                            mCallBackJSON.failed(json);
                        }
                    } else if (code== 401) {
                        ToastUtils.show("该账号已在其他设备登录!");
                        LoginOut();
                    } else {
                        ToastUtils.show("服务器错误!" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by all requests; it is set to null once dismissed, so the null check in
     * showProgressDialog decides when a new one is built.
     */
    private static CustomProgressDialog dialog;

    public static void showProgressDialog(Activity context){
        // The dialog is reused only while it is showing; otherwise a new one is built on the
        // Activity passed in.
        if(dialog == null || !dialog.isShowing()){
            // Building on the Activity passed in ties the dialog to that screen's window, so a
            // dialog is never reused across screens once it has closed.
            dialog = new CustomProgressDialog(context, R.style.MyDialog); // 定义ProgressDialog
        }
        if(dialog != null && !dialog.isShowing()){
            try{
                // Any exception from show is printed and swallowed, so a failed show leaves the
                // field set but not showing, and the next call builds a fresh dialog.
                dialog.show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void dismissProgressDialog(){
        // Does nothing when no dialog is showing, so the many request callbacks can call this
        // unconditionally.
        if(dialog != null && dialog.isShowing()){
            try{
                dialog.dismiss();
                // Clearing the field only after a successful dismiss means an exception from
                // dismiss leaves the old reference in place.
                dialog = null;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private static void LoginOut(){
        // The clear runs before the flag is written, so the logged-out flag set on the next line
        // survives the wipe.
        PropertiesUtil.getInstance().removeAll();     // 退出登录清除个人资料缓存
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, false);//标记为登出状态
        // Sets a global flag that other code can read to tell this forced logout apart from a
        // normal one.
        MyApplication.loginConflict = true;
        Intent intent = new Intent(MyApplication.context, CodeLoginActivity.class);
        // The intent is started from the application context, not an Activity, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    /**
     * Receives only the outcomes of 200 replies; transport errors, 401s and other statuses are
     * handled inside NetData.
     */
    public interface CallBackJSON {
        /**
         * Called when the body's "code" equals "1"; type is the TYPE string the caller passed in,
         * echoed back unchanged so one listener can tell its requests apart.
         */
        void succeed(JSONObject json, String type);
        /**
         * Called with the parsed body when the reply was 200 but its "code" is anything other than
         * "1", including when it is missing.
         */
        void failed(JSONObject json);
    }

}
