/*
 * Names which provider a ThirdLoginListener call or a ThirdLoginResult concerns.
 */
package unnamed;

/**
 * The sign-in providers offered beside the phone number.
 */
public enum ThirdLoginType {
    FACEBOOK,
    GOOGLE,
    TRUE_CALLER
}
