package com.calderen.quanyingfamily.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared helpers: dates in the "yyyy.MM.dd" form the date-range labels use, short money display,
 * phone encoding for the SMS request, picture loading and compression, version, and a guard
 * against fast repeated taps.
 */
public final class Constant {

    /**
     * Taps closer together than this are treated as one.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;

    /**
     * Longest side, in pixels, that getImage decodes a picture to.
     */
    private static final int IMAGE_MAX_SIDE = 1280;

    private static long lastClickTime;

    private Constant() {
    }

    /**
     * Today moved by the given number of days (negative for the past), as "yyyy.MM.dd".
     */
    public static String beforeAfterDate(int beforeAfterInt) {
        // The long literals keep the product in long: 30 days in ms is past the int range.
        long time = System.currentTimeMillis() + beforeAfterInt * 24L * 60L * 60L * 1000L;
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    /**
     * The date as "yyyy.MM.dd"; the range labels are split on "." to build request dates.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    /**
     * Short form of a yuan amount for the large summary figures: from ten thousand up the amount
     * is given in 万 (and from a hundred million in 亿) with two decimals, below that with two
     * decimals as it is. For example 123456.78 becomes "12.35万" and 88.5 becomes "88.50".
     */
    public static String moneyChange(double money) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (Math.abs(money) >= 100000000) {
            return df.format(money / 100000000) + "亿";
        }
        if (Math.abs(money) >= 10000) {
            return df.format(money / 10000) + "万";
        }
        return df.format(money);
    }

    /**
     * True when the previous tap came less than a second ago; the first tap always passes.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The installed versionName, such as "1.0.28".
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encodes the phone number for /api/sms/verification_code: the UTF-8 digits in Base64
     * (no line breaks), so "13800138000" is sent as "MTM4MDAxMzgwMDA=".
     */
    public static String encryptionPhone(String phone) {
        return Base64.encodeToString(phone.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes the picture at the path, scaled down by a power of two so that its longer side is
     * at most 1280 pixels. Returns null when the file cannot be decoded.
     */
    public static Bitmap getImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > IMAGE_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Writes the bitmap as a JPEG file in the app's DCIM folder, lowering the quality in steps of
     * 5 from the given one until the result is at most size KB. The input bitmap is recycled.
     * Returns null when the file cannot be written.
     */
    public static File compressByQuality(Bitmap bitmap, int quality, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > size && quality > 5) {
            baos.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File file = new File(MyApplication.context.getExternalFilesDir(Environment.DIRECTORY_DCIM), name + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            file = null;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return file;
    }
}
