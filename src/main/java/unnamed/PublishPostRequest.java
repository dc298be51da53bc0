/*
 * Assembles the JSON body for publishing a new post under "post", sent to the signed-in user's
 * contents path. The post can hold text, summary, source, attachments and location. Attachments
 * combine up to three inputs in order: items from RichTextConverter, then top-level PostMedia
 * entries, then at most one poll object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布帖子
 */

public class PublishPostRequest extends ApiRequest {

    public PublishPostRequest(String text, String summary, PlaceInfo placeInfo, List<MediaItem> attachments, List<PostMedia> postMedia,
        List<PollChoice> pollChoices, long expiredTime, Context context) {
        super(2, context);

        UserSession session = AccountManager.getInstance().getAccount();
        // With no session the path and body stay unset.
        if (null == session) {
            return;
        }
        setPath("feed/user/" + session.getUid() + "/contents", true);

        JSONArray contentAttachments = RichTextConverter.toJsonArray(attachments);
        JSONObject jo = new JSONObject();

        JSONObject postJo = new JSONObject();
        postJo.put("origin", 1);
        if(!TextUtils.isEmpty(text)) {
            postJo.put("content", text);
        }
        if(!TextUtils.isEmpty(summary)) {
            postJo.put("summary", summary);
        }

        if(!AppConfig.NetworkUtils.isEnabled(context)) {
            postJo.put("source", AppInfo.getSource());
        }

        if(!CollectionUtils.isEmpty(postMedia) || !CollectionUtils.isEmpty(pollChoices)) {
            // The array is created here only if RichTextConverter returned null, so media and poll
            // entries are appended after any converted rich-text items.
            if(contentAttachments == null) {
                contentAttachments = new JSONArray();
            }
            if(!CollectionUtils.isEmpty(postMedia)) {
                // Child entries, those with a parent id, are indexed by that parent id first, so
                // each top-level entry finds its thumbnail in one lookup. If two children share a
                // parent, the later one wins.
                Map<String, PostMedia> thumbMedia = new HashMap<String, PostMedia>();
                for (PostMedia temp : postMedia) {
                    if (!TextUtils.isEmpty(temp.getParentId())) {
                        thumbMedia.put(temp.getParentId(), temp);
                    }
                }
                for (PostMedia temp : postMedia) {
                    // Only top-level entries become attachments. For example, a VIDEO with media
                    // id m1 plus a THUMB child whose parent id is m1 yields one attachment. It has
                    // the video's URL as source, the thumb's URL as icon, and video-width and
                    // video-height.
                    if (TextUtils.isEmpty(temp.getParentId())) {
                        JSONObject mediaJson = new JSONObject();
                        mediaJson.put("type", temp.getType());
                        mediaJson.put("source", temp.getUrl());
                        PostMedia thumb = thumbMedia.get(temp.getMediaId());

                        // A child becomes the icon only when its type is exactly "THUMB".
                        if (null != thumb && TextUtils.equals(thumb.getType(), "THUMB")) {
                            mediaJson.put("icon", thumb.getUrl());
                        }

                        if (TextUtils.equals(temp.getType(), "IMAGE")) {
                            mediaJson.put("image-width", temp.getWidth());
                            mediaJson.put("image-height", temp.getHeight());
                        } else if (TextUtils.equals(temp.getType(), "VIDEO")) {
                            mediaJson.put("video-width", temp.getWidth());
                            mediaJson.put("video-height", temp.getHeight());
                        }
                        contentAttachments.add(mediaJson);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(pollChoices)) {
                // All choices go into a single POLL attachment. Its poll object carries
                // expiredTime and a choices array, and choiceImageUrl is written only for
                // non-empty image URLs.
                JSONObject pollJson = new JSONObject();
                pollJson.put("type", "POLL");
                pollJson.put("source", "POLL");
                JSONObject pollContentJson = new JSONObject();
                pollContentJson.put("expiredTime", expiredTime);
                JSONArray choices = new JSONArray();
                for(PollChoice temp : pollChoices) {
                    JSONObject choice = new JSONObject();
                    choice.put("choiceName", temp.text);
                    if(!TextUtils.isEmpty(temp.imageUrl)) {
                        choice.put("choiceImageUrl", temp.imageUrl);
                    }
                    choices.add(choice);
                }
                pollContentJson.put("choices", choices);
                pollJson.put("poll", pollContentJson);
                contentAttachments.add(pollJson);
            }
        }

        // An empty array is left out, so a post with no media and no poll has no attachments key.
        if(null != contentAttachments && contentAttachments.size() > 0) {
            postJo.put("attachments", contentAttachments);
        }

        if (null != placeInfo) {
            JSONObject locationJo = new JSONObject();
            locationJo.put("placeId", placeInfo.getPlaceId());
            locationJo.put("placeName", placeInfo.getPlaceName());
            // Coordinates are sent as strings through String.valueOf, not as JSON numbers.
            locationJo.put("lat", String.valueOf(placeInfo.getLatitude()));
            locationJo.put("lon", String.valueOf(placeInfo.getLongitude()));
            postJo.put("location", locationJo);
        }
        jo.put("post", postJo);
        setBody(jo.toJSONString());
    }
}
