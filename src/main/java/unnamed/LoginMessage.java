/*
 * Holds a login answer's barred flag and message. forbidden is an Integer, so it can be null,
 * which is not the same as 0, and unboxing a null value throws.
 */
package unnamed;

/**
 * The part of a login answer that says whether the account is barred, and why.
 */
public class LoginMessage {
    private Integer forbidden;
    private String message;

    public Integer getForbidden() {
        return forbidden;
    }

    public void setForbidden(Integer forbidden) {
        this.forbidden = forbidden;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
