/*
 * Stores one draft as a flat greenDAO entity in which every field is a column. Pictures are nine
 * fixed slots of seven fields each, the video and its thumbnail are separate groups, and the
 * forwarded post is copied in as its own fields rather than referenced. The primitive fields
 * (time, type, show, asComment, asRepost) start at 0 or false and can never be null, while the
 * boxed sizes, duration and counts stay null until set. The no-argument constructor gives an empty
 * draft to fill through setters; the long constructor sets every field at once by position. No
 * method checks or derives anything: each getter returns exactly what its setter last stored.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One saved draft, a row of the DRAFT table (see DraftDao): the post's own text, place and
 * pictures or video, and the post it forwards or comments on.
 */
@Entity
public class Draft {

    /**
     * The primary key is a String set by the caller. It stays null on a new Draft() until
     * setDraftId, so each draft needs a distinct value before it is saved.
     */
    @Id
    private String draftId;
    /**
     * A primitive long, so it reads 0 until set and is never null; this class states no unit for
     * it.
     */
    private long time;
    /**
     * A byte holds only -128 to 127, and this class defines no named values for it.
     */
    private byte type;
    /**
     * Starts false on a new Draft(), and as a primitive it has no null state.
     */
    private boolean show;
    /**
     * commentPid, replyCid and replyReplyId are independent strings; nothing here checks that they
     * agree with each other or with the text fields.
     */
    private String commentPid;
    private String replyCid;
    private String replyReplyId;
    /**
     * text, summary and rich are stored separately, so setting one never updates the other two.
     */
    private String text;
    private String summary;
    private String rich;
    /**
     * Set independently of commentPid; either can be present without the other.
     */
    private String commentUid;
    private String commentNick;
    /**
     * fText, cText and rText each come as a text, summary and rich triple like the draft's own.
     * Their accessors capitalise the one-letter prefix, as in getFText and setFText.
     */
    private String fText;
    private String fSummary;
    private String fRich;
    private String cText;
    private String cSummary;
    private String cRich;
    private String rText;
    private String rSummary;
    private String rRich;
    /**
     * placeid and place are separate columns; clearing one leaves the other in place.
     */
    private String placeid;
    private String place;
    /**
     * Both coordinates are strings, so no number parsing or range check happens here, and either
     * may be null on its own.
     */
    private String latitude;
    private String longitude;
    /**
     * asComment and asRepost are independent primitive flags: both start false and both may be
     * true at once.
     */
    private boolean asComment;
    private boolean asRepost;
    /**
     * Each of the nine picture slots has the same seven fields: a value, a Tmp value, width,
     * height, mimetype, key and url, named pic1 to pic9.
     */
    private String pic1;
    private String pic1Tmp;
    /**
     * A boxed Integer, so a size never stored is null rather than 0, and unknown stays distinct
     * from zero.
     */
    private Integer pic1Width;
    private Integer pic1Height;
    private String pic1Mimetype;
    private String pic1Key;
    private String pic1Url;
    /**
     * Slot 2 mirrors slot 1. Nothing packs the slots, so a later slot can be filled while an
     * earlier one is empty.
     */
    private String pic2;
    private String pic2Tmp;
    private Integer pic2Width;
    private Integer pic2Height;
    private String pic2Mimetype;
    private String pic2Key;
    private String pic2Url;
    private String pic3;
    private String pic3Tmp;
    private Integer pic3Width;
    private Integer pic3Height;
    private String pic3Mimetype;
    private String pic3Key;
    private String pic3Url;
    private String pic4;
    private String pic4Tmp;
    private Integer pic4Width;
    private Integer pic4Height;
    private String pic4Mimetype;
    private String pic4Key;
    private String pic4Url;
    private String pic5;
    private String pic5Tmp;
    private Integer pic5Width;
    private Integer pic5Height;
    private String pic5Mimetype;
    private String pic5Key;
    private String pic5Url;
    private String pic6;
    private String pic6Tmp;
    private Integer pic6Width;
    private Integer pic6Height;
    private String pic6Mimetype;
    private String pic6Key;
    private String pic6Url;
    private String pic7;
    private String pic7Tmp;
    private Integer pic7Width;
    private Integer pic7Height;
    private String pic7Mimetype;
    private String pic7Key;
    private String pic7Url;
    private String pic8;
    private String pic8Tmp;
    private Integer pic8Width;
    private Integer pic8Height;
    private String pic8Mimetype;
    private String pic8Key;
    private String pic8Url;
    /**
     * Slot 9 is the last, so a tenth picture has no field to go in.
     */
    private String pic9;
    private String pic9Tmp;
    private Integer pic9Width;
    private Integer pic9Height;
    private String pic9Mimetype;
    private String pic9Key;
    private String pic9Url;
    /**
     * The video has value, Tmp, mimetype, duration, key and url fields, and its thumbnail has its
     * own value, Tmp, key and url.
     */
    private String video;
    private String videoTmp;
    private String videoMimetype;
    /**
     * A nullable Long; this class states no unit for it.
     */
    private Long videoDur;
    private String videoKey;
    private String videoUrl;
    private String videoThumb;
    private String videoThumbTmp;
    private String videoThumbKey;
    private String videoThumbUrl;
    /**
     * The video's width and height come after the thumbnail fields and, like the picture sizes,
     * are nullable Integers.
     */
    private Integer videoWidth;
    private Integer videoHeight;
    /**
     * Every field from here on is a copy of the forwarded post kept in this row, so reading a
     * draft needs no other row.
     */
    private String forwardPid;
    /**
     * A Boolean rather than a boolean, so it has three states: true, false and null.
     */
    private Boolean forwardDeleted;
    private String forwardUid;
    private String forwardNick;
    private String forwardHead;
    /**
     * A nullable Byte, unlike the draft's own primitive type, so it can be missing.
     */
    private Byte forwardType;
    /**
     * A Long, while the comment and forward counts are Integer. The constructor's parameter types
     * keep them apart, so passing one for the other fails to compile.
     */
    private Long forwardLikeCount;
    private Integer forwardLikeValue;
    private Integer forwardCommentCount;
    private Integer forwardForwardCount;
    private String forwardText;
    private String forwardSummary;
    private String forwardRich;
    /**
     * Forwarded pictures keep one string per slot here and one Large string per slot below, with
     * no sizes, keys or mimetypes.
     */
    private String forwardPic1;
    private String forwardPic2;
    private String forwardPic3;
    private String forwardPic4;
    private String forwardPic5;
    private String forwardPic6;
    private String forwardPic7;
    private String forwardPic8;
    private String forwardPic9;
    /**
     * forwardPicNLarge pairs with forwardPicN by number only; nothing checks that both halves of a
     * pair are set.
     */
    private String forwardPic1Large;
    private String forwardPic2Large;
    private String forwardPic3Large;
    private String forwardPic4Large;
    private String forwardPic5Large;
    private String forwardPic6Large;
    private String forwardPic7Large;
    private String forwardPic8Large;
    private String forwardPic9Large;
    /**
     * The forwarded video has only a value string and a thumbnail string.
     */
    private String forwardVideo;
    private String forwardVideoThumb;
    /**
     * The four link fields are nullable strings set independently, so a title may be present
     * without a link.
     */
    private String forwardLink;
    private String forwardLinkTitle;
    private String forwardLinkText;
    private String forwardLinkImg;

