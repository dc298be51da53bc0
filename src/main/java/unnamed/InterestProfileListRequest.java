/*
 * Requests one page of interest profiles by page number, 8 per page, sending referrerId as a
 * param.
 */
package unnamed;

import android.content.Context;

public class InterestProfileListRequest extends ApiRequest {

    public InterestProfileListRequest(int pageNumber, Context context, String referrerId) {
        super(1, context);
        setPath("user/interest/profile/list", true);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", 8);
        putParam("referrerId", referrerId);
    }

}
