package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Posts a user status change to user/status, sending the data as a JSON body.
 */
public class UserStatusRequest extends ApiRequest {


    public UserStatusRequest(Context context) {
        super(2, context);
        setPath("user/status", true);
    }


    public void updateStatus(String userId, int status, List<Integer> reasonIds, LoadListener listener)throws Exception {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("status", status);
        JSONArray array = new JSONArray();
        // Reason ids become the disableReasonIds array in list order; an empty list gives an empty
        // array.
        array.addAll(reasonIds);
        object.put("disableReasonIds", array);
        setBody(object.toJSONString());
        execute(listener);
    }

}
