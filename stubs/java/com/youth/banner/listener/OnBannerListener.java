// Stand-in for com.youth.banner.listener.OnBannerListener (see Banner): told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
