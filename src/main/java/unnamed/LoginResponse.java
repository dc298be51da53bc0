/*
 * Getter and setter holder for a login answer: the access and refresh tokens, the token type,
 * expiresIn and the account's AccountInfo.
 */
package unnamed;

/**
 * The login exchange's answer: the tokens and the account they belong to.
 */
public class LoginResponse {
    /**
     * The tokens are plain strings stored as given; nothing in this class checks or parses them.
     */
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    /**
     * A primitive long, so it reads 0, not null, when it was never set.
     */
    private long expiresIn;
    private AccountInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public AccountInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AccountInfo userInfo) {
        this.userInfo = userInfo;
    }
}
