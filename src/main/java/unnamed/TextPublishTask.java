/*
 * The constructor gathers every file to send into one ordered list: the draft's pictures first,
 * then the poll choices' pictures. start either uploads that list at once or first waits for the
 * video's transcode, which appends the cover and the video. uploadNext sends one file at a time;
 * each onCompleted stores the file's url, advances uploaded and calls uploadNext again, and once
 * the list is done send builds the request. Every callback checks state first, so events that come
 * after a failure or a repeated start change nothing.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishes a new post: uploads its pictures (or its poll choices' pictures) one after another,
 * or its video's cover and file once VideoTranscodeTask has made them, then sends the post with
 * their urls, its poll and its place. States as in CommentPublishTask: 0 not started, 3 sending,
 * 4 sent, 5 failed. Progress is the share of the files' bytes sent, 0 to 100.
 */
public class TextPublishTask extends PublishTask implements AttachmentDownloadTask.DownloadListener, VideoTaskListener {

    /**
     * Files in upload order; uploaded indexes the next one to send, so every entry before it
     * already has a url.
     */
    private final List<MediaInfo> pictures = new ArrayList<>();
    /**
     * Maps each poll choice to the picture made from its imagePath. LinkedHashMap keeps the
     * choices' order, and send uses the map both to copy urls back to the choices and to leave
     * these pictures out of the post's media.
     */
    private final Map<PollChoice, MediaInfo> choicePictures = new LinkedHashMap<>();
    private final Attachment2 video;
    private AttachmentDownloadTask upload;
    private int uploaded;

    public TextPublishTask(TextDraft item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
        if (item.getMediaList() != null) {
            pictures.addAll(item.getMediaList());
        }
        if (item.getPollOptions() != null) {
            for (PollChoice choice : item.getPollOptions()) {
                if (choice.imagePath != null) {
                    choicePictures.put(choice, new MediaInfo(choice.imagePath));
                    pictures.add(choicePictures.get(choice));
                }
            }
        }
        video = item.getVideo();
    }

    @Override
    public void start() {
        // Only a task that has not started may run, so a second start call returns here.
        if (state != 0) {
            return;
        }
        state = 3;
        // Without a video the files go up at once; with one, uploading waits for
        // onTranscodeSuccess.
        if (video == null) {
            uploadNext();
        } else {
            new VideoTranscodeTask(video, ((TextDraft) feedItem).getCover(), this).start();
        }
    }

    /** The video's file to send and its cover are ready: the cover goes up first, then the video. */
    @Override
    public void onTranscodeSuccess(String attachmentId, MediaInfo cover) {
        if (state != 3) {
            return;
        }
        ((TextDraft) feedItem).setCover(cover);
        // A null cover is not added, so the post then carries no THUMB entry for it.
        if (cover != null) {
            pictures.add(cover);
        }
        // Sends the transcoded file when there is one, in place of the original path.
        if (video.getUploadPath() != null) {
            video.setFilePath(video.getUploadPath());
        }
        pictures.add(video);
        uploadNext();
    }

    @Override
    public void onTranscodeError(String attachmentId) {
        if (state != 3) {
            return;
        }
        state = 5;
        notifyFailure(ErrorCodes.UNKNOWN);
    }

    private void uploadNext() {
        // Base case: once every file has a url, the post itself is sent. With no pictures and no
        // video this happens straight from start.
        if (uploaded == pictures.size()) {
            send();
            return;
        }
        MediaInfo picture = pictures.get(uploaded);
        picture.setCallback(this);
        // A file with no local path is sent from its source url.
        if (picture.getFilePath() == null) {
            picture.setFilePath(picture.getSourceUrl());
        }
        // Only the video itself goes up as "VIDEO"; the cover and all pictures go as "IMAGE".
        upload = new AttachmentDownloadTask(picture, picture == video ? "VIDEO" : "IMAGE", false, this);
        upload.start();
    }

    @Override
    public void onProgressUpdate(String attachmentId, float progress) {
        // Scales one file's progress into the whole: with 4 files, 2 finished and the third at 50,
        // (2*100 + 50) / 4 gives 62.5.
        notifyProgress((uploaded * 100 + progress) / pictures.size());
    }

    @Override
    public void onThresholdReached(String attachmentId) {
    }

    @Override
    public void onCompleted(String attachmentId) {
        // Drops callbacks that come after a failure or close, or that concern an attachment other
        // than the one in flight.
        if (state != 3 || upload == null || !attachmentId.equals(upload.getAttachmentId())) {
            return;
        }
        pictures.get(uploaded).setUrl(upload.getUrl());
        upload.close();
        upload = null;
        uploaded++;
        notifyProgress(uploaded * 100f / pictures.size());
        uploadNext();
    }

    @Override
    public void onFailed(String attachmentId) {
        if (state != 3) {
            return;
        }
        // Marking the task failed first makes any later callbacks of this upload return early.
        state = 5;
        if (upload != null) {
            upload.close();
            upload = null;
        }
        notifyFailure(ErrorCodes.NETWORK);
    }

    private void send() {
        TextDraft item = (TextDraft) feedItem;
        List<PostMedia> media = new ArrayList<>();
        // Poll pictures are uploaded like the others but travel in the choices' imageUrl, not in
        // the media list.
        for (Map.Entry<PollChoice, MediaInfo> choice : choicePictures.entrySet()) {
            choice.getKey().imageUrl = choice.getValue().getUrl();
        }
        for (MediaInfo picture : pictures) {
            if (choicePictures.containsValue(picture)) {
                continue;
            }
            if (picture == video) {
                media.add(new PostMedia(video.getId(), null, "VIDEO", video.getUrl(), video.getWidth(), video.getHeight()));
            } else if (video != null) {
                media.add(new PostMedia(picture.getId(), video.getId(), "THUMB", picture.getUrl(), picture.getWidth(), picture.getHeight()));
            } else {
                media.add(new PostMedia(picture.getId(), null, "IMAGE", picture.getUrl(), picture.getWidth(), picture.getHeight()));
            }
        }
        // A draft without a body sends the text, summary and items of an empty PostContent.
        PostContent body = item.getBody() == null ? new PostContent() : item.getBody();
        send(new PublishPostRequest(body.text, body.summary, item.getLocation(), body.mediaItems, media,
                item.getPollOptions(), item.getValidityTime(), context));
    }

    @Override
    public void close() {
        super.close();
        // Stops an upload still in flight, so it no longer calls back.
        if (upload != null) {
            upload.close();
        }
    }
}
