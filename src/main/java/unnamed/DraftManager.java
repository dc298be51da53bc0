/*
 * Stores post drafts of several kinds in a local greenDAO table and reads them back as feed items.
 * Each public method queues a task on one single-thread executor, so saves, deletes, trims and
 * loads run one at a time in the order they were submitted. Callbacks fire on that worker thread,
 * not on the caller's thread. Writes flatten a FeedItem into one Draft row through toEntity,
 * helped by fillMedia and fillAttachment, and reads rebuild items with toDraft, so the two sides
 * must agree on which columns each draft type uses. The show column marks the drafts that loads
 * and counts see, and reset keeps only the newest twenty rows.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.quadetec.zensarex.base.dao.zensarex.DraftDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DraftManager {
    /**
     * Session taken from AppManager once, at construction. It stays null if none was available,
     * and every queued task then returns without touching the database.
     */
    private ZensarexDaoSession daoSession;
    /**
     * One worker thread for all tasks. Because tasks run in queue order, a loadDrafts submitted
     * after a save sees the saved row.
     */
    private final ExecutorService executor;
    /**
     * Draft table access, set only when the session exists. The private helpers check it again
     * before each use.
     */
    private DraftDao daoDraft;

    /**
     * Receives loaded drafts on the executor thread. The list is null, not empty, when there are
     * no shown drafts, when the query fails or when there is no session. A caller that touches
     * views has to post back to the main thread itself.
     */
    public interface LoadCallback {
        void onLoaded(List<FeedItem> messages);
    }

    /**
     * Receives the shown-draft count on the executor thread. The count is 0 when there is no
     * session or DAO, or when the query throws.
     */
    public interface CountCallback {
        void onCounted(int cnt);
    }

    /**
     * Starts the worker and looks up the DAO once. Nothing here refreshes these fields later, so a
     * session that appears after construction is not picked up.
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
     * Converts and stores the item inside a transaction on the worker thread. The conversion runs
     * inside the task, so the item's state when the task runs is what gets saved, not its state at
     * the call. The item's content becomes the draft id, so two saves with the same content share
     * one row.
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
     * Builds a fresh Draft from the item and passes it to delete inside a transaction on the
     * worker thread.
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
     * Removes only rows whose show flag is true and leaves hidden rows in place. clear is the
     * method that empties the whole table.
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
     * Keeps the twenty newest drafts, marks them shown and deletes every older one; trimDrafts
     * does the work inside a transaction.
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
     * Delivers at most twenty shown drafts, newest first by saved time, each converted back into a
     * feed item.
     */
    public void loadDrafts(final LoadCallback cb) {
        executor.execute(new Runnable() {
            @Override public void run() {
                // The callback still fires, with null, so a caller waiting on it is not left
                // without an answer.
                if (daoSession == null || daoDraft == null) {
                    if (cb != null) cb.onLoaded(null);
                    return;
                }

                // A query failure is printed and leaves list null, which ends in the same null
                // result as an empty table.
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
                    // Rows whose type code toDraft does not map come back as null and are skipped,
                    // so the result can be shorter than the rows read.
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
     * Counts with the same shown filter as loadDrafts. The long count is narrowed to int for the
     * callback.
     */
    public void countDrafts(final CountCallback cb) {
        executor.execute(new Runnable() {
            @Override public void run() {
                if (daoSession == null || daoDraft == null) {
                    if (cb != null) cb.onCounted(0);
                    return;
                }

                // Stays 0 if the count query throws, so a failure is reported as no drafts.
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
     * Chooses between update and insert by counting rows with the same draft id. For example,
     * re-saving an item whose content matches a stored row gives a count of 1 and an update, while
     * new content gives 0 and an insert. DAO errors are printed and swallowed, so the surrounding
     * transaction still completes.
     */
    private void upsert(final Draft entity) {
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

    /**
     * Deletes one row, printing and ignoring any error. onDeleted is then called whether or not
     * the delete succeeded.
     */
    private void delete(final Draft draft) {
        if (daoDraft == null) return;

        try {
            daoDraft.delete(draft);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDeleted(draft);
    }

    /**
     * Loads every shown row and deletes them one by one, calling onDeleted for each. Rows with
     * show false are not touched.
     */
    private void deleteLocalDrafts() {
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

    /**
     * Walks all rows newest first. Indexes 0 through 19 are marked shown and updated, and every
     * row from index 20 on is deleted. For example, 25 rows leave the 20 newest visible and remove
     * the 5 oldest. With 8 rows, all are kept and all become shown, including any that were hidden
     * before.
     */
    private void trimDrafts() {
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
                    // Forcing show to true makes a hidden draft that ranks among the newest twenty
                    // visible to loadDrafts and countDrafts.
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
                    // Each removed row is passed on after its own delete attempt, even if that
                    // attempt threw.
                    onDeleted(draft);
                }
            }
        }
    }

    private void onDeleted(final Draft entity) {

    }

    /**
     * Flattens a feed item into one Draft row. Fields common to all kinds are set first, then a
     * branch on the runtime class fills the columns that kind owns. toDraft chooses what to build
     * from the stored type code, so an item's type code has to match its class for a save and load
     * to return the same kind of item.
     */
    private static Draft toEntity(FeedItem item)
    {
        Draft entity = new Draft();

        entity.setDraftId(item.getContent()); // 以内容为id
        // The save moment in milliseconds is the sort key for loading and trimming, so saving a
        // draft again moves it to the front.
        entity.setTime(new Date().getTime());  // 当前时间
        entity.setType(item.getType());
        // The item's liked flag is stored as the show flag, and toDraft copies show back into
        // liked, so this flag decides whether the draft is listed.
        entity.setShow(item.isLiked());

        // Both flags start false, so only the branch matching the item's class can turn one on.
        entity.setAsRepost(false);
        entity.setAsComment(false);
        if (item.getBody() != null) {
            entity.setText(item.getBody().text);
            entity.setSummary(item.getBody().summary);

            // Spans are stored as a JSON array string only when there is at least one. toDraft
            // parses them back with RichTextConverter.parseRichText.
            if (item.getBody().mediaItems != null && item.getBody().mediaItems.size() > 0) {
                JSONArray spans = RichTextConverter.toJsonArray(item.getBody().mediaItems);
                if (spans != null) {
                    entity.setRich(spans.toJSONString());
                }
            }
        }

        // Located items keep their place. Coordinates are written as decimal strings, and toDraft
        // turns them back into doubles with Double.parseDouble.
        if (item instanceof LocatedDraft) {
            LocatedDraft item2 = (LocatedDraft)item;
            if (item2.getLocation() != null) {
                entity.setPlaceid(item2.getLocation().getPlaceId());
                entity.setPlace(item2.getLocation().getPlaceName());
                entity.setLatitude(Double.toString(item2.getLocation().getLatitude()));
                entity.setLongitude(Double.toString(item2.getLocation().getLongitude()));
            }

            // A ForwardItem keeps its source name in commentPid and the forwarded post in the
            // forward columns through fillAttachment. toDraft reads these back for type codes 1
            // and 2.
            if (item instanceof ForwardItem) {
                ForwardItem post = (ForwardItem) item;

                entity.setCommentPid(post.getSourceName());
                entity.setAsRepost(post.isAnonymous());
                entity.setForwardDeleted(post.isAttached());
                fillAttachment(entity, post.getMedia());
            } else if (item instanceof TextDraft) {
                fillMedia(entity, (TextDraft) item2);
            }

        } else if (item instanceof CommentItem) {
            // Comment drafts use the C-prefixed text columns, which toDraft reads back for type
            // code 3.
            CommentItem post = (CommentItem) item;
            entity.setAsComment(post.isAnonymous());
            entity.setCommentPid(post.getAuthorId());
            entity.setReplyCid(post.getReplyToId());
            entity.setCommentNick(post.getReplyToName());

            if (post.getQuoteText() != null) {
                entity.setCText(post.getQuoteText().text);
                entity.setCSummary(post.getQuoteText().summary);

                if (post.getQuoteText().mediaItems != null && post.getQuoteText().mediaItems.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(post.getQuoteText().mediaItems);
                    if (spans != null) {
                        entity.setCRich(spans.toJSONString());
                    }
                }
            }
        } else if (item instanceof PicForwardDraft) {
            // PicForwardDraft uses the F-prefixed text columns, its source name goes into
            // commentUid and its link into replyReplyId. toDraft reads them back for type code 4.
            PicForwardDraft post = (PicForwardDraft) item;

            entity.setAsComment(post.isAnonymous());
            entity.setCommentPid(post.getAuthorId());
            entity.setCommentUid(post.getSourceName());
            entity.setReplyReplyId(post.getLinkUrl());
            entity.setReplyCid(post.getReplyToId());
            entity.setCommentNick(post.getReplyToName());

            if (post.getQuote() != null) {
                entity.setFText(post.getQuote().text);
                entity.setFSummary(post.getQuote().summary);

                if (post.getQuote().mediaItems != null && post.getQuote().mediaItems.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(post.getQuote().mediaItems);
                    if (spans != null) {
                        entity.setFRich(spans.toJSONString());
                    }
                }
            }
        } else if (item instanceof VideoForwardDraft) {
            // VideoForwardDraft uses the R-prefixed columns plus forwardVideo, read back for type
            // code 5. It shares the commentUid and replyReplyId slots with PicForwardDraft, since
            // one row holds only one kind.
            VideoForwardDraft post = (VideoForwardDraft) item;
            entity.setAsComment(post.isAnonymous());
            entity.setCommentPid(post.getAuthorId());
            entity.setCommentUid(post.getSourceName());
            entity.setReplyReplyId(post.getLinkUrl());
            entity.setForwardVideo(post.getVideoUrl());
            entity.setReplyCid(post.getReplyToId());
            entity.setCommentNick(post.getReplyToName());

            if (post.getQuote() != null) {
                entity.setRText(post.getQuote().text);
                entity.setRSummary(post.getQuote().summary);

                if (post.getQuote().mediaItems != null && post.getQuote().mediaItems.size() > 0) {
                    JSONArray spans = RichTextConverter.toJsonArray(post.getQuote().mediaItems);
                    if (spans != null) {
                        entity.setRRich(spans.toJSONString());
                    }
                }
            }
        }

        return entity;
    }

    /**
     * Rebuilds a feed item of the class chosen by the row's type code: 3 gives a comment, 4 a
     * PicForwardDraft, 5 a VideoForwardDraft, 0 a TextDraft, and 1 or 2 a ForwardItem. Any other
     * code leaves item null. Shared fields and the body are applied last to whichever item was
     * built.
     */
    private FeedItem toDraft (Draft entity)
    {
        FeedItem item = null;

        if (entity.getType() == 3) {
            CommentItem item2 = new CommentItem();
            item2.setAnonymous(entity.isAsComment());
            item2.setAuthorId(entity.getCommentPid());
            item2.setReplyToName(entity.getCommentNick());
            item2.setReplyToId(entity.getReplyCid());

            // The quote object is created only when its text column is non-empty. A stored quote
            // that has only a summary or spans is therefore not restored.
            if (!TextUtils.isEmpty(entity.getCText())) {
                PostContent text = new PostContent();
                text.text = entity.getCText();
                text.summary = entity.getCSummary();

                String json = entity.getCRich();
                if (!TextUtils.isEmpty(json)) {
                    text.mediaItems = RichTextConverter.parseRichText(json);
                }

                item2.setQuoteText(text);
            }

            item = item2;
        }
        else if (entity.getType() == 4)
        {
            PicForwardDraft item2 = new PicForwardDraft();
            item2.setAnonymous(entity.isAsComment());
            item2.setAuthorId(entity.getCommentPid());
            item2.setLinkUrl(entity.getReplyReplyId());
            item2.setSourceName(entity.getCommentUid());
            item2.setReplyToId(entity.getReplyCid());
            item2.setReplyToName(entity.getCommentNick());

            if (!TextUtils.isEmpty(entity.getFText())) {
                PostContent text = new PostContent();
                text.text = entity.getFText();
                text.summary = entity.getFSummary();

                String json = entity.getFRich();
                if (!TextUtils.isEmpty(json)) {
                    text.mediaItems = RichTextConverter.parseRichText(json);
                }

                item2.setQuote(text);
            }

            item = item2;
        }
        else if (entity.getType() == 5)
        {
            VideoForwardDraft item2 = new VideoForwardDraft();
            item2.setAnonymous(entity.isAsComment());
            item2.setAuthorId(entity.getCommentPid());
            item2.setLinkUrl(entity.getReplyReplyId());
            item2.setSourceName(entity.getCommentUid());
            item2.setVideoUrl(entity.getForwardVideo());
            item2.setReplyToId(entity.getReplyCid());
            item2.setReplyToName(entity.getCommentNick());

            if (!TextUtils.isEmpty(entity.getRText())) {
                PostContent text = new PostContent();
                text.text = entity.getRText();
                text.summary = entity.getRSummary();

                String json = entity.getRRich();
                if (!TextUtils.isEmpty(json)) {
                    text.mediaItems = RichTextConverter.parseRichText(json);
                }

                item2.setQuote(text);
            }

            item = item2;
        }
        else if (entity.getType() == 0)
        {
            TextDraft item2 = new TextDraft ();

            // A video is restored only when its id column is non-empty, and a null width or height
            // becomes 0. The cover is rebuilt only inside this branch.
            if (!TextUtils.isEmpty(entity.getVideo())) {
                Attachment2 video = new Attachment2(entity.getVideo());
                video.setThumbnail(entity.getVideoTmp());
                video.setCaption("");
                video.setMimeType(entity.getVideoMimetype());
                video.setDuration(entity.getVideoDur());
                video.setUrl(entity.getVideoUrl());
                video.setWidth(entity.getVideoWidth() == null ? 0 : entity.getVideoWidth());
                video.setHeight(entity.getVideoHeight() == null ? 0 : entity.getVideoHeight());
                MediaInfo cover = new MediaInfo(entity.getVideoThumb());
                cover.setThumbnail(entity.getVideoThumbTmp());
                cover.setUrl(entity.getVideoThumbUrl());
                cover.setCaption("");

                item2.setVideo(video);
                item2.setCover(cover);
            }

            // The pic1 id decides whether any list is built; the remaining slots are then checked
            // one by one. fillMedia fills slots from pic1 upward, so three saved images fill pic1
            // to pic3, and the checks for pic4 to pic9 add nothing.
            if (!TextUtils.isEmpty(entity.getPic1())) {
                List<MediaInfo> mediaList = new ArrayList<>();

                MediaInfo video = new MediaInfo(entity.getPic1());
                video.setCaption("");
                video.setThumbnail(entity.getPic1Tmp());
                video.setUrl(entity.getPic1Url());
                video.setMimeType(entity.getPic1Mimetype());
                video.setWidth(entity.getPic1Width());
                video.setHeight(entity.getPic1Height());
                mediaList.add(video);

                if (!TextUtils.isEmpty(entity.getPic2())) {
                    MediaInfo video1 = new MediaInfo(entity.getPic2());
                    video1.setThumbnail(entity.getPic2Tmp());
                    video1.setCaption("");
                    video1.setUrl(entity.getPic2Url());
                    video1.setMimeType(entity.getPic2Mimetype());
                    video1.setWidth(entity.getPic2Width());
                    video1.setHeight(entity.getPic2Height());
                    mediaList.add(video1);
                }

                if (!TextUtils.isEmpty(entity.getPic3())) {
                    MediaInfo video2 = new MediaInfo(entity.getPic3());
                    video2.setThumbnail(entity.getPic3Tmp());
                    video2.setCaption("");
                    video2.setUrl(entity.getPic3Url());
                    video2.setMimeType(entity.getPic3Mimetype());
                    video2.setWidth(entity.getPic3Width());
                    video2.setHeight(entity.getPic3Height());
                    mediaList.add(video2);
                }

                if (!TextUtils.isEmpty(entity.getPic4())) {
                    MediaInfo video3 = new MediaInfo(entity.getPic4());
                    video3.setThumbnail(entity.getPic4Tmp());
                    video3.setCaption("");
                    video3.setUrl(entity.getPic4Url());
                    video3.setMimeType(entity.getPic4Mimetype());
                    video3.setWidth(entity.getPic4Width());
                    video3.setHeight(entity.getPic4Height());
                    mediaList.add(video3);
                }

                if (!TextUtils.isEmpty(entity.getPic5())) {
                    MediaInfo video4 = new MediaInfo(entity.getPic5());
                    video4.setThumbnail(entity.getPic5Tmp());
                    video4.setCaption("");
                    video4.setUrl(entity.getPic5Url());
                    video4.setMimeType(entity.getPic5Mimetype());
                    video4.setWidth(entity.getPic5Width());
                    video4.setHeight(entity.getPic5Height());
                    mediaList.add(video4);
                }

                if (!TextUtils.isEmpty(entity.getPic6())) {
                    MediaInfo video5 = new MediaInfo(entity.getPic6());
                    video5.setThumbnail(entity.getPic6Tmp());
                    video5.setCaption("");
                    video5.setUrl(entity.getPic6Url());
                    video5.setMimeType(entity.getPic6Mimetype());
                    video5.setWidth(entity.getPic6Width());
                    video5.setHeight(entity.getPic6Height());
                    mediaList.add(video5);
                }

                if (!TextUtils.isEmpty(entity.getPic7())) {
                    MediaInfo video6 = new MediaInfo(entity.getPic7());
                    video6.setThumbnail(entity.getPic7Tmp());
                    video6.setCaption("");
                    video6.setUrl(entity.getPic7Url());
                    video6.setMimeType(entity.getPic7Mimetype());
                    video6.setWidth(entity.getPic7Width());
                    video6.setHeight(entity.getPic7Height());
                    mediaList.add(video6);
                }

                if (!TextUtils.isEmpty(entity.getPic8())) {
                    MediaInfo video7 = new MediaInfo(entity.getPic8());
                    video7.setThumbnail(entity.getPic8Tmp());
                    video7.setCaption("");
                    video7.setUrl(entity.getPic8Url());
                    video7.setMimeType(entity.getPic8Mimetype());
                    video7.setWidth(entity.getPic8Width());
                    video7.setHeight(entity.getPic8Height());
                    mediaList.add(video7);
                }

                if (!TextUtils.isEmpty(entity.getPic9())) {
                    MediaInfo video8 = new MediaInfo(entity.getPic9());
                    video8.setThumbnail(entity.getPic9Tmp());
                    video8.setCaption("");
                    video8.setUrl(entity.getPic9Url());
                    video8.setMimeType(entity.getPic9Mimetype());
                    video8.setWidth(entity.getPic9Width());
                    video8.setHeight(entity.getPic9Height());
                    mediaList.add(video8);
                }

                item2.setMediaList(mediaList);
            }

            // 定位
            if (!TextUtils.isEmpty(entity.getPlaceid()) || !TextUtils.isEmpty(entity.getPlace()) ||
            !TextUtils.isEmpty(entity.getLatitude()) || !TextUtils.isEmpty(entity.getLongitude())) {

                // A place is rebuilt when any of the four location columns holds text.
                PlaceInfo placeInfo = new PlaceInfo ();
                placeInfo.setPlaceId(entity.getPlaceid());
                placeInfo.setPlaceName(entity.getPlace());
                placeInfo.setLatitude(Double.parseDouble(entity.getLatitude()));
                placeInfo.setLongitude(Double.parseDouble(entity.getLongitude()));
                item2.setLocation(placeInfo);
            }

            item = item2;
        } else if (entity.getType() == 1 || entity.getType() == 2) {

            // One class serves both type codes 1 and 2. Its anonymous flag comes from asRepost,
            // the column toEntity writes for it.
            ForwardItem item2 = new ForwardItem();
            item2.setAnonymous(entity.isAsRepost());
            item2.setSourceName(entity.getCommentPid());

            // 定位
            if (!TextUtils.isEmpty(entity.getPlaceid()) || !TextUtils.isEmpty(entity.getPlace()) ||
                    !TextUtils.isEmpty(entity.getLatitude()) || !TextUtils.isEmpty(entity.getLongitude())) {

                PlaceInfo placeInfo = new PlaceInfo ();
                placeInfo.setPlaceId(entity.getPlaceid());
                placeInfo.setPlaceName(entity.getPlace());
                placeInfo.setLatitude(Double.parseDouble(entity.getLatitude()));
                placeInfo.setLongitude(Double.parseDouble(entity.getLongitude()));
                item2.setLocation(placeInfo);
            }

            // forwardDeleted holds the item's attached flag, the same pairing toEntity uses when
            // saving.
            item2.setAttached(entity.getForwardDeleted());
            ChatSession attachment = null;

            // Attachment codes 1 (text) and 5 (a repost, kept as its own text) both become a plain
            // post, 2 is pictures (PicFeed), 3 a video, 4 a link and 6 a poll. These codes must
            // match what fillAttachment stores through getType().
            if (entity.getForwardType() == 1) {
                attachment = new ChatSession();
            } else if (entity.getForwardType() == 2) {
                attachment = new PicFeed();
            } else if (entity.getForwardType() == 3) {
                attachment = new VideoAttachment();
            } else if (entity.getForwardType() == 4) {
                attachment = new LinkAttachment();
            } else if (entity.getForwardType() == 5) {
                attachment = new ChatSession();
            } else if (entity.getForwardType() == 6) {
                attachment = new OtherAttachment();
            }
            if (attachment == null)
                return item;

            // The forwarded post's id and author id come from the forward columns that
            // fillAttachment wrote.
            attachment.setId(entity.getForwardPid());
            attachment.uid = entity.getForwardUid();

            // When the forwarded post belongs to the signed-in user, that user's current name
            // replaces the stored nickname, so a name change after saving still shows. With no
            // signed-in user the stored nickname is used.
            boolean isSender =
                    AccountManager.getInstance().getCurrentUser() != null &&
                            TextUtils.equals(attachment.getUid(),
                                    AccountManager.getInstance().getCurrentUser().getUserId());

            // Keeping the stored code on the attachment means fillAttachment writes the same code
            // if this draft is saved again.
            attachment.setType(entity.getForwardType());
            if (isSender) {
                attachment.nickname = AccountManager.getInstance().getCurrentUser().getUserName();
            } else {
                attachment.nickname = entity.getForwardNick();
            }

            attachment.avatarUrl = entity.getForwardHead();
            attachment.setText(entity.getForwardText());
            attachment.title = entity.getForwardSummary();

            // Any nonzero stored value becomes status 1. fillAttachment only ever writes 0 or 1.
            if (entity.getForwardLikeValue() == 0) {
                attachment.likeStatus = 0;
            } else {
                attachment.likeStatus = 1;
            }
            // fillAttachment stores the attachment's timestamp in the forwardLikeCount column, so
            // that column is read back as the creation time.
            attachment.createdTime = entity.getForwardLikeCount();
            attachment.commentCount = entity.getForwardCommentCount();
            attachment.repostCount = entity.getForwardForwardCount();

            // Spans are replaced only when the JSON parses to a non-null list.
            String spansString = entity.getForwardRich();
            if (!TextUtils.isEmpty(spansString)) {
                List<MediaItem> spans = RichTextConverter.parseRichText(spansString);
                if (spans != null) {
                    attachment.mediaItems = spans;
                }
            }

            // Pictures come back from up to nine paired slots. The Large column, holding the full
            // URL, decides whether a slot is used, and the plain column supplies its thumbnail.
            if (entity.getForwardType() == 2) {
                PicFeed pollAttachment = (PicFeed) attachment;

                String pollUrl = entity.getForwardPic1Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic1();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic2Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic2();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic3Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic3();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic4Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic4();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic5Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic5();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic6Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic6();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic7Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic7();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic8Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic8();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }

                pollUrl = entity.getForwardPic9Large();
                if (!TextUtils.isEmpty(pollUrl)) {
                    String pollThumb = entity.getForwardPic9();
                    ImageModel pollImage = new ImageModel();
                    pollImage.url = pollUrl;
                    pollImage.setThumbnail(pollThumb);
                    pollAttachment.pics.add(pollImage);
                }
            } else if (entity.getForwardType() == 3) {
                // A forwarded video's size shares the videoWidth and videoHeight columns with a
                // TextDraft's own video. This works because a row holds only one kind of draft.
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                videoAttachment.width = entity.getVideoWidth();
                videoAttachment.height = entity.getVideoHeight();
                videoAttachment.videoUrl = (entity.getForwardVideo());
                videoAttachment.coverUrl = (entity.getForwardVideoThumb());
            } else if (entity.getForwardType() == 4) {
                LinkAttachment linkAttachment = (LinkAttachment) attachment;
                linkAttachment.linkUrl = (entity.getForwardLink());
                linkAttachment.title = (entity.getForwardLinkTitle());
                linkAttachment.text = (entity.getForwardLinkText());
                linkAttachment.thumbUrl = (entity.getForwardLinkImg());
            }
            // Attached whatever its code, so codes without their own branch keep only the common
            // forward fields.
            item2.setMedia(attachment);

            item = item2;
        }

        // Every rebuilt item gets the common fields here. The body is always set, even when text,
        // summary and spans are all empty, so callers get a non-null body.
        if (item != null) {
            // The draft id came from the item's content in toEntity, so putting it back means a
            // loaded draft saved again matches its own row in upsert.
            item.setContent(entity.getDraftId());
            item.setTime(entity.getTime());
            item.setType(entity.getType());
            item.setLiked(entity.isShow());

            PostContent body = new PostContent ();
            body.text = entity.getText();
            body.summary = entity.getSummary();
            String json = entity.getRich();
            if (!TextUtils.isEmpty(json)) {
                body.mediaItems = RichTextConverter.parseRichText(json);
            }
            item.setBody(body);
        }

        return item;
    }

    /**
     * Copies up to nine media entries into the pic1 to pic9 column groups in list order, and
     * entries past the ninth are not stored. For example, eleven images fill all nine slots and
     * the last two are dropped. The video and cover then fill their own columns when present.
     */
    private static void fillMedia(Draft entity, TextDraft item) {
        List<MediaInfo> list = item.getMediaList();

        if (list != null && list.size() > 0) {
            for (int idx = 0; idx < list.size(); ++idx) {
                MediaInfo media = list.get(idx);
                if (idx == 0) {
                    entity.setPic1(media.getId());
                    entity.setPic1Key("");
                    entity.setPic1Mimetype(media.getMimeType());
                    entity.setPic1Width(media.getWidth());
                    entity.setPic1Height(media.getHeight());
                    entity.setPic1Tmp(media.getThumbnail());
                    entity.setPic1Url(media.getUrl());
                } else if (idx == 1) {
                    entity.setPic2(media.getId());
                    entity.setPic2Key("");
                    entity.setPic2Mimetype(media.getMimeType());
                    entity.setPic2Width(media.getWidth());
                    entity.setPic2Height(media.getHeight());
                    entity.setPic2Tmp(media.getThumbnail());
                    entity.setPic2Url(media.getUrl());
                } else if (idx == 2) {
                    entity.setPic3(media.getId());
                    entity.setPic3Key("");
                    entity.setPic3Mimetype(media.getMimeType());
                    entity.setPic3Width(media.getWidth());
                    entity.setPic3Height(media.getHeight());
                    entity.setPic3Tmp(media.getThumbnail());
                    entity.setPic3Url(media.getUrl());
                } else if (idx == 3) {
                    entity.setPic4(media.getId());
                    entity.setPic4Key("");
                    entity.setPic4Mimetype(media.getMimeType());
                    entity.setPic4Width(media.getWidth());
                    entity.setPic4Height(media.getHeight());
                    entity.setPic4Tmp(media.getThumbnail());
                    entity.setPic4Url(media.getUrl());
                } else if (idx == 4) {
                    entity.setPic5(media.getId());
                    entity.setPic5Key("");
                    entity.setPic5Mimetype(media.getMimeType());
                    entity.setPic5Width(media.getWidth());
                    entity.setPic5Height(media.getHeight());
                    entity.setPic5Tmp(media.getThumbnail());
                    entity.setPic5Url(media.getUrl());
                } else if (idx == 5) {
                    entity.setPic6(media.getId());
                    entity.setPic6Key("");
                    entity.setPic6Mimetype(media.getMimeType());
                    entity.setPic6Width(media.getWidth());
                    entity.setPic6Height(media.getHeight());
                    entity.setPic6Tmp(media.getThumbnail());
                    entity.setPic6Url(media.getUrl());
                } else if (idx == 6) {
                    entity.setPic7(media.getId());
                    entity.setPic7Key("");
                    entity.setPic7Mimetype(media.getMimeType());
                    entity.setPic7Width(media.getWidth());
                    entity.setPic7Height(media.getHeight());
                    entity.setPic7Tmp(media.getThumbnail());
                    entity.setPic7Url(media.getUrl());
                } else if (idx == 7) {
                    entity.setPic8(media.getId());
                    entity.setPic8Key("");
                    entity.setPic8Mimetype(media.getMimeType());
                    entity.setPic8Width(media.getWidth());
                    entity.setPic8Height(media.getHeight());
                    entity.setPic8Tmp(media.getThumbnail());
                    entity.setPic8Url(media.getUrl());
                } else if (idx == 8) {
                    entity.setPic9(media.getId());
                    entity.setPic9Key("");
                    entity.setPic9Mimetype(media.getMimeType());
                    entity.setPic9Width(media.getWidth());
                    entity.setPic9Height(media.getHeight());
                    entity.setPic9Tmp(media.getThumbnail());
                    entity.setPic9Url(media.getUrl());
                }
            }
        }

        // Video and cover are stored independently, but toDraft restores the cover only when a
        // video id is present.
        Attachment2 video = item.getVideo();
        MediaInfo cover = item.getCover();

        if (video != null) {
            entity.setVideo(video.getId());
            entity.setVideoKey("");
            entity.setVideoMimetype(video.getMimeType());
            entity.setVideoDur(video.getDuration());
            entity.setVideoTmp(video.getThumbnail());
            entity.setVideoUrl(video.getUrl());
            entity.setVideoWidth(video.getWidth());
            entity.setVideoHeight(video.getHeight());
        }
        if (cover != null) {
            entity.setVideoThumb(cover.getId());
            entity.setVideoThumbKey("");
            entity.setVideoThumbTmp(cover.getThumbnail());
            entity.setVideoThumbUrl(cover.getUrl());
        }
    }

    /**
     * Writes the forwarded post into the forward columns. A null attachment leaves all of them
     * unset, and toDraft then finds no code to build from.
     */
    private static void fillAttachment(Draft draft, ChatSession attachment)
    {
        if (attachment == null) return;

        draft.setForwardPid(attachment.getId());
        draft.setForwardUid(attachment.getUid());
        draft.setForwardNick(attachment.getNickname());
        draft.setForwardHead(attachment.getAvatarUrl());
        // The code is narrowed to a byte. toDraft maps codes 1 to 6 to attachment classes, so the
        // code has to stay in that range to come back.
        draft.setForwardType(Byte.valueOf((byte)attachment.getType()));
        // The timestamp is kept in the like-count column, which toDraft reads back as createdTime.
        draft.setForwardLikeCount(Long.valueOf(attachment.getTimestamp()));
        // The like status is reduced to 0 or 1, matching the two values toDraft restores.
        if (attachment.likeStatus != 0)
            draft.setForwardLikeValue(1);
        else
            draft.setForwardLikeValue(0);
        // The comment and repost counts are narrowed to int for their columns.
        draft.setForwardCommentCount((int) attachment.getCommentCount());
        draft.setForwardForwardCount((int) attachment.getRepostCount());
        draft.setForwardText(attachment.getText());
        draft.setForwardSummary(attachment.title);

        if (attachment.getMediaItems() != null && attachment.getMediaItems().size() > 0) {
            JSONArray spans = RichTextConverter.toJsonArray(attachment.getMediaItems());
            if (spans != null) {
                draft.setForwardRich(spans.toJSONString());
            }
        }

        // For code 2, up to nine pictures go into paired columns, the thumbnail in the plain one
        // and the full URL in the Large one. idx counts pictures in iteration order, and pictures
        // past the ninth fall through every branch and are not stored.
        if (attachment.getType() == 2) {
            PicFeed pollAttachment = (PicFeed) attachment;
            List<ImageModel> options = pollAttachment.getPics();

            int idx = 0;
            for (ImageModel option : options) {
                String pollUrl = option.getUrl();
                String pollThumb = option.getThumbnail();
                if (idx == 0) {
                    draft.setForwardPic1(pollThumb);
                    draft.setForwardPic1Large(pollUrl);
                } else if (idx == 1) {
                    draft.setForwardPic2(pollThumb);
                    draft.setForwardPic2Large(pollUrl);
                } else if (idx == 2) {
                    draft.setForwardPic3(pollThumb);
                    draft.setForwardPic3Large(pollUrl);
                } else if (idx == 3) {
                    draft.setForwardPic4(pollThumb);
                    draft.setForwardPic4Large(pollUrl);
                } else if (idx == 4) {
                    draft.setForwardPic5(pollThumb);
                    draft.setForwardPic5Large(pollUrl);
                } else if (idx == 5) {
                    draft.setForwardPic6(pollThumb);
                    draft.setForwardPic6Large(pollUrl);
                } else if (idx == 6) {
                    draft.setForwardPic7(pollThumb);
                    draft.setForwardPic7Large(pollUrl);
                } else if (idx == 7) {
                    draft.setForwardPic8(pollThumb);
                    draft.setForwardPic8Large(pollUrl);
                } else if (idx == 8) {
                    draft.setForwardPic9(pollThumb);
                    draft.setForwardPic9Large(pollUrl);
                }

                idx ++;
            }
        } else if (attachment.getType() == 3) {
            VideoAttachment videoAttachment = (VideoAttachment) attachment;
            draft.setForwardVideo(videoAttachment.getVideoUrl());
            draft.setForwardVideoThumb(videoAttachment.getCoverUrl());
            draft.setVideoWidth(videoAttachment.getWidth());
            draft.setVideoHeight(videoAttachment.getHeight());
        } else if (attachment.getType() == 4) {
            LinkAttachment linkAttachment = (LinkAttachment) attachment;
            draft.setForwardLink(linkAttachment.getLinkUrl());
            draft.setForwardLinkTitle(linkAttachment.getTitle());
            draft.setForwardLinkImg(linkAttachment.thumbUrl);
            draft.setForwardLinkText(linkAttachment.getText());
        }
    }

    /**
     * Empties the whole table, hidden rows included, outside runInTx. Unlike the other tasks it
     * checks only daoDraft, not the session.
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
