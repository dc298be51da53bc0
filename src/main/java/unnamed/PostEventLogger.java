/*
 * Process-wide singleton that gathers counters, timings, ids, tags and file sizes for publish
 * analytics. It sends them through Analytics.publish via recordPost, logAction or logDetail.
 * Callers fill fields through setters and increment methods, then call a log method; reset clears
 * the per-event fields for the next event. recordPost first pulls the post id and forwarded post
 * id out of a server response before logging.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public enum PostEventLogger {

    INSTANCE;

    private int source;
    private int pageIndex;
    private int pageSize;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private int viewCount;
    private int collectCount;
    private int playCount;
    private int pendingCount;
    private int followCount;
    private int fansCount;

    private int downloadCount;

    private int status;
    private String postId;
    private String repostId;
    private int inputType;
    private int sourceType;
    private int errorCode;
    private int retryCount;

    private int loadSeconds;
    private float sizeKb;
    private int renderSeconds;
    private int sendSeconds;
    private int finishSeconds;


    /**
     * Defaults to 2 both at creation and after reset.
     */
    private int displayMode = 2;

    private List<String> tags = new ArrayList<>();

    private List<Float> fileSizes = new ArrayList<>();

    public void addFileSize(long fileSize) {
        // Long division by 1024 runs before the float conversion, so sizes are whole kilobytes
        // rounded down; 1536 bytes is stored as 1.0.
        float s = fileSize / 1024;
        fileSizes.add(s);
    }

    public void setLoadSeconds(long timeMills) {
        // Milliseconds are truncated to whole seconds, so 2999 becomes 2; the other second setters
        // work the same way.
        loadSeconds = (int)(timeMills / 1000);
    }

    public void setSizeKb(long totalSize) {
        // Also whole kilobytes: 2047 bytes gives 1.0, because the division truncates before
        // assignment.
        sizeKb = totalSize / 1024;
    }

    public void setRenderSeconds(long timeMills) {
        renderSeconds = (int)(timeMills / 1000);
    }

    public void setSendSeconds(long timeMills) {
        sendSeconds = (int)(timeMills / 1000);
    }

    public void setFinishSeconds(long timeMills) {
        finishSeconds = (int)(timeMills / 1000);
    }

    /**
     * Leaves source, pageIndex, pageSize and fansCount untouched, so those carry over between
     * events.
     */
    public void reset() {
        likeCount = 0;
        commentCount = 0;
        shareCount = 0;
        viewCount = 0;
        collectCount = 0;
        playCount = 0;
        pendingCount = 0;
        followCount =0;
        downloadCount = 0;
        status = 0;
        postId = null;
        repostId = null;
        inputType = 0;
        sourceType = 0;
        displayMode = 2;
        errorCode = 0;
        retryCount = 0;
        tags.clear();

        loadSeconds = 0;
        sizeKb = 0;
        renderSeconds = 0;
        sendSeconds = 0;
        finishSeconds = 0;
        fileSizes.clear();
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void incrementPendingCount() {
        pendingCount++;
    }

    public void decrementPendingCount() {
        // Clamped at zero, so extra decrements never make the count negative.
        pendingCount--;
        if (pendingCount < 0) {
            pendingCount = 0;
        }
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Always sends the event after parsing; a parsing exception is printed, and logging goes ahead
     * with whatever ids were found.
     */
    public void recordPost(JSONObject result) {
        try {
            JSONObject post = null;
            JSONObject comment = null;
            // A reply response nests its data as reply, then comment, then post.
            JSONObject reply = result.getJSONObject("reply");
            if (reply != null) {
                comment = reply.getJSONObject("comment");
                if (comment != null) {
                    post = comment.getJSONObject("post");
                }
            } else {
                // Without a reply, the post is read from the top level, or from comment.post when
                // no top-level post exists.
                comment = result.getJSONObject("comment");
                post = result.getJSONObject("post");
                if (post == null) {
                    if (comment != null) {
                        post = comment.getJSONObject("post");
                    } else {
                        post = result.getJSONObject("post");
                    }

                }
            }
            // postId and repostId are only overwritten when found, so without a reset they can
            // keep values from an earlier call.
            if (post != null) {
                postId = post.getString("id");
                JSONObject forwardPost = post.getJSONObject("forwardPost");
                if (forwardPost != null) {
                    repostId = forwardPost.getString("id");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("EventLog", "post_id : " + postId + " , repost_id : " + repostId);

        // Tags and fileSizes go out in their List.toString form, such as [1.0, 3.0].
        Analytics.publish.logPost(
                PostEventLogger.INSTANCE.getSource(),
                pageIndex, pageSize,
                likeCount, commentCount, getShareCount(),
                getViewCount(), collectCount, playCount,
                pendingCount, followCount, fansCount,
                downloadCount, status, postId, repostId, inputType, sourceType, displayMode, errorCode, retryCount,
                getTagsString(), fileSizes.toString(),
                loadSeconds, sizeKb, renderSeconds, sendSeconds, finishSeconds);
    }

    public String getRepostId() {
        return repostId;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public String getTagsString() {
        return tags.toString();
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void logAction() {
        // Action events send null for both post id and repost id and leave out file sizes and
        // timings.
        Analytics.publish.logAction(PostEventLogger.INSTANCE.getSource(), getPageIndex(), getPageSize(),
                getLikeCount(), getCommentCount(), getShareCount(), getViewCount(), getCollectCount(), getPlayCount(),
                getPendingCount(), getFollowCount(), getFansCount(), getDownloadCount(), status, null, null,
                inputType, sourceType, displayMode, errorCode, retryCount, getTagsString());
    }

    public void logDetail() {
        // Detail events send the current post and repost ids, as left by recordPost unless reset
        // cleared them.
        Analytics.publish.logDetail(PostEventLogger.INSTANCE.getSource(), getPageIndex(), getPageSize(),
                getLikeCount(), getCommentCount(), getShareCount(), getViewCount(), getCollectCount(), getPlayCount(),
                getPendingCount(), getFollowCount(), getFansCount(),
                downloadCount, status, getPostId(), getRepostId(), inputType, sourceType, displayMode, errorCode, retryCount, getTagsString());
    }
}
