// Stand-in for the Truecaller app's profile sharing: it shares the verified number held here, at
// once, as a TrueProfile whose payload is that profile in Base64 JSON and whose signature is the
// payload's digest by the named algorithm.
package com.truecaller.android.sdk;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StandInTruecaller {
    /** The number that Truecaller verified on this device, and its owner's name. */
    public static String phoneNumber = "9812345678";
    public static String firstName = "Vikram";

    private StandInTruecaller() {
    }

    public static TrueProfile shareProfile() {
        JSONObject data = new JSONObject();
        data.put("phoneNumber", phoneNumber);
        data.put("firstName", firstName);
        TrueProfile profile = new TrueProfile();
        profile.payload = Base64.encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        profile.signatureAlgorithm = "SHA-512";
        try {
            profile.signature = Base64.encodeToString(MessageDigest.getInstance(profile.signatureAlgorithm)
                    .digest(profile.payload.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return profile;
    }
}
