/*
 * Holds three flags that FileUtil.checkFileReady passes to its native readiness check.
 */
package com.media.mediasdk.codec;

public class MP4HeadInfo {
    public boolean exist_moov;
    public boolean exist_mdat;
    public boolean is_moov_before_mdat;
}
