// Stand-in for the Truecaller SDK's TrueProfile: the signed payload that the app passes on to its
// server for checking. No Truecaller verification happens here.
package com.truecaller.android.sdk;

/**
 * The library's profile also carries the name and number.
 */
public class TrueProfile {
    public String payload;
    public String signature;
    public String signatureAlgorithm;
}
