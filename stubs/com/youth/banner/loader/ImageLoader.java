// Stand-in for com.youth.banner.loader.ImageLoader (banner 1.x, not served by any registry under
// this name): the app subclasses it to load each banner image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image at path (here a URL string) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each banner page shows its image in. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
