/*
 * The topic from the arguments is read once, in the constructor. createView shows its name at
 * once, and each onPageShow sends two independent requests whose answers may come in either order.
 * The detail answer replaces the name and sets the description, the users answer rebuilds the list
 * of nicknames, and either failure shows a toast with the error's message.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;

/**
 * A topic's page, opened with the topic under "key_topic": its name and description, which
 * TopicDetailRequest gives, and under them the users who posted in it, which TopicUsersRequest
 * gives. Both are read again each time the page is shown.
 */
public class TopicDetailPage extends BasePage {

    private final TopicInfo.TopicItem topic;
    private TextView nameText;
    private TextView descriptionText;
    private ViewGroup usersLayout;

    public TopicDetailPage(FragmentManager2 host, Bundle arguments) {
        super(host, arguments);
        topic = (TopicInfo.TopicItem) arguments.getSerializable("key_topic");
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.topic_detail_page, container, false);
        nameText = root.findViewById(R.id.topic_detail_name);
        descriptionText = root.findViewById(R.id.topic_detail_description);
        usersLayout = root.findViewById(R.id.topic_detail_users);
        // Shows the name that was passed in, so the title is not blank until the server answers.
        nameText.setText("#" + topic.name);
        return root;
    }

    @Override
    public void onPageShow(ViewGroup container) {
        new TopicDetailRequest(topic.id, getContext()).sendOrFail(new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                // The server's name overwrites the one taken from the arguments.
                nameText.setText("#" + result.getString("name"));
                descriptionText.setText(result.getString("description"));
            }

            @Override
            public void onFailure(ApiRequest request, int errorCode) {
                ToastUtils.show(ErrorCodes.getMessage(errorCode));
            }
        });
        new TopicUsersRequest(topic.id, getContext()).sendOrFail(new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                // Cleared before refilling, so a later show does not duplicate the users.
                usersLayout.removeAllViews();
                for (SortableItem user : UserParser.parseUsers(result)) {
                    TextView name = new TextView(usersLayout.getContext());
                    name.setPadding(16, 8, 16, 8);
                    // Only the nickname is shown, and the padding is in raw pixels.
                    name.setText(user.getNickName());
                    usersLayout.addView(name);
                }
            }

            @Override
            public void onFailure(ApiRequest request, int errorCode) {
                ToastUtils.show(ErrorCodes.getMessage(errorCode));
            }
        });
    }
}
