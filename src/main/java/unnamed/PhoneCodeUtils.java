/*
 * Splits a phone number into a dialing code without its plus sign and the rest of the number,
 * falling back to "91" with the number unchanged when no listed code appears.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneCodeUtils {

    private static List<String> countryCodes;

    static {
        countryCodes = new ArrayList<>();
        countryCodes.add("+86");
        countryCodes.add("+91");
    }

    public static String[] splitCountryCode(String phoneNumber) {
        String[] infos = new String[2];
        Iterator<String> iterator = countryCodes.iterator();
        while (iterator.hasNext()) {
            String code = iterator.next();
            // Codes are tried in list order and matched anywhere in the string, and every
            // occurrence is removed: "+8613800" gives ["86", "13800"]; phoneNumber must be
            // non-null.
            if (phoneNumber.contains(code)) {
                infos[0] = code.substring(1, code.length());
                infos[1] = phoneNumber.replace(code, "");
                return infos;
            }
        }
        //默认印度
        infos[0] = "91";
        infos[1] = phoneNumber;
        return infos;
    }

}
