/*
 * Hex-encodes the 16-byte MD5 digest with two digits per byte, which gives 32 characters.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex digits.
 */
public class MD5Helper {

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The mask widens each byte to the range 0 to 255, so byte -1 becomes 255 and prints
            // as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
