package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The app's own event reports. Each report becomes one event (its name, the time and its fields)
 * queued in EventLogManager, from where EventUploadThread posts them to the server in batches.
 * Arguments whose type belongs to the caller's data (ids, sources, session fields) are taken as
 * they come and stored as given.
 */
public class Analytics {

    public static final ItemReporter itemReporter = new ItemReporter();
    public static final ActionReporter actionTracker = new ActionReporter();
    public static final TagReporter tagTracker = new TagReporter();
    public static final PostEditorEvents events = new PostEditorEvents();
    public static final ClickTracker tracker = new ClickTracker();
    public static final PageTimer pageTimer = new PageTimer();
    public static final StartTracker activityTracker = new StartTracker();
    public static final ProfileTracker profileTracker = new ProfileTracker();
    public static final InstallTracker installTracker = new InstallTracker();
    public static final PublishLogger publish = new PublishLogger();
    public static final ContentTracker contentTracker = new ContentTracker();
    public static final FlowReporter flowTracker = new FlowReporter();
    public static final PageReporter pageTracker = new PageReporter();
    public static final PageItemReporter pageItemTracker = new PageItemReporter();
    public static final TextReporter textTracker = new TextReporter();
    public static final TimingReporter timingTracker = new TimingReporter();
    public static final UserActionReporter userActionTracker = new UserActionReporter();