    /**
     * Leaves every object field null and the primitives at 0 or false, ready to be filled through
     * the setters.
     */
    public Draft() {
    }

    /**
     * Takes all 139 fields in declaration order. Many neighbours share a type, such as pic1Width
     * and pic1Height or the String groups, so swapping two of them still compiles and silently
     * stores each value in the other field.
     */
    public Draft(String draftId,
            long time,
            byte type,
            boolean show,
            String commentPid,
            String replyCid,
            String replyReplyId,
            String text,
            String summary,
            String rich,
            String commentUid,
            String commentNick,
            String fText,
            String fSummary,
            String fRich,
            String cText,
            String cSummary,
            String cRich,
            String rText,
            String rSummary,
            String rRich,
            String placeid,
            String place,
            String latitude,
            String longitude,
            boolean asComment,
            boolean asRepost,
            String pic1,
            String pic1Tmp,
            Integer pic1Width,
            Integer pic1Height,
            String pic1Mimetype,
            String pic1Key,
            String pic1Url,
            String pic2,
            String pic2Tmp,
            Integer pic2Width,
            Integer pic2Height,
            String pic2Mimetype,
            String pic2Key,
            String pic2Url,
            String pic3,
            String pic3Tmp,
            Integer pic3Width,
            Integer pic3Height,
            String pic3Mimetype,
            String pic3Key,
            String pic3Url,
            String pic4,
            String pic4Tmp,
            Integer pic4Width,
            Integer pic4Height,
            String pic4Mimetype,
            String pic4Key,
            String pic4Url,
            String pic5,
            String pic5Tmp,
            Integer pic5Width,
            Integer pic5Height,
            String pic5Mimetype,
            String pic5Key,
            String pic5Url,
            String pic6,
            String pic6Tmp,
            Integer pic6Width,
            Integer pic6Height,
            String pic6Mimetype,
            String pic6Key,
            String pic6Url,
            String pic7,
            String pic7Tmp,
            Integer pic7Width,
            Integer pic7Height,
            String pic7Mimetype,
            String pic7Key,
            String pic7Url,
            String pic8,
            String pic8Tmp,
            Integer pic8Width,
            Integer pic8Height,
            String pic8Mimetype,
            String pic8Key,
            String pic8Url,
            String pic9,
            String pic9Tmp,
            Integer pic9Width,
            Integer pic9Height,
            String pic9Mimetype,
            String pic9Key,
            String pic9Url,
            String video,
            String videoTmp,
            String videoMimetype,
            Long videoDur,
            String videoKey,
            String videoUrl,
            String videoThumb,
            String videoThumbTmp,
            String videoThumbKey,
            String videoThumbUrl,
            Integer videoWidth,
            Integer videoHeight,
            String forwardPid,
            Boolean forwardDeleted,
            String forwardUid,
            String forwardNick,
            String forwardHead,
            Byte forwardType,
            Long forwardLikeCount,
            Integer forwardLikeValue,
            Integer forwardCommentCount,
            Integer forwardForwardCount,
            String forwardText,
            String forwardSummary,
            String forwardRich,
            String forwardPic1,
            String forwardPic2,
            String forwardPic3,
            String forwardPic4,
            String forwardPic5,
            String forwardPic6,
            String forwardPic7,
            String forwardPic8,
            String forwardPic9,
            String forwardPic1Large,
            String forwardPic2Large,
            String forwardPic3Large,
            String forwardPic4Large,
            String forwardPic5Large,
            String forwardPic6Large,
            String forwardPic7Large,
            String forwardPic8Large,
            String forwardPic9Large,
            String forwardVideo,
            String forwardVideoThumb,
            String forwardLink,
            String forwardLinkTitle,
            String forwardLinkText,
            String forwardLinkImg) {
        // Each argument is stored as given: nulls are kept, and nothing is validated or defaulted.
        this.draftId = draftId;
        this.time = time;
        this.type = type;
        this.show = show;
        this.commentPid = commentPid;
        this.replyCid = replyCid;
        this.replyReplyId = replyReplyId;
        this.text = text;
        this.summary = summary;
        this.rich = rich;
        this.commentUid = commentUid;
        this.commentNick = commentNick;
        this.fText = fText;
        this.fSummary = fSummary;
        this.fRich = fRich;
        this.cText = cText;
        this.cSummary = cSummary;
        this.cRich = cRich;
        this.rText = rText;
        this.rSummary = rSummary;
        this.rRich = rRich;
        this.placeid = placeid;
        this.place = place;
        this.latitude = latitude;
        this.longitude = longitude;
        this.asComment = asComment;
        this.asRepost = asRepost;
        this.pic1 = pic1;
        this.pic1Tmp = pic1Tmp;
        this.pic1Width = pic1Width;
        this.pic1Height = pic1Height;
        this.pic1Mimetype = pic1Mimetype;
        this.pic1Key = pic1Key;
        this.pic1Url = pic1Url;
        this.pic2 = pic2;
        this.pic2Tmp = pic2Tmp;
        this.pic2Width = pic2Width;
        this.pic2Height = pic2Height;
        this.pic2Mimetype = pic2Mimetype;
        this.pic2Key = pic2Key;
        this.pic2Url = pic2Url;
        this.pic3 = pic3;
        this.pic3Tmp = pic3Tmp;
        this.pic3Width = pic3Width;
        this.pic3Height = pic3Height;
        this.pic3Mimetype = pic3Mimetype;
        this.pic3Key = pic3Key;
        this.pic3Url = pic3Url;
        this.pic4 = pic4;
        this.pic4Tmp = pic4Tmp;
        this.pic4Width = pic4Width;
        this.pic4Height = pic4Height;
        this.pic4Mimetype = pic4Mimetype;
        this.pic4Key = pic4Key;
        this.pic4Url = pic4Url;
        this.pic5 = pic5;
        this.pic5Tmp = pic5Tmp;
        this.pic5Width = pic5Width;
        this.pic5Height = pic5Height;
        this.pic5Mimetype = pic5Mimetype;
        this.pic5Key = pic5Key;
        this.pic5Url = pic5Url;
        this.pic6 = pic6;
        this.pic6Tmp = pic6Tmp;
        this.pic6Width = pic6Width;
        this.pic6Height = pic6Height;
        this.pic6Mimetype = pic6Mimetype;
        this.pic6Key = pic6Key;
        this.pic6Url = pic6Url;
        this.pic7 = pic7;
        this.pic7Tmp = pic7Tmp;
        this.pic7Width = pic7Width;
        this.pic7Height = pic7Height;
        this.pic7Mimetype = pic7Mimetype;
        this.pic7Key = pic7Key;
        this.pic7Url = pic7Url;
        this.pic8 = pic8;
        this.pic8Tmp = pic8Tmp;
        this.pic8Width = pic8Width;
        this.pic8Height = pic8Height;
        this.pic8Mimetype = pic8Mimetype;
        this.pic8Key = pic8Key;
        this.pic8Url = pic8Url;
        this.pic9 = pic9;
        this.pic9Tmp = pic9Tmp;
        this.pic9Width = pic9Width;
        this.pic9Height = pic9Height;
        this.pic9Mimetype = pic9Mimetype;
        this.pic9Key = pic9Key;
        this.pic9Url = pic9Url;
        this.video = video;
        this.videoTmp = videoTmp;
        this.videoMimetype = videoMimetype;
        this.videoDur = videoDur;
        this.videoKey = videoKey;
        this.videoUrl = videoUrl;
        this.videoThumb = videoThumb;
        this.videoThumbTmp = videoThumbTmp;
        this.videoThumbKey = videoThumbKey;
        this.videoThumbUrl = videoThumbUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.forwardPid = forwardPid;
        this.forwardDeleted = forwardDeleted;
        this.forwardUid = forwardUid;
        this.forwardNick = forwardNick;
        this.forwardHead = forwardHead;
        this.forwardType = forwardType;
        this.forwardLikeCount = forwardLikeCount;
        this.forwardLikeValue = forwardLikeValue;
        this.forwardCommentCount = forwardCommentCount;
        this.forwardForwardCount = forwardForwardCount;
        this.forwardText = forwardText;
        this.forwardSummary = forwardSummary;
        this.forwardRich = forwardRich;
        this.forwardPic1 = forwardPic1;
        this.forwardPic2 = forwardPic2;
        this.forwardPic3 = forwardPic3;
        this.forwardPic4 = forwardPic4;
        this.forwardPic5 = forwardPic5;
        this.forwardPic6 = forwardPic6;
        this.forwardPic7 = forwardPic7;
        this.forwardPic8 = forwardPic8;
        this.forwardPic9 = forwardPic9;
        this.forwardPic1Large = forwardPic1Large;
        this.forwardPic2Large = forwardPic2Large;
        this.forwardPic3Large = forwardPic3Large;
        this.forwardPic4Large = forwardPic4Large;
        this.forwardPic5Large = forwardPic5Large;
        this.forwardPic6Large = forwardPic6Large;
        this.forwardPic7Large = forwardPic7Large;
        this.forwardPic8Large = forwardPic8Large;
        this.forwardPic9Large = forwardPic9Large;
        this.forwardVideo = forwardVideo;
        this.forwardVideoThumb = forwardVideoThumb;
        this.forwardLink = forwardLink;
        this.forwardLinkTitle = forwardLinkTitle;
        this.forwardLinkText = forwardLinkText;
        this.forwardLinkImg = forwardLinkImg;
    }

