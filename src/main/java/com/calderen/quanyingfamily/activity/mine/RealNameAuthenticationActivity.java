/*
 * Runs the real-name verification screen. On start it asks the server for the user's ID details,
 * then shows either the verified summary or the entry form. Tapping either ID-card image records
 * the side in imgType and opens a camera-or-album dialog. After the permission check, the photo
 * comes back through onActivityResult, where it is compressed and uploaded, and the returned URL
 * fills image_front or image_back and the matching view. Submitting posts the name and ID number;
 * on success it refreshes the details and leaves the screen.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.SelectPictureDialog;
import com.calderen.quanyingfamily.interfaces.SelectPictureInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.GetPhotoFromPhotoAlbum;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied below.
 */
public class RealNameAuthenticationActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ll_not_verification)
    LinearLayout ll_not_verification;
    @BindView(R.id.et_rnv_name)
    EditText et_rnv_name;
    @BindView(R.id.et_rnv_code)
    EditText et_rnv_code;
    @BindView(R.id.iv_nrv_positive)
    ImageView iv_nrv_positive;
    @BindView(R.id.iv_nrv_reverse)
    ImageView iv_nrv_reverse;
    @BindView(R.id.fb_rnv_sub)
    FilterButton fb_rnv_sub;

    @BindView(R.id.ll_verification)
    LinearLayout ll_verification;
    @BindView(R.id.tv_rnv_real_name)
    TextView tv_rnv_real_name;
    @BindView(R.id.tv_rnv_card_num)
    TextView tv_rnv_card_num;

    /**
     * Set once in initUI, so every camera capture on this screen writes to the same file;
     * onActivityResult reads its path back on API 24 and later.
     */
    private File cameraSavePath;
    /**
     * Set by goCamera and passed to the camera; on API levels below 24 onActivityResult takes the
     * photo path from it.
     */
    private Uri uri;
    private SelectPictureDialog selectPictureDialog;//选择弹框
    /**
     * Compared against the type passed to getPermission; the values equal the request codes 1 and
     * 2 used by goCamera and goPhotoAlbum.
     */
    private int Camera = 1;//开启相机
    private int Album = 2;//开启相册
    /**
     * Set by the image click handlers before the dialog opens, and passed to UploadImage when a
     * picture comes back.
     */
    private int imgType;//1:身份证正面 2:身份证背面

    /**
     * Empty strings until an upload of that side succeeds; each then holds the img_url returned
     * for it.
     */
    private String image_front = "",image_back="";

    /**
     * All three must be granted for getPermission to open the camera or album.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};//需要的权限


    @Override
    public int getLayout() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    public void initUI() {
        //设置状态栏背景
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏字体黑色
        StatusBarUtil.setLightStatusBar(this, true, false);
        //将当前页面添加到栈管理
        MyApplication.getInstance().addActivity(this);
        //初始化黄油刀注释
        ButterKnife.bind(this);

        tv_project_title.setText("实名认证");

        // The file sits in the external storage root and is named after the current time in
        // milliseconds when the screen is set up.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

        et_rnv_name.addTextChangedListener(editWatcher);
        et_rnv_code.addTextChangedListener(editWatcher);
        // Called after ButterKnife.bind, because both of its callbacks toggle the bound panels.
        get_idcard();
    }


    /**
     * 获取实名认证详情
     */
    private void get_idcard() {
        NetData.HeadGet("https://api.app.example/api/user/get_idcard", new HashMap<>(), "ip", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jo, String TAG) {
                // Ignores responses whose tag is not the "ip" passed with this request.
                if (!TAG.equals("ip")) return;
                JSONObject data = jo.optJSONObject("data");

                // Caches the details in PropertiesUtil with id_card set to "1". The labels below
                // are then read back from that cache, with "" as the fallback.
                PropertiesUtil.getInstance().setString("id_card",
                        "1");//是否身份证
                PropertiesUtil.getInstance().setString("card_no", data.optString("card_no"));//身份证号
                PropertiesUtil.getInstance().setString("real_name",
                        data.optString("real_name"));//真实姓名

                // A successful lookup shows the verified summary and hides the form.
                ll_verification.setVisibility(View.VISIBLE);
                ll_not_verification.setVisibility(View.GONE);

                tv_rnv_real_name.setText(PropertiesUtil.getInstance().getString("real_name", ""));
                tv_rnv_card_num.setText(PropertiesUtil.getInstance().getString("card_no", ""));
            }

            @Override
            public void failed(JSONObject jo) {
                // A failed lookup hides the summary and shows the entry form instead.
                ll_verification.setVisibility(View.GONE);
                ll_not_verification.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void regUIEvent() {
        //正面
        iv_nrv_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the upload as the front side; the reverse handler below sets 2 for the
                // back.
                imgType = 1;

                selectPictureDialog = new SelectPictureDialog(RealNameAuthenticationActivity.this, new SelectPictureInterface() {

                    @Override
                    public void Camera() {
                        getPermission(Camera);
                    }

                    @Override
                    public void Album() {
                        getPermission(Album);
                    }
                });

                selectPictureDialog.show(17);
            }
        });

        //反面
        iv_nrv_reverse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgType = 2;

                selectPictureDialog = new SelectPictureDialog(RealNameAuthenticationActivity.this, new SelectPictureInterface() {

                    @Override
                    public void Camera() {
                        getPermission(Camera);
                    }

                    @Override
                    public void Album() {
                        getPermission(Album);
                    }
                });

                selectPictureDialog.show(17);
            }
        });

        //提交
        fb_rnv_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ID number goes first and the name second, matching real_name's parameter
                // order (card_no, real_name).
                real_name(et_rnv_code.getText().toString(),et_rnv_name.getText().toString());
            }
        });
    }


    /**
     * @param type 1:开启相机
     *             2:开启相册
     */
    private void getPermission(int type) {//检查所需权限是否给予
        // If any permission is missing, it requests them instead of opening a picker.
        // onPermissionsGranted only shows a toast, so the user must tap the image again to
        // continue.
        if (EasyPermissions.hasPermissions(this, permissions)) {

            // Any type other than Camera (1), including Album (2), opens the album.
            if (Camera == type) {//开启相机
                goCamera();
            } else {//开启相册
                goPhotoAlbum();
            }
        } else {//申请权限
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }


    /**
     * 相机处理
     */
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //区别:7.0及以上获取图片的Uri要进行包装
            uri = FileProvider.getUriForFile(this, "com.calderen.quanyingfamily.fileprovider", cameraSavePath);
            //临时赋予该Uri访问权限(必须添加此行代码)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1);
    }


    /**
     * 开启相册
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 routes the result to the album branch of onActivityResult.
        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Stays null when the result is cancelled or has another request code, so nothing is
        // compressed or uploaded.
        String images = null;

        //相机返回图片处理
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                images = String.valueOf(cameraSavePath);
            } else {
                images = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", images);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {//图库的返回类型
            images = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
        }
        if (images != null) {
            android.graphics.Bitmap imageFile = Constant.getImage(images);
            File result = Constant.compressByQuality(imageFile, 50, 100);

            // Only a non-null compressed file is uploaded, tagged with the side last chosen.
            if (result != null) {
                UploadImage(result, imgType);
            }
        }

        // The superclass is called after the upload has started, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void UploadImage(File imageFile, int imgType) {
        // The progress dialog is shown before the upload starts.
        NetData.showProgressDialog(this);
        NetData.uploadFile("8", imageFile, "rnv", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jo, String TAG) {
                // Drops responses not tagged "rnv", the tag given to this upload.
                if (!TAG.equals("rnv")) return;
                JSONObject data = jo.optJSONObject("data");
                // Reads the imgType parameter captured when the upload began. 1 fills the front
                // view and any other value fills the back; bg_default is shown if the image fails
                // to load.
                if (imgType == 1) {
                    image_front = data.optString("img_url");
                    Picasso.get().load(image_front).error(R.mipmap.bg_default).into(iv_nrv_positive);
                } else {
                    image_back = data.optString("img_url");
                    Picasso.get().load(image_back).error(R.mipmap.bg_default).into(iv_nrv_reverse);
                }
            }

            @Override
            public void failed(JSONObject jo) {
                // A failed upload only shows the server's message; the stored URL and the image
                // view keep their previous values.
                ToastUtils.show(jo.optString("message"));
            }
        });
    }


    /**
     * 实名认证
     * card_no	    身份证号码
     * real_name    真实姓名
     */
    private void real_name(String card_no,String real_name) {
        Map<String, String> DataParams = new HashMap<>();
        DataParams.put("card_no", card_no);
        DataParams.put("real_name", real_name);

        NetData.showProgressDialog(this);
        // Shares the "rnv" tag with the upload, and the success callback checks that tag.
        NetData.HeadPost("https://api.app.example/api/user/real_name", DataParams, "rnv", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jo, String TAG) {
                if (!TAG.equals("rnv")) return;
                // Refreshes the cache and panels before the screen is left.
                get_idcard();

                // The launcher passes intentType "1" to go on to MainActivity; any other value or
                // no extra just closes this screen.
                if("1".equals(getIntent().getStringExtra("intentType"))){
                    activity(MainActivity.class);
                }else{
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jo) {
                ToastUtils.show(jo.optString("message"));
            }
        });
    }


    /**
     * 监听是否禁用提交按钮
     */
    private TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields share this watcher, so each edit in either one re-checks both. Lengths
            // are counted after trim. For example, a name "A" with a 17-character number keeps the
            // button disabled, and typing an 18th character enables it.
            int length = et_rnv_code.getText().toString().trim().length();

            if (et_rnv_name.getText().toString().trim().length() > 0 && length == 18) {
                fb_rnv_sub.setClickable(true);
                fb_rnv_sub.setEnabled(true);
                // The text stays white in both states; only the background drawable marks enabled
                // versus disabled.
                fb_rnv_sub.setTextColor(getResources().getColor(R.color.white));
                fb_rnv_sub.setBackgroundResource(R.drawable.fillet_50_theme);
            } else {
                fb_rnv_sub.setClickable(false);
                fb_rnv_sub.setEnabled(false);
                fb_rnv_sub.setTextColor(getResources().getColor(R.color.white));
                fb_rnv_sub.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * 结束当前页
     * @param view 当前页按钮
     */
    public void back(View view){
        // Closes the screen without changing any cached details.
        finish();
    }


    @Override//当权限被授予和被拒绝的时候会回调这两个方法
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override//同意权限的回调方法
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("相关权限获取成功");
    }

    @Override//拒绝权限的回调方法
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }
}
