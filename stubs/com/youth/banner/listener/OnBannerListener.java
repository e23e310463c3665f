// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.x, not served by any registry
// under this name).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The page showing images[position] was tapped. */
    void OnBannerClick(int position);
}
