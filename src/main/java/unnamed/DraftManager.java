package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.quadetec.zensarex.base.dao.zensarex.DraftDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every public operation is queued on one single-thread executor, so database work runs one task
 * at a time in the order it was submitted, and callbacks fire on that worker thread rather than on
 * the caller's thread.
 */
public class DraftManager {
    private ZensarexDaoSession daoSession;
    private final ExecutorService executor;
    private DraftDao daoDraft;

    public interface LoadCallback {
        void onLoaded(List<FeedItem> messages);
    }

    public interface CountCallback {
        void onCounted(int cnt);
    }

    /**
     * The DAO session may be missing at construction. In that case every write becomes a no-op,
     * loadDrafts reports null and countDrafts reports 0.
     */
    public DraftManager()
    {
        executor = Executors.newSingleThreadExecutor();

        daoSession = AppManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoDraft = daoSession.getDraftDao();
        }
    }

    /**
     * A null session or a null entity ends the task without writing anything.
     */
    public void save(final FeedItem item) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null) return;

                final Draft entity = toEntity(item);
                if (entity == null) return;

                daoSession.runInTx(new Runnable() {
                    @Override public void run() {
                        upsert(entity);
                    }
                });
            }
        });
    }

    /**
     * The entity to delete is rebuilt from the item, so it carries the item's content as its draft
     * id.
     */
    public void remove(final FeedItem item) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null) return;

                final Draft entity = toEntity(item);
                if (entity == null) return;

                daoSession.runInTx(new Runnable() {
                    @Override public void run() {
                        delete(entity);
                    }
                });
            }
        });
    }

    /**
     * Removes all shown drafts. Hidden rows are left in place.
     */
    public void deleteAll()
    {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null) return;

                daoSession.runInTx(new Runnable() {
                    @Override public void run() {
                        deleteLocalDrafts();
                    }
                });
            }
        });
    }

    /**
     * Trims the table down to the newest 20 drafts and marks those as shown.
     */
    public void reset() {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null) return;

                daoSession.runInTx(new Runnable() {
                    @Override public void run() {
                        trimDrafts();
                    }
                });
            }
        });
    }

    /**
     * Loads at most 20 shown drafts, newest first. The callback gets null when there is no
     * session, the query fails or no rows match. Rows that toDraft cannot map are skipped, so the
     * list can be shorter than the row count, or empty rather than null.
     */
    public void loadDrafts(final LoadCallback cb) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null || daoDraft == null) {
                    if (cb != null) cb.onLoaded(null);
                    return;
                }

                List<Draft> list = null;
                try {
                    list = daoDraft.queryBuilder()
                            .where(DraftDao.Properties.show.eq(true))
                            .orderDesc(DraftDao.Properties.time)
                            .limit(20)
                            .build()
                            .list();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<FeedItem> result = null;
                if (list != null && list.size() > 0) {
                    result = new ArrayList<>();
                    for (Draft entity : list) {
                        FeedItem item = toDraft(entity);
                        if (item != null) {
                            result.add(item);
                        }
                    }
                }
                if (cb != null) cb.onLoaded(result);
            }
        });
    }

    /**
     * Counts shown drafts. Any query failure is logged and reported as 0, the same value as an
     * empty table, and the long count is narrowed to int.
     */
    public void countDrafts(final CountCallback cb) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null || daoDraft == null) {
                    if (cb != null) cb.onCounted(0);
                    return;
                }

                long count = 0;
                try {
                    count = daoDraft.queryBuilder()
                            .where(DraftDao.Properties.show.eq(true))
                            .orderDesc(DraftDao.Properties.time)
                            .limit(20)
                            .buildCount()
                            .count();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cb != null) cb.onCounted((int)count);
            }
        });
    }

    /**
     * Looks up existing rows by draftId and picks update or insert from that. Failures are logged
     * and swallowed, so the caller never learns whether the write happened.
     */
    private void upsert(final Draft entity) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoDraft == null) return;

                try {
                    //查找
                    int count = (int) daoDraft.queryBuilder()
                            .where(DraftDao.Properties.draftId.eq(entity.getDraftId()))
                            .buildCount()
                            .count();
                    if (count > 0) {
                        daoDraft.update(entity);
                    } else {
                        daoDraft.insert(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void delete(final Draft draft) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoDraft == null) return;

                try {
                    daoDraft.delete(draft);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onDeleted is reached whether or not the delete succeeded, because the exception
                // is caught and only logged.
                onDeleted(draft);
            }
        });
    }

    /**
     * Removes only rows with show set to true. Hidden rows survive here, while clear removes every
     * row.
     */
    private void deleteLocalDrafts() {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoDraft == null) return;

                List<Draft> list = null;
                try {
                    list = daoDraft.queryBuilder()
                            .where(DraftDao.Properties.show.eq(true))
                            .build()
                            .list();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Draft draft = list.get(i);
                        daoDraft.delete(draft);
                        onDeleted(draft);
                    }
                }
            }
        });
    }

    /**
     * Keeps the newest 20 drafts and marks them shown, including any that were hidden, and deletes
     * every older row. For example, with 25 rows, indexes 0 to 19 are updated with show set to
     * true and indexes 20 to 24 are deleted. The 20 matches the limit in loadDrafts.
     */
    private void trimDrafts() {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoDraft == null) return;

                List<Draft> list = null;
                try {
                    list = daoDraft.queryBuilder()
                            .orderDesc(DraftDao.Properties.time)
                            .build()
                            .list();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Draft draft = list.get(i);
                        if (i < 20) {
                            draft.setShow(true);
                            try {
                                daoDraft.update(draft);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                daoDraft.delete(draft);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // onDeleted runs even when the delete above threw, so it fires once
                            // for every row past the first 20 whether or not that row was removed.
                            onDeleted(draft);
                        }
                    }
                }
            }
        });
    }

    private void onDeleted(final Draft entity) {

    }

    /**
     * Takes a non-null item. Fields the item's subtype does not cover stay at their defaults on
     * the new Draft.
     */
    private static Draft toEntity(FeedItem item)
    {
        Draft entity = new Draft();

        // The draft id is the item's content, so saving two items with the same content writes to
        // the same row, and upsert updates that row instead of adding another.
        entity.setDraftId(item.getContent()); // 以内容为id
        // The time is stamped in milliseconds at each save, so re-saving a draft moves it to the
        // front of the newest-first order used by loadDrafts and trimDrafts.
        entity.setTime(new Date().getTime());  // 当前时间
        entity.setType(item.getType());
        // The show flag is taken from isLiked(), and toDraft writes it back through setLiked(), so
        // the two names carry the same bit in both directions.
        entity.setShow(item.isLiked());

        // Both anonymous flags start false, and only the matching subtype branch below overwrites
        // one of them.
        entity.setForwardAnonymous(false);
        entity.setCommentAnonymous(false);
        if (item.getBody() != null) {
            entity.setText(item.getBody().text);
            entity.setSummary(item.getBody().summary);

            // Spans are stored as JSON only when the list is non-empty. An empty list leaves the
            // column null, so reading it back gives null spans rather than an empty list.
            if (item.getBody().spans != null && item.getBody().spans.size() > 0) {
                JSONArray spans = RichTextConverter.toJsonArray(item.getBody().spans);
                if (spans != null) {
                    entity.setTextJson(spans.toJSONString());
                }
            }
        }

        // ForwardItem and TextDraft fields are written only inside this branch, so their
        // attachment and media columns are filled only when the item is also a LocatedDraft.
        if (item instanceof LocatedDraft) {
            LocatedDraft item2 = (LocatedDraft)item;
            if (item2.getPlaceInfo() != null) {
                // All four place columns are written together, which is what the any-of-four check
                // in toDraft relies on when it parses both coordinates.
                entity.setPlaceId(item2.getPlaceInfo().getPlaceId());
                entity.setPlaceName(item2.getPlaceInfo().getPlaceName());
                // Coordinates are stored as decimal strings, for example 12.5 becomes "12.5", and
                // toDraft turns them back into numbers with Double.parseDouble.
                entity.setLatitude(Double.toString(item2.getPlaceInfo().getLatitude()));
                entity.setLongitude(Double.toString(item2.getPlaceInfo().getLongitude()));
            }

            if (item instanceof ForwardItem) {
                ForwardItem post = (ForwardItem) item;

                entity.setSourceId(entity.getSourceId());
                entity.setForwardAnonymous(post.isAnonymous());
                entity.setAttached(post.isAttached());
                fillAttachment(entity, post.getMedia());
            } else if (item instanceof TextDraft) {
                fillMedia(entity, (TextDraft) item2);
            }

        } else if (item instanceof CommentItem) {
            CommentItem post = (CommentItem) item;
            entity.setCommentAnonymous(post.isAnonymous());
            entity.setSourceId(post.getAuthorId());
            entity.setReplyToId(post.getReplyToId());
            entity.setReplyToName(post.getReplyToName());

            if (post.getQuoteText() != null) {
                entity.setCommentText(post.getQuoteText().text);
                entity.setCommentSummary(post.getQuoteText().summary);

                if (post.getQuoteText().spans != null && post.getQuoteText().spans.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(post.getQuoteText().spans);
                    if (spans != null) {
                        entity.setCommentJson(spans.toJSONString());
                    }
                }
            }
        } else if (item instanceof PicForwardDraft) {
            PicForwardDraft post = (PicForwardDraft) item;

            entity.setCommentAnonymous(post.isAnonymous());
            entity.setSourceId(post.getAuthorId());
            entity.setForwardSourceName(post.getSourceName());
            entity.setReplyToId(post.getReplyToId());
            entity.setReplyToName(post.getReplyToName());

            if (post.getQuote() != null) {
                entity.setPicText(post.getQuote().text);
                entity.setPicSummary(post.getQuote().summary);

                if (post.getQuote().spans != null && post.getQuote().spans.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(post.getQuote().spans);
                    if (spans != null) {
                        entity.setPicJson(spans.toJSONString());
                    }
                }
            }
        } else if (item instanceof VideoForwardDraft) {
            VideoForwardDraft post = (VideoForwardDraft) item;
            entity.setCommentAnonymous(post.isAnonymous());
            entity.setSourceId(post.getAuthorId());
            entity.setForwardSourceName(post.getSourceName());
            entity.setForwardVideoUrl(post.getVideoUrl());
            entity.setReplyToId(post.getReplyToId());
            entity.setReplyToName(post.getReplyToName());

            if (post.getQuote() != null) {
                entity.setVideoText(post.getQuote().text);
                entity.setVideoSummary(post.getQuote().summary);

                if (post.getQuote().spans != null && post.getQuote().spans.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(post.getQuote().spans);
                    if (spans != null) {
                        entity.setVideoJson(spans.toJSONString());
                    }
                }
            }
        }

        return entity;
    }

    /**
     * Maps by stored type: 3 is a comment, 4 a picture forward, 5 a video forward, 0 a text draft,
     * and 1 or 2 a forward. Any other type returns null, and loadDrafts drops it.
     */
    private FeedItem toDraft (Draft entity)
    {
        FeedItem item = null;

        if (entity.getType() == 3) {
            CommentItem item2 = new CommentItem();
            item2.setAnonymous(entity.getCommentAnonymous());
            item2.setAuthorId(entity.getSourceId());
            item2.setReplyToName(entity.getReplyToName());
            item2.setReplyToId(entity.getReplyToId());

            if (item2.getQuoteText() != null) {
                entity.setCommentText(item2.getQuoteText().text);
                entity.setCommentSummary(item2.getQuoteText().summary);

                if (item2.getQuoteText().spans != null && item2.getQuoteText().spans.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(item2.getQuoteText().spans);
                    if (spans != null) {
                        entity.setCommentJson(spans.toJSONString());
                    }
                }
            }

            item = item2;
        }
        else if (entity.getType() == 4)
        {
            PicForwardDraft item2 = new PicForwardDraft();
            item2.setAnonymous(entity.getCommentAnonymous());
            item2.setAuthorId(entity.getSourceId());
            item2.setLinkUrl(entity.getForwardLinkUrl());
            item2.setReplyToId(entity.getReplyToId());
            item2.setReplyToName(entity.getReplyToName());

            // The quote is rebuilt only when its text is non-empty. A stored summary or span JSON
            // without text is not restored.
            if (!TextUtils.isEmpty(entity.getPicText())) {
                PostContent text = new PostContent();
                text.text = entity.getPicText();
                text.summary = entity.getPicSummary();

                String json = entity.getPicJson();
                if (!TextUtils.isEmpty(json)) {
                    text.spans = RichTextConverter.parseRichText(json);
                }

                item2.setQuote(text);
            }

            item = item2;
        }
        else if (entity.getType() == 5)
        {
            VideoForwardDraft item2 = new VideoForwardDraft();
            item2.setAnonymous(entity.getCommentAnonymous());
            item2.setAuthorId(entity.getSourceId());
            item2.setLinkUrl(entity.getForwardLinkUrl());
            item2.setVideoUrl(entity.getForwardVideoUrl());
            item2.setReplyToId(entity.getReplyToId());
            item2.setReplyToName(entity.getReplyToName());

            if (!TextUtils.isEmpty(entity.getVideoText())) {
                PostContent text = new PostContent();
                text.text = entity.getVideoText();
                text.summary = entity.getVideoSummary();

                String json = entity.getVideoJson();
                if (!TextUtils.isEmpty(json)) {
                    text.spans = RichTextConverter.parseRichText(json);
                }

                item2.setQuote(text);
            }

            item = item2;
        }
        else if (entity.getType() == 0)
        {
            TextDraft item2 = new TextDraft ();

            // The video and its cover are restored only when a video id is stored. A cover alone,
            // with no video id, is not rebuilt.
            if (!TextUtils.isEmpty(entity.getVideoId())) {
                Attachment2 video = new Attachment2(entity.getVideoId());
                video.setThumbnail(entity.getVideoThumbnail());
                video.setCaption("");
                video.setMimeType(entity.getVideoMimeType());
                video.setDuration(entity.getVideoDuration());
                video.setUrl(entity.getVideoUrl());
                // The width and height columns may be null, and they are read as 0 here.
                video.setWidth(entity.getVideoWidth() == null ? 0 : entity.getVideoWidth());
                video.setHeight(entity.getVideoHeight() == null ? 0 : entity.getVideoHeight());
                MediaInfo cover = new MediaInfo(entity.getCoverId());
                cover.setThumbnail(entity.getCoverThumbnail());
                cover.setUrl(entity.getCoverUrl());
                cover.setCaption("");

                item2.setVideo(video);
                item2.setCover(cover);
            }

            // Slots 1 to 8 are read only when slot 0 holds an id. Each later slot is checked on
            // its own, so an empty slot is skipped and the slots after it still follow in order.
            if (!TextUtils.isEmpty(entity.getMedia0Id())) {
                List<MediaInfo> mediaList = new ArrayList<>();

                MediaInfo video = new MediaInfo(entity.getMedia0Id());
                video.setCaption("");
                video.setThumbnail(entity.getMedia0Thumbnail());
                video.setUrl(entity.getMedia0Url());
                video.setMimeType(entity.getMedia0MimeType());
                video.setWidth(entity.getMedia0Width());
                video.setHeight(entity.getMedia0Height());
                mediaList.add(video);

                if (!TextUtils.isEmpty(entity.getMedia1Id())) {
                    MediaInfo video1 = new MediaInfo(entity.getMedia1Id());
                    video1.setThumbnail(entity.getMedia1Thumbnail());
                    video1.setCaption("");
                    video1.setUrl(entity.getMedia1Url());
                    video1.setMimeType(entity.getMedia1MimeType());
                    video1.setWidth(entity.getMedia1Width());
                    video1.setHeight(entity.getMedia1Height());
                    mediaList.add(video1);
                }

                if (!TextUtils.isEmpty(entity.getMedia2Id())) {
                    MediaInfo video2 = new MediaInfo(entity.getMedia2Id());
                    video2.setThumbnail(entity.getMedia2Thumbnail());
                    video2.setCaption("");
                    video2.setUrl(entity.getMedia2Url());
                    video2.setMimeType(entity.getMedia2MimeType());
                    video2.setWidth(entity.getMedia2Width());
                    video2.setHeight(entity.getMedia2Height());
                    mediaList.add(video2);
                }

                if (!TextUtils.isEmpty(entity.getMedia3Id())) {
                    MediaInfo video3 = new MediaInfo(entity.getMedia3Id());
                    video3.setThumbnail(entity.getMedia3Thumbnail());
                    video3.setCaption("");
                    video3.setUrl(entity.getMedia3Url());
                    video3.setMimeType(entity.getMedia3MimeType());
                    video3.setWidth(entity.getMedia3Width());
                    video3.setHeight(entity.getMedia3Height());
                    mediaList.add(video3);
                }

                if (!TextUtils.isEmpty(entity.getMedia4Id())) {
                    MediaInfo video4 = new MediaInfo(entity.getMedia4Id());
                    video4.setThumbnail(entity.getMedia4Thumbnail());
                    video4.setCaption("");
                    video4.setUrl(entity.getMedia4Url());
                    video4.setMimeType(entity.getMedia4MimeType());
                    video4.setWidth(entity.getMedia4Width());
                    video4.setHeight(entity.getMedia4Height());
                    mediaList.add(video4);
                }

                if (!TextUtils.isEmpty(entity.getMedia5Id())) {
                    MediaInfo video5 = new MediaInfo(entity.getMedia5Id());
                    video5.setThumbnail(entity.getMedia5Thumbnail());
                    video5.setCaption("");
                    video5.setUrl(entity.getMedia5Url());
                    video5.setMimeType(entity.getMedia5MimeType());
                    video5.setWidth(entity.getMedia5Width());
                    video5.setHeight(entity.getMedia5Height());
                    mediaList.add(video5);
                }

                if (!TextUtils.isEmpty(entity.getMedia6Id())) {
                    MediaInfo video6 = new MediaInfo(entity.getMedia6Id());
                    video6.setThumbnail(entity.getMedia6Thumbnail());
                    video6.setCaption("");
                    video6.setUrl(entity.getMedia6Url());
                    video6.setMimeType(entity.getMedia6MimeType());
                    video6.setWidth(entity.getMedia6Width());
                    video6.setHeight(entity.getMedia6Height());
                    mediaList.add(video6);
                }

                if (!TextUtils.isEmpty(entity.getMedia7Id())) {
                    MediaInfo video7 = new MediaInfo(entity.getMedia7Id());
                    video7.setThumbnail(entity.getMedia7Thumbnail());
                    video7.setCaption("");
                    video7.setUrl(entity.getMedia7Url());
                    video7.setMimeType(entity.getMedia7MimeType());
                    video7.setWidth(entity.getMedia7Width());
                    video7.setHeight(entity.getMedia7Height());
                    mediaList.add(video7);
                }

                if (!TextUtils.isEmpty(entity.getMedia8Id())) {
                    MediaInfo video8 = new MediaInfo(entity.getMedia8Id());
                    video8.setThumbnail(entity.getMedia8Thumbnail());
                    video8.setCaption("");
                    video8.setUrl(entity.getMedia8Url());
                    video8.setMimeType(entity.getMedia8MimeType());
                    video8.setWidth(entity.getMedia8Width());
                    video8.setHeight(entity.getMedia8Height());
                    mediaList.add(video8);
                }

                item2.setMediaList(mediaList);
            }

            // 定位
            if (!TextUtils.isEmpty(entity.getPlaceId()) || !TextUtils.isEmpty(entity.getPlaceName()) ||
            !TextUtils.isEmpty(entity.getLatitude()) || !TextUtils.isEmpty(entity.getLongitude())) {

                PlaceInfo placeInfo = new PlaceInfo ();
                placeInfo.setPlaceId(entity.getPlaceId());
                placeInfo.setPlaceName(entity.getPlaceName());
                placeInfo.setLatitude(Double.parseDouble(entity.getLatitude()));
                placeInfo.setLongitude(Double.parseDouble(entity.getLongitude()));
                item2.setLocation(placeInfo);
            }

            item = item2;
        } else if (entity.getType() == 1 || entity.getType() == 2) {

            ForwardItem item2 = new ForwardItem();
            item2.setAnonymous(entity.isForwardAnonymous());
            item2.setSourceName(entity.getSourceId());

            // 定位
            if (!TextUtils.isEmpty(entity.getPlaceId()) || !TextUtils.isEmpty(entity.getPlaceName()) ||
                    !TextUtils.isEmpty(entity.getLatitude()) || !TextUtils.isEmpty(entity.getLongitude())) {

                PlaceInfo placeInfo = new PlaceInfo ();
                placeInfo.setPlaceId(entity.getPlaceId());
                placeInfo.setPlaceName(entity.getPlaceName());
                placeInfo.setLatitude(Double.parseDouble(entity.getLatitude()));
                placeInfo.setLongitude(Double.parseDouble(entity.getLongitude()));
                item2.setLocation(placeInfo);
            }

            item2.setAttached(entity.isAttached());
            ChatSession attachment = null;

            // Attachment codes 1 and 5 both become ImageAttachment, 2 is a poll (PicFeed), 3 a
            // video, 4 a link and 6 any other kind. These codes must match what fillAttachment
            // stores through getType().
            if (entity.getAttachType() == 1) {
                attachment = new ImageAttachment();
            } else if (entity.getAttachType() == 2) {
                attachment = new PicFeed();
            } else if (entity.getAttachType() == 3) {
                attachment = new VideoAttachment();
            } else if (entity.getAttachType() == 4) {
                attachment = new LinkAttachment();
            } else if (entity.getAttachType() == 5) {
                attachment = new ImageAttachment();
            } else if (entity.getAttachType() == 6) {
                attachment = new OtherAttachment();
            }
            if (attachment == null)
                return item;

            attachment.setId(entity.getChatId());
            attachment.setSenderId(entity.getSenderId());

            // When the stored sender is the logged-in user, the current account name replaces the
            // stored sender name. With no logged-in user, the stored name is used.
            boolean isSender =
                    AccountManager.getInstance().getCurrentUser() != null &&
                            TextUtils.equals(attachment.getSenderId(),
                                    AccountManager.getInstance().getCurrentUser().getUserId());

            attachment.setType(entity.getAttachType());
            if (isSender) {
                attachment.setSenderName(AccountManager.getInstance().getCurrentUser().getUserName());
            } else {
                attachment.setSenderName(entity.getSenderName());
            }

            attachment.setSenderAvatar(entity.getSenderAvatar());
            attachment.setText(entity.getAttachText());
            attachment.setSummary(entity.getAttachSummary());

            // A read value of 0 means unread, and any other value means read.
            if (entity.getRead() == 0) {
                attachment.setRead(false);
            } else {
                attachment.setRead(true);
            }
            attachment.setTimestamp(entity.getTimestamp());
            attachment.setExtra1(entity.getExtra1());
            attachment.setExtra2(entity.getExtra2());

            String spansString = entity.getAttachSpansJson();
            if (!TextUtils.isEmpty(spansString)) {
                List<MediaItem> spans = RichTextConverter.parseRichText(spansString);
                if (spans != null) {
                    attachment.setSpans(spans);
                }
            }

            // Poll options are restored slot by slot from 1 to 9. Slots with an empty URL are
            // skipped, so the option list keeps its order but may come back shorter.
            if (entity.getAttachType() == 2) {
                PicFeed pollAttachment = (PicFeed) attachment;

                String pollUrl = entity.getPollUrl1();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb1();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl2();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb2();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl3();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb3();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl4();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb4();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl5();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb5();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl6();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb6();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl7();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb7();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl8();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb8();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }

                pollUrl = entity.getPollUrl9();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getPollThumb9();
                    ImageModel pollImage = new ImageModel();
                    pollImage.setUrl(pollUrl);
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.addOption(pollImage);
                }
            } else if (entity.getAttachType() == 3) {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                // The video attachment shares the videoWidth and videoHeight columns with the text
                // draft's own video, which fillAttachment also writes for type 3.
                videoAttachment.setWidth(entity.getVideoWidth());
                videoAttachment.setHeight(entity.getVideoHeight());
                videoAttachment.setVideoUrl(entity.getAttachVideoUrl());
                videoAttachment.setCoverUrl(entity.getAttachCoverUrl());
            } else if (entity.getAttachType() == 4) {
                LinkAttachment linkAttachment = (LinkAttachment) attachment;
                linkAttachment.setUrl(entity.getLinkUrl());
                linkAttachment.setTitle(entity.getLinkTitle());
                linkAttachment.setDescription(entity.getLinkDescription());
                linkAttachment.setIcon(entity.getLinkIcon());
            }
            item2.setMedia(attachment);

            item = item2;
        }

        // Fields common to every subtype are restored last. The body is always set, even when the
        // text and summary columns are null.
        if (item != null) {
            item.setContent(entity.getDraftId());
            item.setTime(entity.getTime());
            item.setType(entity.getType());
            item.setLiked(entity.isShow());

            PostContent body = new PostContent ();
            body.text = entity.getText();
            body.summary = entity.getSummary();
            String json = entity.getTextJson();
            if (!TextUtils.isEmpty(json)) {
                body.spans = RichTextConverter.parseRichText(json);
            }
            item.setBody(body);
        }

        return item;
    }

    /**
     * Only the first nine media fit the fixed columns media0 to media8. Any further items in the
     * list are not stored, and every caption is stored as an empty string.
     */
    private static void fillMedia(Draft entity, TextDraft item) {
        List<MediaInfo> list = item.getMediaList();

        if (list != null && list.size() > 0) {
            for (int idx = 0; idx < list.size(); ++idx) {
                MediaInfo media = list.get(idx);
                if (idx == 0) {
                    entity.setMedia0Id(media.getId());
                    entity.setMedia0Caption("");
                    entity.setMedia0MimeType(media.getMimeType());
                    entity.setMedia0Width(media.getWidth());
                    entity.setMedia0Height(media.getHeight());
                    entity.setMedia0Thumbnail(media.getThumbnail());
                    entity.setMedia0Url(media.getUrl());
                } else if (idx == 1) {
                    entity.setMedia1Id(media.getId());
                    entity.setMedia1Caption("");
                    entity.setMedia1MimeType(media.getMimeType());
                    entity.setMedia1Width(media.getWidth());
                    entity.setMedia1Height(media.getHeight());
                    entity.setMedia1Thumbnail(media.getThumbnail());
                    entity.setMedia1Url(media.getUrl());
                } else if (idx == 2) {
                    entity.setMedia2Id(media.getId());
                    entity.setMedia2Caption("");
                    entity.setMedia2MimeType(media.getMimeType());
                    entity.setMedia2Width(media.getWidth());
                    entity.setMedia2Height(media.getHeight());
                    entity.setMedia2Thumbnail(media.getThumbnail());
                    entity.setMedia2Url(media.getUrl());
                } else if (idx == 3) {
                    entity.setMedia3Id(media.getId());
                    entity.setMedia3Caption("");
                    entity.setMedia3MimeType(media.getMimeType());
                    entity.setMedia3Width(media.getWidth());
                    entity.setMedia3Height(media.getHeight());
                    entity.setMedia3Thumbnail(media.getThumbnail());
                    entity.setMedia3Url(media.getUrl());
                } else if (idx == 4) {
                    entity.setMedia4Id(media.getId());
                    entity.setMedia4Caption("");
                    entity.setMedia4MimeType(media.getMimeType());
                    entity.setMedia4Width(media.getWidth());
                    entity.setMedia4Height(media.getHeight());
                    entity.setMedia4Thumbnail(media.getThumbnail());
                    entity.setMedia4Url(media.getUrl());
                } else if (idx == 5) {
                    entity.setMedia5Id(media.getId());
                    entity.setMedia5Caption("");
                    entity.setMedia5MimeType(media.getMimeType());
                    entity.setMedia5Width(media.getWidth());
                    entity.setMedia5Height(media.getHeight());
                    entity.setMedia5Thumbnail(media.getThumbnail());
                    entity.setMedia5Url(media.getUrl());
                } else if (idx == 6) {
                    entity.setMedia6Id(media.getId());
                    entity.setMedia6Caption("");
                    entity.setMedia6MimeType(media.getMimeType());
                    entity.setMedia6Width(media.getWidth());
                    entity.setMedia6Height(media.getHeight());
                    entity.setMedia6Thumbnail(media.getThumbnail());
                    entity.setMedia6Url(media.getUrl());
                } else if (idx == 7) {
                    entity.setMedia7Id(media.getId());
                    entity.setMedia7Caption("");
                    entity.setMedia7MimeType(media.getMimeType());
                    entity.setMedia7Width(media.getWidth());
                    entity.setMedia7Height(media.getHeight());
                    entity.setMedia7Thumbnail(media.getThumbnail());
                    entity.setMedia7Url(media.getUrl());
                } else if (idx == 8) {
                    entity.setMedia8Id(media.getId());
                    entity.setMedia8Caption("");
                    entity.setMedia8MimeType(media.getMimeType());
                    entity.setMedia8Width(media.getWidth());
                    entity.setMedia8Height(media.getHeight());
                    entity.setMedia8Thumbnail(media.getThumbnail());
                    entity.setMedia8Url(media.getUrl());
                }
            }
        }

        Attachment2 video = item.getVideo();
        MediaInfo cover = item.getCover();

        // The video and cover are stored independently, so either one may be saved without the
        // other.
        if (video != null) {
            entity.setVideo(video.getId());
            entity.setVideoCaption("");
            entity.setVideoMimeType(video.getMimeType());
            entity.setVideoDuration(video.getDuration());
            entity.setVideoThumbnail(video.getThumbnail());
            entity.setVideoUrl(video.getUrl());
            entity.setVideoWidth(video.getWidth());
            entity.setVideoHeight(video.getHeight());
        }
        if (cover != null) {
            entity.setCoverId(cover.getId());
            entity.setCoverCaption("");
            entity.setCoverThumbnail(cover.getThumbnail());
            entity.setCoverUrl(cover.getUrl());
        }
    }

    /**
     * A null attachment leaves every attachment column untouched.
     */
    private static void fillAttachment(Draft draft, ChatSession attachment)
    {
        if (attachment == null) return;

        draft.setChatId(attachment.getId());
        draft.setSenderId(attachment.getSenderId());
        draft.setSenderName(attachment.getSenderName());
        draft.setSenderAvatar(attachment.getAvatar());
        // The attachment type is narrowed to a byte. Values up to 127 are kept as they are, while
        // larger ones wrap, for example 200 is stored as -56.
        draft.setAttachType(Byte.valueOf((byte)attachment.getType()));
        draft.setTimestamp(Long.valueOf(attachment.getTimestamp()));
        // The self flag is stored as 1 or 0 instead of a boolean.
        if (attachment.isSelf())
            draft.setSelfFlag(1);
        else
            draft.setSelfFlag(0);
        draft.setStatus(attachment.getStatus());
        draft.setSendStatus(attachment.getSendStatus());
        draft.setAttachText(attachment.getText());
        draft.setAttachSummary(attachment.getSummary());

        if (attachment.getSpans() != null && attachment.getSpans().size() > 0) {
            JSONArray spans = RichTextConverter.toJsonArray(attachment.getSpans());
            if (spans != null) {
                draft.setAttachSpansJson(spans.toJSONString());
            }
        }

        // Type 2 is cast to PicFeed, which matches the type-2 mapping in toDraft. At most nine
        // poll options are stored, and later ones are ignored.
        if (attachment.getType() == 2) {
            PicFeed pollAttachment = (PicFeed) attachment;
            List<ImageModel> options = pollAttachment.getOptions();

            // idx follows the option's position, so option n lands in the PollUrl and PollThumb
            // columns numbered n+1.
            int idx = 0;
            for (ImageModel option : options) {
                String pollUrl = option.getUrl();
                String pollThumb = option.getThumbnail();
                if (idx == 0) {
                    draft.setPollThumb1(pollThumb);
                    draft.setPollUrl1(pollUrl);
                } else if (idx == 1) {
                    draft.setPollThumb2(pollThumb);
                    draft.setPollUrl2(pollUrl);
                } else if (idx == 2) {
                    draft.setPollThumb3(pollThumb);
                    draft.setPollUrl3(pollUrl);
                } else if (idx == 3) {
                    draft.setPollThumb4(pollThumb);
                    draft.setPollUrl4(pollUrl);
                } else if (idx == 4) {
                    draft.setPollThumb5(pollThumb);
                    draft.setPollUrl5(pollUrl);
                } else if (idx == 5) {
                    draft.setPollThumb6(pollThumb);
                    draft.setPollUrl6(pollUrl);
                } else if (idx == 6) {
                    draft.setPollThumb7(pollThumb);
                    draft.setPollUrl7(pollUrl);
                } else if (idx == 7) {
                    draft.setPollThumb8(pollThumb);
                    draft.setPollUrl8(pollUrl);
                } else if (idx == 8) {
                    draft.setPollThumb9(pollThumb);
                    draft.setPollUrl9(pollUrl);
                }

                idx ++;
            }
        } else if (attachment.getType() == 3) {
            VideoAttachment videoAttachment = (VideoAttachment) attachment;
            draft.setAttachVideoUrl(videoAttachment.getVideoUrl());
            draft.setAttachCoverUrl(videoAttachment.getCoverUrl());
            draft.setVideoWidth(videoAttachment.getWidth());
            draft.setVideoHeight(videoAttachment.getHeight());
        } else if (attachment.getType() == 4) {
            LinkAttachment linkAttachment = (LinkAttachment) attachment;
            draft.setLinkUrl(linkAttachment.getUrl());
            draft.setLinkTitle(linkAttachment.getTitle());
            draft.setLinkIcon(linkAttachment.getIcon());
            draft.setLinkDescription(linkAttachment.getDescription());
        }
    }

    /**
     * Deletes every draft row, shown or hidden, unlike deleteAll, which removes only shown rows.
     */
    public void clear() {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoDraft != null) {
                    try {
                        daoDraft.deleteAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
