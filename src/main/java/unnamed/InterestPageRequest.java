/*
 * Builds and sends one request for a page of the 24-hour interest leaderboard, ten entries at a
 * time, for the interest id given at construction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class InterestPageRequest extends ApiRequest {

    private String interestId;

    public InterestPageRequest(String interestId, Context context) {
        super(1, context);
        this.interestId = interestId;
    }

    public void loadInterestPage(String cursorId,
                                 LoadListener listener) throws Exception {

        this.setPath("leaderboard/interest/24h", true);

        this.addParam("interestId", interestId);
        this.addParam("count", 10);
        this.addParam("gid", GlobalConfig.INSTANCE.getGid());

        // A null or empty cursor adds no cursor parameter to the request.
        if (!TextUtils.isEmpty(cursorId)) {
            this.addParam("cursor", cursorId);
        }

        send(listener);
    }
}
