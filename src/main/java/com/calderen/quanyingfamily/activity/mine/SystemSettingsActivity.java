/*
 * Shows the signed-in user's avatar and nickname from stored preferences, and routes taps to the
 * nickname, password, third-party authorization, account cancellation and logout screens. Tapping
 * the avatar opens a picture dialog; once camera and storage permissions are held, a camera or
 * gallery intent starts, and onActivityResult turns the returned image into a file path. That
 * image is recompressed under a size limit, written to the app's DCIM folder and uploaded. The
 * returned URL is then sent to the user-update endpoint, and only that call's success stores it as
 * the local avatar.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.SelectPictureDialog;
import com.calderen.quanyingfamily.interfaces.SelectPictureInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.GetPhotoFromPhotoAlbum;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SystemSettingsActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.civ_ss_avatar)
    CircleImageView civ_ss_avatar;
    @BindView(R.id.tv_ss_nickname)
    TextView tv_ss_nickname;
    @BindView(R.id.tv_ss_modify_login_password)
    TextView tv_ss_modify_login_password;
    @BindView(R.id.tv_ss_third_authorization)
    TextView tv_ss_third_authorization;
    @BindView(R.id.tv_ss_logout)
    TextView tv_ss_logout;
    @BindView(R.id.tv_ss_account_cancellation)
    TextView tv_ss_account_cancellation;
    @BindView(R.id.btn_switch_address)
    Switch btn_switch_address;

    /**
     * Value 1 is passed from the dialog's camera choice to getPermission and is also the
     * startActivityForResult request code, so onActivityResult matches on this same field.
     */
    private int Camera = 1;
    /**
     * Value 2 plays the same double role for the gallery choice; it must stay distinct from Camera
     * or results would go to the wrong branch.
     */
    private int Album = 2;
    /**
     * Set once in initUI from the millisecond clock, so every camera capture during this
     * activity's life targets the same file.
     */
    private File cameraSavePath;

    private SelectPictureDialog selectPictureDialog;
    /**
     * Written by goCamera and read back in onActivityResult on platforms before N, so it must
     * survive the camera round trip.
     */
    private Uri uri;
    /**
     * All three must be held before either picker opens; if any one is missing, the whole set is
     * requested.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("系统设置");

        // Both branches name the capture file after the current millisecond count; only the parent
        // folder differs.
        if (Build.VERSION.SDK_INT >= 10) {
            cameraSavePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/" + System.currentTimeMillis() + ".jpg");
        } else {
            cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        }

        // An empty stored avatar string falls back to the bundled default image through error(),
        // the same as a failed load.
        Picasso.get().load(PropertiesUtil.getInstance().getString("avatar","")).error(R.mipmap.bg_default).into(civ_ss_avatar);
        tv_ss_nickname.setText(PropertiesUtil.getInstance().getString("nickname",""));
    }

    /**
     * Type is compared only against Camera; any other value, including Album, opens the gallery.
     * Without the permissions it just requests them with code 1, and the granted callback does not
     * resume the pick, so the user has to tap again.
     */
    private void getPermission(int Type) {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (Camera == Type) {
                goCamera();
            } else {
                goPhotoAlbum();
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Uploads with tag "ss" and on success expects a data object holding img_url. It shows that
     * URL in the avatar view at once, then hands it to update so the server profile follows.
     */
    private void UploadImage(File file) {
        NetData.showProgressDialog(this);
        NetData.uploadFile("8", file, "ss", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String TAG) {
                // A response carrying another tag belongs to a different request and is ignored.
                if (!TAG.equals("ss")){
                    return;
                }
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                Picasso.get().load(jsonObject1.optString("img_url")).error(R.mipmap.bg_default).into(civ_ss_avatar);
                update(jsonObject1.optString("img_url"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Sends the new URL as the avatar field of a PUT tagged "ss". The preference copy is written
     * only after the server accepts, so after a failed update initUI still loads the old avatar.
     */
    private void update(String avatar) {
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.shop.example/api/user/update", map, "ss", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String TAG) {
                if (!TAG.equals("ss")){
                    return;
                }
                PropertiesUtil.getInstance().setString("avatar", avatar);
                ToastUtils.show(jsonObject.optString("message"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only reports success; the picker the user chose is not started from here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show("相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }

    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Album);
    }

    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.calderen.quanyingfamily.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Camera);
    }

    /**
     * Builds an image path from whichever picker returned RESULT_OK. Cancelled results and other
     * request codes leave imagePath null, and nothing is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        if (requestCode == Camera && resultCode == RESULT_OK) {
            // A FileProvider content URI has no usable file path, so on N and later the known
            // capture file is used directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imagePath = String.valueOf(cameraSavePath);
            } else {
                imagePath = uri.getEncodedPath();
            }
            Log.e("\u62cd\u7167\u8fd4\u56de\u56fe\u7247\u8def\u5f84:", imagePath);
        } else if (requestCode == Album && resultCode == RESULT_OK) {
            // The gallery returns a content URI in the result intent, and the helper resolves it
            // to a file path.
            imagePath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            Log.e("\u76f8\u518c\u8fd4\u56de\u56fe\u7247\u8def\u5f84:", String.valueOf(imagePath));
        }

        if (imagePath != null) {
            Log.e("\u56fe\u7247\u8def\u5f84:", imagePath);
            // This branch skips the upload when compression returns null; the other branch uses
            // the Constant helper and passes its result straight on.
            if (Build.VERSION.SDK_INT >= 10) {
                File compressed = compressByQuality(Constant.getImage(imagePath), 50, 100);
                if (compressed != null) {
                    UploadImage(compressed);
                }
            } else {
                UploadImage(Constant.compressByQuality(Constant.getImage(imagePath), 50, 100));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Encodes the bitmap as JPEG at the given quality, then lowers quality by 5 until the output
     * is at most size kilobytes, measured by integer division. Example with quality 50 and size
     * 100: 150,000 bytes is 146 KB, so it retries at 45; an output of 103,000 bytes there counts
     * as 100 KB and the loop stops. The bitmap is recycled before returning, so callers must not
     * use it afterwards.
     */
    public File compressByQuality(Bitmap bitmap, int quality, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        while (bytes.length / 1024 > size) {
            baos.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytes = baos.toByteArray();
        }

        // The name has one-second resolution, so two compressions within the same second write to
        // the same file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String paths = formatter.format(date);

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), paths + ".jpg");
        FileOutputStream fos;
        // If the file cannot be opened or written, null is returned instead of the File.
        try {
            fos = new FileOutputStream(file);
            try {
                // baos still holds the last encoding from the loop, the first one small enough.
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        }
        // Runs whether or not the write succeeded.
        recycleBitmap(bitmap);
        return file;
    }

    /**
     * Accepts any number of bitmaps. Null entries and already recycled ones are skipped, so repeat
     * calls on the same bitmap do nothing more.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    @Override
    public void regUIEvent() {

        civ_ss_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; its callbacks pass the Camera or Album field
                // as the picture type.
                selectPictureDialog = new SelectPictureDialog(SystemSettingsActivity.this, new SelectPictureInterface() {
                    @Override
                    public void Camera() {
                        getPermission(Camera);
                    }

                    @Override
                    public void Album() {
                        getPermission(Album);
                    }
                });
                selectPictureDialog.show(Gravity.CENTER);
            }
        });

        tv_ss_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(ChangeNicknameActivity.class);
            }
        });

        tv_ss_modify_login_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(ChangeLoginPasswordActivity.class);
            }
        });

        tv_ss_third_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(ThirdAuthorizationActivity.class);
            }
        });

        tv_ss_account_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AccountCancellationActivity.class);
            }
        });

        tv_ss_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing must come first; if the login flag were set before removeAll, it would
                // be wiped along with everything else.
                PropertiesUtil.getInstance().removeAll();
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE,false);
                // CLEAR_TOP removes activities above an existing login screen in the task instead
                // of stacking a new one on top of them.
                activity(new Intent(SystemSettingsActivity.this,CodeLoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Only shows a message for each state; this code does not store the choice or send it
        // anywhere.
        btn_switch_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ToastUtils.show("打开推送");
                }else{
                    ToastUtils.show("关闭推送");
                }
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_system_settings;
    }

    /**
     * The View parameter matches the signature that layout onClick handlers use.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Re-reads the nickname on every resume, so a nickname saved to preferences while another
     * screen was on top shows when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_ss_nickname.setText(PropertiesUtil.getInstance().getString("nickname",""));
    }
}
