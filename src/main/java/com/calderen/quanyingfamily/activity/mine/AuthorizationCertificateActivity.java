/*
 * Shows a certificate image and saves what the image view currently displays into the device
 * gallery. initUI binds the views, styles the status bar, sets the title and loads the image with
 * Glide. The save button calls requestPermission. On Android 6.0 and later it asks for
 * WRITE_EXTERNAL_STORAGE through EasyPermissions if that is not yet granted; otherwise a worker
 * thread renders iv_ac_img to a bitmap and passes it to saveImageToPhotos. That method writes a
 * JPEG file, adds the image to the media store and broadcasts a media scan, then reports the
 * outcome through mHandler, whose handler shows a toast.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：我的-授权证书
 */
public class AuthorizationCertificateActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    /**
     * Serves as both the displayed image and the source of the saved bitmap, so it must be laid
     * out with a non-zero width and height before createViewBitmap runs.
     */
    @BindView(R.id.iv_ac_img)
    ImageView iv_ac_img;
    @BindView(R.id.fb_ac_save)
    FilterButton fb_ac_save;

    @Override
    public int getLayout() {
        return R.layout.activity_authorization_certificate;
    }

    @Override
    public void initUI() {
        // Must run before any use of the @BindView fields, which stay null until this binds them.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);
        MyApplication.getInstance().addActivity(this);

        tv_project_title.setText("平台资质");
        // Glide loads asynchronously; if the load fails, bg_default is shown instead.
        Glide.with(context)
                .load("https://img.example/qua")
                .error(R.mipmap.bg_default)
                .into(iv_ac_img);
    }


    private void empower_book() {
        // The request is tagged "ec" and sends an empty parameter map; succeed checks the tag
        // before using the response.
        NetData.HeadGet("https://api.example/api/user/empower_book", new HashMap<>(), "ec", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if(!tag.equals("ec")){
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // The image URL comes from data.img_url and replaces what iv_ac_img shows, with
                // the same error fallback as initUI.
                Glide.with(context)
                        .load(data.optString("img_url"))
                        .error(R.mipmap.bg_default)
                        .into(iv_ac_img);
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }


    @Override
    public void regUIEvent() {
        //保存图片
        fb_ac_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    // 权限操作
    private void requestPermission()
    {
        String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //大于6.0才去申请权限
        {
            if (EasyPermissions.hasPermissions(this.context, permission))
                //已经申请过权限，做想做的事
            {
                // The save runs off the main thread. SAVE_BEGIN is posted first but falls to the
                // default branch of handleMessage, so it shows nothing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = mHandler.obtainMessage(SAVE_BEGIN);
                        msg.sendToTarget();
                        saveImageToPhotos(context, createViewBitmap(iv_ac_img));
                    }
                }).start();

            } else
            //没有申请过权限，现在去申请
            {
                // This branch only asks for the permission, with a rationale text and
                // REQUEST_CODE_SAVE_IMG; no save is started here.
                EasyPermissions.requestPermissions(AuthorizationCertificateActivity.this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, permission);
            }

        } else
        //版本小于6.0，不需要申请权限，直接做想做的事
        {
            // Below Android 6.0 the permission comes with the install, so the save starts at once,
            // the same way as the granted branch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage(SAVE_BEGIN);
                    msg.sendToTarget();
                    saveImageToPhotos(context, createViewBitmap(iv_ac_img));
                }
            }).start();
        }
    }

    /**
     * 把控件绘制成图片
     */
    public static Bitmap createViewBitmap(View view) {
        // The bitmap matches the view's current pixel size. For example, a 1080x1500 view gives
        // 1080*1500*4 = 6,480,000 bytes in ARGB_8888. A zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing captures what the view shows, including its scaling and background, not the
        // source image file.
        view.draw(canvas);
        return bitmap;
    }

    // 保存图片
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(),
                "huarx");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Names are the current epoch milliseconds plus ".jpg", so two saves in different
        // milliseconds get different files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so any
            // transparency is lost.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // 其次把文件插入到系统图库
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } else {
                addPictureToAlbum(context,bmp, fileName);
            }
        } catch (FileNotFoundException | IllegalStateException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            ToastUtils.show("图片保存失败,请稍后再试");
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        // mHandler was created with the activity on its thread, so this message from the worker
        // thread shows its toast there.
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * 适配Android Q
     */
    public static void addPictureToAlbum(Context mContext, Bitmap bitmap, String displayName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName); // 文件名
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, displayName); // 描述
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); // 文件格式
        // insert returns the Uri of the new gallery row, and the image bytes are then written to
        // that Uri.
        Uri url = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        OutputStream outputStream;
        try {
            // Any failure to open the stream is wrapped in IllegalStateException, which
            // saveImageToPhotos catches.
            outputStream = mContext.getContentResolver().openOutputStream(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        try {
            // Errors from compress or close are only printed and not rethrown, so the caller goes
            // on to report success.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); // 保存图片
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the storage permission request made in requestPermission.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    /**
     * Message codes for mHandler: SAVE_SUCCESS and SAVE_FAILURE show toasts, and SAVE_BEGIN shows
     * nothing.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtils.show("图片保存成功,请到相册查找");
                    break;
                case SAVE_FAILURE:
                    ToastUtils.show("图片保存失败,请稍后再试");
                    break;
                default:
                    break;
            }
        }
    };


}