    /**
     * Queues one event; fields are given as name, value pairs.
     */
    static void send(String name, Object... fields) {
        JSONObject data = new JSONObject();
        data.put("event", name);
        data.put("time", System.currentTimeMillis());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            data.put(String.valueOf(fields[i]), fields[i + 1]);
        }
        EventLogManager.INSTANCE.add(data);
    }

    public static class SplashTracker {
        public static void reportShow(Object splashId, boolean login) {
            send("splash_show", "splash_id", splashId, "login", login);
        }

        public static void reportClick(Object splashId, boolean login) {
            send("splash_click", "splash_id", splashId, "login", login);
        }
    }

    /**
     * Holds where the current registration started; the register reports carry it.
     */
    public static class RegisterTracker {
        private static int source;

        public static void setSource(int source) {
            RegisterTracker.source = source;
        }

        public static int getSource() {
            return source;
        }
    }

    public static class Tracker2 {
        public static void reportRegister(Object language, Object region, Object country, Object city,
                                          Object phone, Object verifyType, Object loginWay, Object nickName,
                                          Object headSource, Object interestIds, Object interestNames,
                                          Object followIds, Object inviteCode, Object pageSource, Object refer,
                                          Object channel) {
            send("register", "language", language, "region", region, "country", country, "city", city,
                    "phone", phone, "verify_type", verifyType, "login_way", loginWay, "nick_name", nickName,
                    "head_source", headSource, "interest_ids", interestIds, "interest_names", interestNames,
                    "follow_ids", followIds, "invite_code", inviteCode, "page_source", pageSource,
                    "refer", refer, "channel", channel, "register_source", RegisterTracker.source);
        }

        public static void reportInterestsNext(Object interestCount, Object selectedCount, Object source) {
            send("register_interests_next", "interest_count", interestCount, "selected_count", selectedCount,
                    "source", source);
        }

        public static void reportInterestsLoaded(int count, Object source) {
            send("register_interests_loaded", "count", count, "source", source);
        }

        public static void reportTagClick(Object source) {
            send("register_tag_click", "source", source);
        }

        public static void reportLanguagePageShow() {
            send("language_page_show");
        }

        public static void reportLanguageChosen(Object language) {
            send("language_chosen", "language", language);
        }
    }

    public static class PushTracker {
        public static void reportPushEvent(int pushType, String pushId, int action) {
            send("push", "push_type", pushType, "push_id", pushId, "action", action);
        }
    }

    public static class OpenTracker {
        public static void reportOpenSource(int source) {
            send("open_source", "source", source);
        }
    }

    public static class Companion {
        public static void reportTopicClick(Object topicId) {
            send("shortcut_topic_click", "topic_id", topicId);
        }

        public static void reportHashtagShortCut(int source, int pageIndex, int pageSize) {
            send("hashtag_shortcut", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }
    }

    public static class FeedEvents {
        public static void reportShare(int from, Object postId, int itemType, Object trackInfo) {
            send("feed_share", "from", from, "post_id", postId, "item_type", itemType, "track_info", trackInfo);
        }

        public static void reportShareItem(int from, Object postId, int itemType, Object trackInfo) {
            send("feed_share_item", "from", from, "post_id", postId, "item_type", itemType, "track_info", trackInfo);
        }

        public static void reportView(Object postId, Object createdTime, Object viewTime, int from, int itemType,
                                      Object trackInfo) {
            send("feed_view", "post_id", postId, "created_time", createdTime, "view_time", viewTime, "from", from,
                    "item_type", itemType, "track_info", trackInfo);
        }
    }

    /**
     * The tag set here goes with every later TagTracker report.
     */
    public static class TagTracker {
        private static Object tag;

        public static void setTag(Object tag) {
            TagTracker.tag = tag;
        }

        public static void report(Object first, Object second) {
            send("tag", "first", first, "second", second, "tag", tag);
        }

        public static void reportLanguagePageShow() {
            send("tag_language_page_show", "tag", tag);
        }

        public static void reportLanguageChosen(Object language, Object pendingValue) {
            send("tag_language_chosen", "language", language, "pending", pendingValue, "tag", tag);
        }
    }

    public static class Register {
        public enum Page {
            PAGE_MOBILE(1);

            private final int value;

            Page(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static void reportPageShow(Object source) {
            send("register_page_show", "source", source);
        }

        public static void reportNextClick(Object phone, Object source) {
            send("register_next_click", "phone", phone, "source", source);
        }

        public static void reportFacebookClick(Object source, int page) {
            send("register_facebook_click", "source", source, "page", page);
        }

        public static void reportGoogleClick(Object source, int page) {
            send("register_google_click", "source", source, "page", page);
        }

        public static void reportTrueCallerClick(Object source, int page) {
            send("register_truecaller_click", "source", source, "page", page);
        }

        public static void reportFacebookFailed(Object source, int page) {
            send("register_facebook_failed", "source", source, "page", page);
        }

        public static void reportGoogleFailed(Object source, int page, Object errorCode) {
            send("register_google_failed", "source", source, "page", page, "error_code", errorCode);
        }

        public static void reportTrueCallerFailed(Object source, int page) {
            send("register_truecaller_failed", "source", source, "page", page);
        }

        public static void reportFacebookCanceled(Object source, int page) {
            send("register_facebook_canceled", "source", source, "page", page);
        }

        public static void reportGoogleCanceled(Object source, int page) {
            send("register_google_canceled", "source", source, "page", page);
        }

        public static void reportRecommendNext(Object tagCount, Object followCount, Object startType) {
            send("register_recommend_next", "tag_count", tagCount, "follow_count", followCount,
                    "start_type", startType);
        }

        public static void reportRecommendShow(Object followCount, Object startType) {
            send("register_recommend_show", "follow_count", followCount, "start_type", startType);
        }
    }

    public static class Publish {
        public static void onEditorShow(int source, int pageIndex, int pageSize) {
            send("publish_editor_show", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }

        public static void onPhotoClick(int source, int pageIndex, int pageSize) {
            send("publish_photo_click", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }

        public static void onAtClick(int source, int pageIndex, int pageSize) {
            send("publish_at_click", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }

        public static void onLinkClick(int source, int pageIndex, int pageSize) {
            send("publish_link_click", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }

        public static void onTopicClick(int source, int pageIndex, int pageSize) {
            send("publish_topic_click", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }

        public static void onEmojiClick(int source, int pageIndex, int pageSize) {
            send("publish_emoji_click", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }
    }

    public static class Guide {
        public static void onTipClosed(String tip) {
            send("guide_tip_closed", "tip", tip);
        }
    }

    public static class LikeEvent {
        public static void track(Object feedId, Object timestamp, long likeCount, int from, int itemType,
                                 Object trackInfo) {
            send("like", "feed_id", feedId, "timestamp", timestamp, "like_count", likeCount, "from", from,
                    "item_type", itemType, "track_info", trackInfo);
        }
    }

    public static class ItemReporter {
        public void reportItemShow(int page, String itemId, Object itemType, Object source) {
            send("item_show", "page", page, "item_id", itemId, "item_type", itemType, "source", source);
        }

        public void reportItemProgress(String itemId, long duration, Object progress, int page, Object itemType,
                                       Object source) {
            send("item_progress", "item_id", itemId, "duration", duration, "progress", progress, "page", page,
                    "item_type", itemType, "source", source);
        }

        public void reportItemClick(int page, String itemId, Object itemType, Object source) {
            send("item_click", "page", page, "item_id", itemId, "item_type", itemType, "source", source);
        }
    }

    public static class ActionReporter {
        public void reportState(int actionType) {
            send("action_state", "action_type", actionType);
        }

        public void reportAction1(String type, int count, int distinct) {
            send("action_1", "type", type, "count", count, "distinct", distinct);
        }

        public void reportAction2(String type, int count, int distinct) {
            send("action_2", "type", type, "count", count, "distinct", distinct);
        }

        public void reportAction3(String type, int count, int distinct) {
            send("action_3", "type", type, "count", count, "distinct", distinct);
        }

        public void reportAction4(String type, int count, int distinct) {
            send("action_4", "type", type, "count", count, "distinct", distinct);
        }
    }

    public static class TagReporter {
        public void reportTag(int type, String tag) {
            send("tag_report", "type", type, "tag", tag);
        }

        public void reportRegister(Object step, Object type) {
            send("tag_register", "step", step, "type", type);
        }

        public void reportLoginGuide(Object pageSource, Object actionType) {
            send("login_guide", "page_source", pageSource, "action_type", actionType);
        }

        public void reportProfileView(Object nickName, Object uid) {
            send("profile_view", "nick_name", nickName, "uid", uid);
        }
    }

    public static class PostEditorEvents {
        public void trackLocation(int source, int pageIndex, int pageSize) {
            send("post_location", "source", source, "page_index", pageIndex, "page_size", pageSize);
        }

        public void trackPoll(int source, int pageIndex, int pageSize, int fansCount) {
            send("post_poll", "source", source, "page_index", pageIndex, "page_size", pageSize, "fans", fansCount);
        }

        public void trackTopicPage(int source, int pageIndex, int pageSize, int fansCount) {
            send("post_topic_page", "source", source, "page_index", pageIndex, "page_size", pageSize,
                    "fans", fansCount);
        }

        public void trackSearch(int source, int pageIndex, int pageSize, int fansCount) {
            send("post_search", "source", source, "page_index", pageIndex, "page_size", pageSize, "fans", fansCount);
        }
    }

    /**
     * Clicks on the "me" and profile screens.
     */
    public static class ClickTracker {
        public void trackProfileClick() {
            send("me_profile_click");
        }

        public void trackFollowerClick() {
            send("me_follower_click");
        }

        public void trackFollowingClick() {
            send("me_following_click");
        }

        public void trackPostClick() {
            send("me_post_click");
        }

        public void trackSettingClick() {
            send("me_setting_click");
        }

        public void trackShareClick() {
            send("me_share_click");
        }

        public void trackInviteClick() {
            send("me_invite_click");
        }

        public void trackCustomerChat() {
            send("me_customer_chat");
        }

        public void trackContractClick() {
            send("me_contract_click");
        }

        public void reportVipClick() {
            send("profile_vip_click");
        }

        public void reportChatClick() {
            send("profile_chat_click");
        }

        public void reportMoreMenuClick(int item) {
            send("profile_more_menu_click", "item", item);
        }

        public void reportEditClick() {
            send("profile_edit_click");
        }

        public void reportFollowClick() {
            send("profile_follow_click");
        }

        public void reportFollowerClick() {
            send("profile_follower_click");
        }

        public void reportFollowingClick() {
            send("profile_following_click");
        }
    }

    public static class PageTimer {
        public void onPageResumed(String page) {
            send("page_resume", "page", ScreenNameRegistry.INSTANCE.mapScreenName(page));
        }

        public void recordPageDuration(String page, long duration) {
            send("page_duration", "page", ScreenNameRegistry.INSTANCE.mapScreenName(page), "duration", duration);
        }
    }

    public static class StartTracker {
        public void reportStart() {
            send("app_start");
        }
    }

    public static class ProfileTracker {
        public void reportProfileEntry(int source) {
            send("profile_entry", "source", source);
        }
    }

    public static class InstallTracker {
        public void reportInstall(int installType, int referrerState) {
            send("install", "install_type", installType, "referrer_state", referrerState);
        }
    }

    public static class PublishLogger {
        public void logPost(int source, int pageIndex, int pageSize, int likeCount, int commentCount,
                            int shareCount, int viewCount, int collectCount, int playCount, int pendingCount,
                            int followCount, int fansCount, int downloadCount, int status, String postId,
                            String repostId, int inputType, int sourceType, int displayMode, int errorCode,
                            int retryCount, String tags, String fileSizes, int loadSeconds, float sizeKb,
                            int renderSeconds, int sendSeconds, int finishSeconds) {
            send("publish_post", "source", source, "page_index", pageIndex, "page_size", pageSize,
                    "like", likeCount, "comment", commentCount, "share", shareCount, "view", viewCount,
                    "collect", collectCount, "play", playCount, "pending", pendingCount, "follow", followCount,
                    "fans", fansCount, "download", downloadCount, "status", status, "post_id", postId,
                    "repost_id", repostId, "input_type", inputType, "source_type", sourceType,
                    "display_mode", displayMode, "error_code", errorCode, "retry", retryCount, "tags", tags,
                    "file_sizes", fileSizes, "load_seconds", loadSeconds, "size_kb", sizeKb,
                    "render_seconds", renderSeconds, "send_seconds", sendSeconds, "finish_seconds", finishSeconds);
        }

        public void logAction(int source, int pageIndex, int pageSize, int likeCount, int commentCount,
                              int shareCount, int viewCount, int collectCount, int playCount, int pendingCount,
                              int followCount, int fansCount, int downloadCount, int status, String postId,
                              String repostId, int inputType, int sourceType, int displayMode, int errorCode,
                              int retryCount, String tags) {
            logCounts("publish_action", source, pageIndex, pageSize, likeCount, commentCount, shareCount,
                    viewCount, collectCount, playCount, pendingCount, followCount, fansCount, downloadCount, status,
                    postId, repostId, inputType, sourceType, displayMode, errorCode, retryCount, tags);
        }

        public void logDetail(int source, int pageIndex, int pageSize, int likeCount, int commentCount,
                              int shareCount, int viewCount, int collectCount, int playCount, int pendingCount,
                              int followCount, int fansCount, int downloadCount, int status, String postId,
                              String repostId, int inputType, int sourceType, int displayMode, int errorCode,
                              int retryCount, String tags) {
            logCounts("publish_detail", source, pageIndex, pageSize, likeCount, commentCount, shareCount,
                    viewCount, collectCount, playCount, pendingCount, followCount, fansCount, downloadCount, status,
                    postId, repostId, inputType, sourceType, displayMode, errorCode, retryCount, tags);
        }

        private void logCounts(String name, int source, int pageIndex, int pageSize, int likeCount,
                               int commentCount, int shareCount, int viewCount, int collectCount, int playCount,
                               int pendingCount, int followCount, int fansCount, int downloadCount, int status,
                               String postId, String repostId, int inputType, int sourceType, int displayMode,
                               int errorCode, int retryCount, String tags) {
            send(name, "source", source, "page_index", pageIndex, "page_size", pageSize,
                    "like", likeCount, "comment", commentCount, "share", shareCount, "view", viewCount,
                    "collect", collectCount, "play", playCount, "pending", pendingCount, "follow", followCount,
                    "fans", fansCount, "download", downloadCount, "status", status, "post_id", postId,
                    "repost_id", repostId, "input_type", inputType, "source_type", sourceType,
                    "display_mode", displayMode, "error_code", errorCode, "retry", retryCount, "tags", tags);
        }
    }

    public static class ContentTracker {
        public void reportOnce(int pageId) {
            send("content_once", "page_id", pageId);
        }

        public void reportKeys(String keys) {
            send("content_keys", "keys", keys);
        }

        public void reportValues(String values) {
            send("content_values", "values", values);
        }

        public void reportAllKeys(String keys) {
            send("content_all_keys", "keys", keys);
        }

        public void reportCounter(String keys, String values, int keyCount, int counter) {
            send("content_counter", "keys", keys, "values", values, "key_count", keyCount, "counter", counter);
        }

        public void reportStartOnce() {
            send("content_start");
        }

        public void reportCategory(int category) {
            send("content_category", "category", category);
        }

        public void reportCode(int code) {
            send("content_code", "code", code);
        }
    }

    public static class FlowReporter {
        public void reportOnce(int from) {
            send("flow_once", "from", from);
        }

        public void reportFlow(int flowId, int from, int step) {
            send("flow", "flow_id", flowId, "from", from, "step", step);
        }

        public void reportFlowEnd(String flowName, int step, String extra) {
            send("flow_end", "flow_name", flowName, "step", step, "extra", extra);
        }
    }

    public static class PageReporter {
        public void reportOnce() {
            send("page_once");
        }

        public void reportTitle(int pageId, String title) {
            send("page_title", "page_id", pageId, "title", title);
        }

        public void reportStop() {
            send("page_stop");
        }

        public void reportUrl(String url) {
            send("page_url", "url", url);
        }
    }

    public static class PageItemReporter {
        public void reportOnce(int pageType, int pageId, int itemIndex, int itemCount) {
            report("page_item_once", pageType, pageId, itemIndex, itemCount);
        }

        public void reportStart(int pageType, int pageId, int itemIndex, int itemCount) {
            report("page_item_start", pageType, pageId, itemIndex, itemCount);
        }

        public void reportResume(int pageType, int pageId, int itemIndex, int itemCount) {
            report("page_item_resume", pageType, pageId, itemIndex, itemCount);
        }

        public void reportEnd(int pageType, int pageId, int itemIndex, int itemCount) {
            report("page_item_end", pageType, pageId, itemIndex, itemCount);
        }

        public void reportClick(int pageType, int pageId, int itemIndex, int itemCount) {
            report("page_item_click", pageType, pageId, itemIndex, itemCount);
        }

        public void reportEvent(int eventId, String url, int type, int value) {
            send("page_item_event", "event_id", eventId, "url", url, "type", type, "value", value);
        }

        private void report(String name, int pageType, int pageId, int itemIndex, int itemCount) {
            send(name, "page_type", pageType, "page_id", pageId, "item_index", itemIndex, "item_count", itemCount);
        }
    }

    public static class TextReporter {
        public void reportOnce() {
            send("text_once");
        }

        public void reportStart(int from) {
            send("text_start", "from", from);
        }

        public void reportPageId(int pageId) {
            send("text_page", "page_id", pageId);
        }

        public void reportText(int code, String text, String shortText) {
            send("text", "code", code, "text", text, "short_text", shortText);
        }
    }

    public static class TimingReporter {
        public void reportOnce(int duration) {
            send("timing_once", "duration", duration);
        }

        public void reportStart(int type, int duration) {
            send("timing_start", "type", type, "duration", duration);
        }

        public void reportResume(int type, int duration) {
            send("timing_resume", "type", type, "duration", duration);
        }

        public void reportEnd(int type, int duration) {
            send("timing_end", "type", type, "duration", duration);
        }

        public void reportSource(int source, int duration) {
            send("timing_source", "source", source, "duration", duration);
        }

        public void reportStopOnce(int type, int duration) {
            send("timing_stop", "type", type, "duration", duration);
        }
    }

    public static class UserActionReporter {
        public void reportFirstLaunch(int loginState, int language) {
            send("user_first_launch", "login", loginState, "language", language);
        }

        public void reportStart(int eventId) {
            send("user_start", "event_id", eventId);
        }

        public void reportSourceClick(int eventId, int sourceType) {
            send("user_source_click", "event_id", eventId, "source_type", sourceType);
        }

        public void reportLogin(int loginState) {
            send("user_login", "login", loginState);
        }

        public void reportPageName(String pageName) {
            send("user_page_name", "page_name", pageName);
        }

        public void reportCount(int eventId) {
            send("user_count", "event_id", eventId);
        }

        public void reportSource(int eventId, int sourceType) {
            send("user_source", "event_id", eventId, "source_type", sourceType);
        }

        public void reportGroup(int groupId, int loginState, int extra) {
            send("user_group", "group_id", groupId, "login", loginState, "extra", extra);
        }

        public void reportExtra(int eventId, int extra) {
            send("user_extra", "event_id", eventId, "extra", extra);
        }

        public void reportDetail(int eventId, int sourceType, int extra) {
            send("user_detail", "event_id", eventId, "source_type", sourceType, "extra", extra);
        }

        public void reportShare(int groupId, String pageName, int step, int extra) {
            send("user_share", "group_id", groupId, "page_name", pageName, "step", step, "extra", extra);
        }

        public void reportShareResult(int groupId, String pageName, int step, int extra) {
            send("user_share_result", "group_id", groupId, "page_name", pageName, "step", step, "extra", extra);
        }

        public void reportFinish(int groupId, String pageName, int step, int extra, int duration) {
            send("user_finish", "group_id", groupId, "page_name", pageName, "step", step, "extra", extra,
                    "duration", duration);
        }

        public void reportLoginState(String pageName, int step, int extra, int loginState) {
            send("user_login_state", "page_name", pageName, "step", step, "extra", extra, "login", loginState);
        }

        public void reportUpload(String pageName, int step, int duration) {
            send("user_upload", "page_name", pageName, "step", step, "duration", duration);
        }

        public void reportError(String sourceName, int errorCount, String pageName, int duration, int step) {
            send("user_error", "source_name", sourceName, "error_count", errorCount, "page_name", pageName,
                    "duration", duration, "step", step);
        }

        public void reportAll(int eventId, int sourceType, int groupId, String pageName, int step, int sessionCount,
                              String sourceName, int errorCount, int duration, int loginState, int extra,
                              int language) {
            all("user_all", eventId, sourceType, groupId, pageName, step, sessionCount, sourceName, errorCount,
                    duration, loginState, extra, language);
        }

        public void reportAllIfInitialized(int eventId, int sourceType, int groupId, String pageName, int step,
                                           int sessionCount, String sourceName, int errorCount, int duration,
                                           int loginState, int extra, int language) {
            all("user_all_again", eventId, sourceType, groupId, pageName, step, sessionCount, sourceName,
                    errorCount, duration, loginState, extra, language);
        }

        private void all(String name, int eventId, int sourceType, int groupId, String pageName, int step,
                         int sessionCount, String sourceName, int errorCount, int duration, int loginState,
                         int extra, int language) {
            send(name, "event_id", eventId, "source_type", sourceType, "group_id", groupId, "page_name", pageName,
                    "step", step, "sessions", sessionCount, "source_name", sourceName, "error_count", errorCount,
                    "duration", duration, "login", loginState, "extra", extra, "language", language);
        }
    }
}
