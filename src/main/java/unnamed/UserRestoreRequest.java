/*
 * Sends an account restore request to user/restore, with the restore type as a string param, and
 * runs it with the caller's listener.
 */
package unnamed;

import android.content.Context;

public class UserRestoreRequest extends ApiRequest {


    public UserRestoreRequest(Context context) {
        super(2, context);
        setPath("user/restore", true);
    }


    /**
     * 账号恢复
     */
    public void restoreAccount(int type, LoadListener loadListener) throws Exception {
        addParam("type", String.valueOf(type));
        execute(loadListener);
    }

}
