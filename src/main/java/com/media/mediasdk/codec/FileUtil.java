/*
 * Exposes two native MP4 calls as boolean checks: each passes file paths to code loaded by
 * NativeLoader, and a native return of 0 counts as success while any other value counts as
 * failure.
 */
package com.media.mediasdk.codec;

import unnamed.NativeLoader;

public class FileUtil {

    static {
        NativeLoader.load();
    }

    public static boolean checkFileReady(String path, MP4HeadInfo headInfo) {
        // A null headInfo returns false before any native call is made.
        if (headInfo == null) {
            return false;
        }

        long ret = MP4FileReady(path, headInfo);
        return ret == 0;
    }

    public static boolean moveMoovHeader(String srcPath, String dstPath) {
        long ret = MP4FileMoovMove(srcPath, dstPath);
        return ret == 0;
    }

    private static native long MP4FileReady(String s, MP4HeadInfo headInfo);

    private static native long MP4FileMoovMove(String sSrcFile, String sDstFile);
}
