/*
 * A plain holder that ReferrerParser fills; vip is 0 when the response leaves it out.
 */
package unnamed;

/**
 * The user who invited this one, as a sign-up step shows them in its header.
 */
public class ReferrerInfo {
    public String name;
    public String message;
    public String avatar;
    public int vip;
}
