/*
 * Builds the device's phone numbers by merging numbers saved in shared preferences with numbers
 * read from telephony when the phone-state permission is held. Saved numbers come first and keep
 * their order. Read numbers are added only when fewer than two are saved, and only if not already
 * present. saveMobileNumber writes the same comma-separated preference that readCachedNumbers
 * parses, putting the newest number in front, so the saved list runs from most recent to oldest.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneNumberStore {

    /**
     * Returns null when neither source has a number. For example, saved ["A"] and read ["B", "C"]
     * merge to ["A", "B", "C"] and are cut to ["A", "B"]. With two or more saved numbers the read
     * numbers are ignored, though they are still read when the permission is held.
     */
    public static String[] getPhoneNumbers(Context mContext) {
        List<String> cachedNumbers = readCachedNumbers(mContext);
        List<String> readnNumbers = null;
        if (PermissionHelper.hasPermission(mContext, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            readnNumbers = readLine1Number(mContext);
        }
        String[] values = new String[0];
        // With nothing saved, every valid read number is returned without trimming, so a device
        // with more than two active subscriptions can yield more than two.
        if (CollectionUtils.isEmpty(cachedNumbers)) {
            if (CollectionUtils.isEmpty(readnNumbers)) {
                return null;
            } else {
                values = readnNumbers.toArray(values);
            }
        } else if (cachedNumbers.size() == 2) {
            values = cachedNumbers.toArray(values);
            return values;
        } else if (cachedNumbers.size() > 2) {
            String[] newValues = new String[2];
            for (int i = 0; i < 2; i++) {
                newValues[i] = cachedNumbers.get(i);
            }
            return newValues;
        } else {
            if (CollectionUtils.isEmpty(readnNumbers)) {
                values = cachedNumbers.toArray(values);
            } else {
                for (String number : readnNumbers) {
                    if (!cachedNumbers.contains(number)) {
                        cachedNumbers.add(number);
                    }
                }
                if (cachedNumbers.size() > 2) {
                    String[] newValues = new String[2];
                    for (int i = 0; i < 2; i++) {
                        newValues[i] = cachedNumbers.get(i);
                    }
                    return newValues;
                }
                values = cachedNumbers.toArray(values);
            }
        }
        return values;
    }

    @SuppressLint("MissingPermission")
    private static List<String> readLine1Number(Context context) {
        // From API 23 numbers come from the active subscriptions, one per entry. Older versions
        // read only the single line number. A null return means the service or the subscription
        // list was unavailable, and getPhoneNumbers treats it like an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return readSubscriptionNumbers(context);
        } else {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (systemService == null) {
                return null;
            }
            String line1Number = systemService.getLine1Number();
            List<String> ret = new ArrayList<>();
            if (isValidPhoneNumber(line1Number)) {
                ret.add(line1Number);
            }
            PhoneNumberCollector.getInstance().collect(ret);
            return ret;
        }
    }

    @TargetApi(23)
    private static List<String> readSubscriptionNumbers(Context context) {
        List<SubscriptionInfo> subscriptionInfos =
                SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if (subscriptionInfos == null) {
            return null;
        }
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < subscriptionInfos.size(); i++) {
            String number = subscriptionInfos.get(i).getNumber();
            if (isValidPhoneNumber(number)) {
                ret.add(number);
            }
        }
        PhoneNumberCollector.getInstance().collect(ret);
        return ret;
    }

    /**
     * Counts characters, not digits, so "+" is included; a 9-character value is dropped.
     */
    private static boolean isValidPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            return phoneNumber.length() >= 10;
        }
    }

    private static List<String> readCachedNumbers(Context context) {
        SharedPreferences mobileCache =
                context.getSharedPreferences("zensarex_mobile_list", Context.MODE_PRIVATE);
        String phones = mobileCache.getString("mobile", null);
        if (TextUtils.isEmpty(phones)) {
            return null;
        }
        // The stored value ends with a comma, and String.split drops trailing empty strings, so
        // "A,B," yields ["A", "B"]. The list is copied into an ArrayList because Arrays.asList is
        // fixed-size and getPhoneNumbers appends to the result.
        String[] phoneNumbers = phones.split(",");
        return new ArrayList<>(Arrays.asList(phoneNumbers));
    }

    /**
     * Moves mobile to the front and drops its earlier copy: saved "A,B," and mobile "B" become
     * "B,A,". The list is not trimmed here, and apply writes in the background.
     */
    public static void saveMobileNumber(Context context, String mobile) {
        SharedPreferences mobileCache =
                context.getSharedPreferences("zensarex_mobile_list", Context.MODE_PRIVATE);
        String saved = mobileCache.getString("mobile", null);
        StringBuilder addedMobileBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(saved)) {
            String[] savedM = saved.split(",");
            List<String> mobiles = new ArrayList<>(Arrays.asList(savedM));
            if (mobiles.contains(mobile)) {
                mobiles.remove(mobile);
            }
            mobiles.add(0, mobile);
            for (String item : mobiles) {
                addedMobileBuilder.append(item).append(",");
            }
        } else {
            addedMobileBuilder.append(mobile).append(",");
        }
        SharedPreferences.Editor editor = mobileCache.edit();
        editor.putString("mobile", addedMobileBuilder.toString());
        editor.apply();
    }
}