    /**
     * Null on a Draft made with the no-argument constructor until setDraftId is called.
     */
    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public long getTime() {
        return time;
    }

    /**
     * Any long is accepted, including 0 and negative values.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public byte getType() {
        return type;
    }

    /**
     * A value outside -128 to 127 must be cast by the caller and wraps: (byte) 200 stores -56.
     */
    public void setType(byte type) {
        this.type = type;
    }

    /**
     * The property is a primitive boolean, so its getter is isShow rather than getShow.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * May be null. The getters return each field as stored, with no copy or default.
     */
    public String getCommentPid() {
        return commentPid;
    }

    public void setCommentPid(String commentPid) {
        this.commentPid = commentPid;
    }

    public String getReplyCid() {
        return replyCid;
    }

    public void setReplyCid(String replyCid) {
        this.replyCid = replyCid;
    }

    public String getReplyReplyId() {
        return replyReplyId;
    }

    public void setReplyReplyId(String replyReplyId) {
        this.replyReplyId = replyReplyId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Not derived from text: it returns whatever setSummary last stored.
     */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getCommentUid() {
        return commentUid;
    }

    public void setCommentUid(String commentUid) {
        this.commentUid = commentUid;
    }

    public String getCommentNick() {
        return commentNick;
    }

    public void setCommentNick(String commentNick) {
        this.commentNick = commentNick;
    }

    /**
     * With the prefix capitalised, JavaBeans reads this as the property FText, because a name
     * whose first two letters are capitals keeps its case.
     */
    public String getFText() {
        return fText;
    }

    public void setFText(String fText) {
        this.fText = fText;
    }

    public String getFSummary() {
        return fSummary;
    }

    public void setFSummary(String fSummary) {
        this.fSummary = fSummary;
    }

    public String getFRich() {
        return fRich;
    }

    public void setFRich(String fRich) {
        this.fRich = fRich;
    }

    /**
     * Same pattern as getFText: the field is cText and the accessor suffix is CText.
     */
    public String getCText() {
        return cText;
    }

    public void setCText(String cText) {
        this.cText = cText;
    }

    public String getCSummary() {
        return cSummary;
    }

    public void setCSummary(String cSummary) {
        this.cSummary = cSummary;
    }

    public String getCRich() {
        return cRich;
    }

    public void setCRich(String cRich) {
        this.cRich = cRich;
    }

    /**
     * Same pattern again: the field is rText and the accessor suffix is RText.
     */
    public String getRText() {
        return rText;
    }

    public void setRText(String rText) {
        this.rText = rText;
    }

    public String getRSummary() {
        return rSummary;
    }

    public void setRSummary(String rSummary) {
        this.rSummary = rSummary;
    }

    public String getRRich() {
        return rRich;
    }

    public void setRRich(String rRich) {
        this.rRich = rRich;
    }

    /**
     * Keeps the field's lowercase i, so the accessors are getPlaceid and setPlaceid, not
     * getPlaceId.
     */
    public String getPlaceid() {
        return placeid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Returns the stored string. Turning it into a number is left to the caller and fails there on
     * null or non-numeric text.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * A primitive-boolean getter, so it is named isAsComment.
     */
    public boolean isAsComment() {
        return asComment;
    }

    public void setAsComment(boolean asComment) {
        this.asComment = asComment;
    }

    /**
     * Independent of isAsComment; both may return true.
     */
    public boolean isAsRepost() {
        return asRepost;
    }

    public void setAsRepost(boolean asRepost) {
        this.asRepost = asRepost;
    }

    /**
     * Slot 1's value, which may be null when the slot is empty.
     */
    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    /**
     * Kept apart from pic1, so setting one does not change the other.
     */
    public String getPic1Tmp() {
        return pic1Tmp;
    }

    public void setPic1Tmp(String pic1Tmp) {
        this.pic1Tmp = pic1Tmp;
    }

    /**
     * Null when no width was stored; assigning the result to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getPic1Width() {
        return pic1Width;
    }

    /**
     * Accepts null to clear the width; zero or negative values are not rejected.
     */
    public void setPic1Width(Integer pic1Width) {
        this.pic1Width = pic1Width;
    }

    /**
     * The same null rule as the width applies: unboxing a missing height throws.
     */
    public Integer getPic1Height() {
        return pic1Height;
    }

    public void setPic1Height(Integer pic1Height) {
        this.pic1Height = pic1Height;
    }

    /**
     * A free string; nothing checks its form.
     */
    public String getPic1Mimetype() {
        return pic1Mimetype;
    }

    public void setPic1Mimetype(String pic1Mimetype) {
        this.pic1Mimetype = pic1Mimetype;
    }

    public String getPic1Key() {
        return pic1Key;
    }

    public void setPic1Key(String pic1Key) {
        this.pic1Key = pic1Key;
    }

    public String getPic1Url() {
        return pic1Url;
    }

    public void setPic1Url(String pic1Url) {
        this.pic1Url = pic1Url;
    }

    /**
     * Slot 2 starts here. Its seven accessors follow the same pattern and rules as slot 1.
     */
    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic2Tmp() {
        return pic2Tmp;
    }

    public void setPic2Tmp(String pic2Tmp) {
        this.pic2Tmp = pic2Tmp;
    }

    /**
     * May be null, like every slot's width.
     */
    public Integer getPic2Width() {
        return pic2Width;
    }

    public void setPic2Width(Integer pic2Width) {
        this.pic2Width = pic2Width;
    }

    public Integer getPic2Height() {
        return pic2Height;
    }

    public void setPic2Height(Integer pic2Height) {
        this.pic2Height = pic2Height;
    }

    public String getPic2Mimetype() {
        return pic2Mimetype;
    }

    public void setPic2Mimetype(String pic2Mimetype) {
        this.pic2Mimetype = pic2Mimetype;
    }

    public String getPic2Key() {
        return pic2Key;
    }

    public void setPic2Key(String pic2Key) {
        this.pic2Key = pic2Key;
    }

    public String getPic2Url() {
        return pic2Url;
    }

    public void setPic2Url(String pic2Url) {
        this.pic2Url = pic2Url;
    }

    /**
     * Slot 3, following the same pattern as slot 1.
     */
    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic3Tmp() {
        return pic3Tmp;
    }

    public void setPic3Tmp(String pic3Tmp) {
        this.pic3Tmp = pic3Tmp;
    }

    public Integer getPic3Width() {
        return pic3Width;
    }

    public void setPic3Width(Integer pic3Width) {
        this.pic3Width = pic3Width;
    }

    public Integer getPic3Height() {
        return pic3Height;
    }

    public void setPic3Height(Integer pic3Height) {
        this.pic3Height = pic3Height;
    }

    public String getPic3Mimetype() {
        return pic3Mimetype;
    }

    public void setPic3Mimetype(String pic3Mimetype) {
        this.pic3Mimetype = pic3Mimetype;
    }

    public String getPic3Key() {
        return pic3Key;
    }

    public void setPic3Key(String pic3Key) {
        this.pic3Key = pic3Key;
    }

    public String getPic3Url() {
        return pic3Url;
    }

    public void setPic3Url(String pic3Url) {
        this.pic3Url = pic3Url;
    }

    /**
     * Slot 4, following the same pattern.
     */
    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }

    public String getPic4Tmp() {
        return pic4Tmp;
    }

    public void setPic4Tmp(String pic4Tmp) {
        this.pic4Tmp = pic4Tmp;
    }

    /**
     * Nullable, so unboxing it into an int throws on null.
     */
    public Integer getPic4Width() {
        return pic4Width;
    }

    public void setPic4Width(Integer pic4Width) {
        this.pic4Width = pic4Width;
    }

    public Integer getPic4Height() {
        return pic4Height;
    }

    public void setPic4Height(Integer pic4Height) {
        this.pic4Height = pic4Height;
    }

    public String getPic4Mimetype() {
        return pic4Mimetype;
    }

    public void setPic4Mimetype(String pic4Mimetype) {
        this.pic4Mimetype = pic4Mimetype;
    }

    public String getPic4Key() {
        return pic4Key;
    }

    public void setPic4Key(String pic4Key) {
        this.pic4Key = pic4Key;
    }

    public String getPic4Url() {
        return pic4Url;
    }

    public void setPic4Url(String pic4Url) {
        this.pic4Url = pic4Url;
    }

    /**
     * Slot 5, following the same pattern.
     */
    public String getPic5() {
        return pic5;
    }

    public void setPic5(String pic5) {
        this.pic5 = pic5;
    }

    public String getPic5Tmp() {
        return pic5Tmp;
    }

    public void setPic5Tmp(String pic5Tmp) {
        this.pic5Tmp = pic5Tmp;
    }

    public Integer getPic5Width() {
        return pic5Width;
    }

    public void setPic5Width(Integer pic5Width) {
        this.pic5Width = pic5Width;
    }

    public Integer getPic5Height() {
        return pic5Height;
    }

    public void setPic5Height(Integer pic5Height) {
        this.pic5Height = pic5Height;
    }

    public String getPic5Mimetype() {
        return pic5Mimetype;
    }

    public void setPic5Mimetype(String pic5Mimetype) {
        this.pic5Mimetype = pic5Mimetype;
    }

    public String getPic5Key() {
        return pic5Key;
    }

    public void setPic5Key(String pic5Key) {
        this.pic5Key = pic5Key;
    }

    public String getPic5Url() {
        return pic5Url;
    }

    public void setPic5Url(String pic5Url) {
        this.pic5Url = pic5Url;
    }

    public String getPic6() {
        return pic6;
    }

    public void setPic6(String pic6) {
        this.pic6 = pic6;
    }

    public String getPic6Tmp() {
        return pic6Tmp;
    }

    public void setPic6Tmp(String pic6Tmp) {
        this.pic6Tmp = pic6Tmp;
    }

    /**
     * Slot 6's width, which is nullable like the others.
     */
    public Integer getPic6Width() {
        return pic6Width;
    }

    public void setPic6Width(Integer pic6Width) {
        this.pic6Width = pic6Width;
    }

    public Integer getPic6Height() {
        return pic6Height;
    }

    public void setPic6Height(Integer pic6Height) {
        this.pic6Height = pic6Height;
    }

    public String getPic6Mimetype() {
        return pic6Mimetype;
    }

    public void setPic6Mimetype(String pic6Mimetype) {
        this.pic6Mimetype = pic6Mimetype;
    }

    public String getPic6Key() {
        return pic6Key;
    }

    public void setPic6Key(String pic6Key) {
        this.pic6Key = pic6Key;
    }

    public String getPic6Url() {
        return pic6Url;
    }

    public void setPic6Url(String pic6Url) {
        this.pic6Url = pic6Url;
    }

    /**
     * Slot 7, following the same pattern.
     */
    public String getPic7() {
        return pic7;
    }

    public void setPic7(String pic7) {
        this.pic7 = pic7;
    }

    public String getPic7Tmp() {
        return pic7Tmp;
    }

    public void setPic7Tmp(String pic7Tmp) {
        this.pic7Tmp = pic7Tmp;
    }

    public Integer getPic7Width() {
        return pic7Width;
    }

    public void setPic7Width(Integer pic7Width) {
        this.pic7Width = pic7Width;
    }

    public Integer getPic7Height() {
        return pic7Height;
    }

    public void setPic7Height(Integer pic7Height) {
        this.pic7Height = pic7Height;
    }

    public String getPic7Mimetype() {
        return pic7Mimetype;
    }

    public void setPic7Mimetype(String pic7Mimetype) {
        this.pic7Mimetype = pic7Mimetype;
    }

    public String getPic7Key() {
        return pic7Key;
    }

    public void setPic7Key(String pic7Key) {
        this.pic7Key = pic7Key;
    }

    public String getPic7Url() {
        return pic7Url;
    }

    public void setPic7Url(String pic7Url) {
        this.pic7Url = pic7Url;
    }

    /**
     * Slot 8, following the same pattern.
     */
    public String getPic8() {
        return pic8;
    }

    public void setPic8(String pic8) {
        this.pic8 = pic8;
    }

    public String getPic8Tmp() {
        return pic8Tmp;
    }

    public void setPic8Tmp(String pic8Tmp) {
        this.pic8Tmp = pic8Tmp;
    }

    public Integer getPic8Width() {
        return pic8Width;
    }

    public void setPic8Width(Integer pic8Width) {
        this.pic8Width = pic8Width;
    }

    public Integer getPic8Height() {
        return pic8Height;
    }

    public void setPic8Height(Integer pic8Height) {
        this.pic8Height = pic8Height;
    }

    public String getPic8Mimetype() {
        return pic8Mimetype;
    }

    public void setPic8Mimetype(String pic8Mimetype) {
        this.pic8Mimetype = pic8Mimetype;
    }

    public String getPic8Key() {
        return pic8Key;
    }

    public void setPic8Key(String pic8Key) {
        this.pic8Key = pic8Key;
    }

    public String getPic8Url() {
        return pic8Url;
    }

    public void setPic8Url(String pic8Url) {
        this.pic8Url = pic8Url;
    }

    /**
     * Slot 9, the last picture slot.
     */
    public String getPic9() {
        return pic9;
    }

    public void setPic9(String pic9) {
        this.pic9 = pic9;
    }

    public String getPic9Tmp() {
        return pic9Tmp;
    }

    public void setPic9Tmp(String pic9Tmp) {
        this.pic9Tmp = pic9Tmp;
    }

    /**
     * Nullable like the other widths.
     */
    public Integer getPic9Width() {
        return pic9Width;
    }

    public void setPic9Width(Integer pic9Width) {
        this.pic9Width = pic9Width;
    }

    public Integer getPic9Height() {
        return pic9Height;
    }

    public void setPic9Height(Integer pic9Height) {
        this.pic9Height = pic9Height;
    }

    public String getPic9Mimetype() {
        return pic9Mimetype;
    }

    public void setPic9Mimetype(String pic9Mimetype) {
        this.pic9Mimetype = pic9Mimetype;
    }

    public String getPic9Key() {
        return pic9Key;
    }

    public void setPic9Key(String pic9Key) {
        this.pic9Key = pic9Key;
    }

    public String getPic9Url() {
        return pic9Url;
    }

    public void setPic9Url(String pic9Url) {
        this.pic9Url = pic9Url;
    }

    /**
     * The video's own accessors start here and are independent of the picture slots, so a draft
     * can hold both.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoTmp() {
        return videoTmp;
    }

    public void setVideoTmp(String videoTmp) {
        this.videoTmp = videoTmp;
    }

    public String getVideoMimetype() {
        return videoMimetype;
    }

    public void setVideoMimetype(String videoMimetype) {
        this.videoMimetype = videoMimetype;
    }

    /**
     * Null until set; unboxing it into a long throws NullPointerException on null.
     */
    public Long getVideoDur() {
        return videoDur;
    }

    public void setVideoDur(Long videoDur) {
        this.videoDur = videoDur;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The thumbnail accessors mirror the video's value, Tmp, key and url.
     */
    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getVideoThumbTmp() {
        return videoThumbTmp;
    }

    public void setVideoThumbTmp(String videoThumbTmp) {
        this.videoThumbTmp = videoThumbTmp;
    }

    public String getVideoThumbKey() {
        return videoThumbKey;
    }

    public void setVideoThumbKey(String videoThumbKey) {
        this.videoThumbKey = videoThumbKey;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    /**
     * A nullable Integer, like the picture sizes.
     */
    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * May be null; nothing here ties it to the other forward fields.
     */
    public String getForwardPid() {
        return forwardPid;
    }

    public void setForwardPid(String forwardPid) {
        this.forwardPid = forwardPid;
    }

    /**
     * May return null, so testing it directly in an if unboxes it and throws NullPointerException.
     */
    public Boolean getForwardDeleted() {
        return forwardDeleted;
    }

    public void setForwardDeleted(Boolean forwardDeleted) {
        this.forwardDeleted = forwardDeleted;
    }

    public String getForwardUid() {
        return forwardUid;
    }

    public void setForwardUid(String forwardUid) {
        this.forwardUid = forwardUid;
    }

    public String getForwardNick() {
        return forwardNick;
    }

    public void setForwardNick(String forwardNick) {
        this.forwardNick = forwardNick;
    }

    public String getForwardHead() {
        return forwardHead;
    }

    public void setForwardHead(String forwardHead) {
        this.forwardHead = forwardHead;
    }

    /**
     * A nullable Byte, unlike getType's primitive byte.
     */
    public Byte getForwardType() {
        return forwardType;
    }

    public void setForwardType(Byte forwardType) {
        this.forwardType = forwardType;
    }

    /**
     * Returns a Long, while the other forward counts return Integer.
     */
    public Long getForwardLikeCount() {
        return forwardLikeCount;
    }

    public void setForwardLikeCount(Long forwardLikeCount) {
        this.forwardLikeCount = forwardLikeCount;
    }

    /**
     * A nullable Integer.
     */
    public Integer getForwardLikeValue() {
        return forwardLikeValue;
    }

    public void setForwardLikeValue(Integer forwardLikeValue) {
        this.forwardLikeValue = forwardLikeValue;
    }

    /**
     * Nullable, so adding these counts together needs a null check first.
     */
    public Integer getForwardCommentCount() {
        return forwardCommentCount;
    }

    public void setForwardCommentCount(Integer forwardCommentCount) {
        this.forwardCommentCount = forwardCommentCount;
    }

    public Integer getForwardForwardCount() {
        return forwardForwardCount;
    }

    public void setForwardForwardCount(Integer forwardForwardCount) {
        this.forwardForwardCount = forwardForwardCount;
    }

    public String getForwardText() {
        return forwardText;
    }

    public void setForwardText(String forwardText) {
        this.forwardText = forwardText;
    }

    public String getForwardSummary() {
        return forwardSummary;
    }

    public void setForwardSummary(String forwardSummary) {
        this.forwardSummary = forwardSummary;
    }

    public String getForwardRich() {
        return forwardRich;
    }

    public void setForwardRich(String forwardRich) {
        this.forwardRich = forwardRich;
    }

    /**
     * Forwarded picture slot 1; the nine forwardPic accessors carry no size data.
     */
    public String getForwardPic1() {
        return forwardPic1;
    }

    public void setForwardPic1(String forwardPic1) {
        this.forwardPic1 = forwardPic1;
    }

    public String getForwardPic2() {
        return forwardPic2;
    }

    public void setForwardPic2(String forwardPic2) {
        this.forwardPic2 = forwardPic2;
    }

    public String getForwardPic3() {
        return forwardPic3;
    }

    public void setForwardPic3(String forwardPic3) {
        this.forwardPic3 = forwardPic3;
    }

    public String getForwardPic4() {
        return forwardPic4;
    }

    public void setForwardPic4(String forwardPic4) {
        this.forwardPic4 = forwardPic4;
    }

    public String getForwardPic5() {
        return forwardPic5;
    }

    public void setForwardPic5(String forwardPic5) {
        this.forwardPic5 = forwardPic5;
    }

    public String getForwardPic6() {
        return forwardPic6;
    }

    public void setForwardPic6(String forwardPic6) {
        this.forwardPic6 = forwardPic6;
    }

    public String getForwardPic7() {
        return forwardPic7;
    }

    public void setForwardPic7(String forwardPic7) {
        this.forwardPic7 = forwardPic7;
    }

    public String getForwardPic8() {
        return forwardPic8;
    }

    public void setForwardPic8(String forwardPic8) {
        this.forwardPic8 = forwardPic8;
    }

    /**
     * The last of the plain forwarded picture slots.
     */
    public String getForwardPic9() {
        return forwardPic9;
    }

    public void setForwardPic9(String forwardPic9) {
        this.forwardPic9 = forwardPic9;
    }

    /**
     * Pairs with getForwardPic1 by number only, and either may be set without the other.
     */
    public String getForwardPic1Large() {
        return forwardPic1Large;
    }

    public void setForwardPic1Large(String forwardPic1Large) {
        this.forwardPic1Large = forwardPic1Large;
    }

    public String getForwardPic2Large() {
        return forwardPic2Large;
    }

    public void setForwardPic2Large(String forwardPic2Large) {
        this.forwardPic2Large = forwardPic2Large;
    }

    public String getForwardPic3Large() {
        return forwardPic3Large;
    }

    public void setForwardPic3Large(String forwardPic3Large) {
        this.forwardPic3Large = forwardPic3Large;
    }

    public String getForwardPic4Large() {
        return forwardPic4Large;
    }

    public void setForwardPic4Large(String forwardPic4Large) {
        this.forwardPic4Large = forwardPic4Large;
    }

    public String getForwardPic5Large() {
        return forwardPic5Large;
    }

    public void setForwardPic5Large(String forwardPic5Large) {
        this.forwardPic5Large = forwardPic5Large;
    }

    public String getForwardPic6Large() {
        return forwardPic6Large;
    }

    public void setForwardPic6Large(String forwardPic6Large) {
        this.forwardPic6Large = forwardPic6Large;
    }

    public String getForwardPic7Large() {
        return forwardPic7Large;
    }

    public void setForwardPic7Large(String forwardPic7Large) {
        this.forwardPic7Large = forwardPic7Large;
    }

    public String getForwardPic8Large() {
        return forwardPic8Large;
    }

    public void setForwardPic8Large(String forwardPic8Large) {
        this.forwardPic8Large = forwardPic8Large;
    }

    /**
     * The last of the Large slots.
     */
    public String getForwardPic9Large() {
        return forwardPic9Large;
    }

    public void setForwardPic9Large(String forwardPic9Large) {
        this.forwardPic9Large = forwardPic9Large;
    }

    /**
     * A nullable string.
     */
    public String getForwardVideo() {
        return forwardVideo;
    }

    public void setForwardVideo(String forwardVideo) {
        this.forwardVideo = forwardVideo;
    }

    public String getForwardVideoThumb() {
        return forwardVideoThumb;
    }

    public void setForwardVideoThumb(String forwardVideoThumb) {
        this.forwardVideoThumb = forwardVideoThumb;
    }

    /**
     * Independent of the title, text and image fields that follow it.
     */
    public String getForwardLink() {
        return forwardLink;
    }

    public void setForwardLink(String forwardLink) {
        this.forwardLink = forwardLink;
    }

    public String getForwardLinkTitle() {
        return forwardLinkTitle;
    }

    public void setForwardLinkTitle(String forwardLinkTitle) {
        this.forwardLinkTitle = forwardLinkTitle;
    }

    public String getForwardLinkText() {
        return forwardLinkText;
    }

    public void setForwardLinkText(String forwardLinkText) {
        this.forwardLinkText = forwardLinkText;
    }

    public String getForwardLinkImg() {
        return forwardLinkImg;
    }

    /**
     * Like every setter here, it stores the value unchanged, null included.
     */
    public void setForwardLinkImg(String forwardLinkImg) {
        this.forwardLinkImg = forwardLinkImg;
    }
}
