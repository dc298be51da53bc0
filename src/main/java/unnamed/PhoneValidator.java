/*
 * Validates a typed phone number with one regular expression.
 */
package unnamed;

/**
 * Checks a mobile number as typed, without its country code.
 */
public class PhoneValidator {

    /** Digits only, 10 to 15 of them. */
    public static boolean isValidPhone(String phone) {
        // matches tests the whole string, so a leading + or any space fails.
        return phone != null && phone.matches("\\d{10,15}");
    }
}
