package com.calderen.quanyingfamily.utils;

import android.content.Context;
import android.widget.ImageView;

import com.calderen.quanyingfamily.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image from its URL with Picasso, falling back to the default picture.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get().load(String.valueOf(path)).error(R.mipmap.bg_default).into(imageView);
    }
}
