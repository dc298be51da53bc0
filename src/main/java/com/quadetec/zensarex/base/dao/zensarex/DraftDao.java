/*
 * Maps Draft objects to rows of the SQLite table DRAFT and back, as a greenDAO AbstractDao keyed
 * by the String draftId. The nested Properties class, the column list in createTable, the bind
 * indexes in both bindValues overloads and the cursor offsets in both readEntity methods all
 * describe the same 139 columns in one order. A field whose property ordinal is n is bound at
 * statement parameter n + 1 and read from cursor column offset + n. Writes flow from a Draft
 * through bindValues into a prepared statement, and reads flow from a cursor row through readKey
 * or readEntity into a new or existing Draft. Adding, removing or reordering a column means
 * changing all five places together, since nothing here checks that they agree.
 */
package com.quadetec.zensarex.base.dao.zensarex;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.Draft;
import unnamed.ZensarexDaoSession;

/**
 * AbstractDao supplies the generic insert, query, update and delete machinery, while this subclass
 * supplies the Draft-specific parts: column binding, row reading and key handling for a String
 * key. No instance fields are declared here, so any per-connection state belongs to the base
 * class.
 */
public class DraftDao extends AbstractDao<Draft, String> {

    /**
     * The same literal DRAFT appears inside the SQL strings of createTable and dropTable, which do
     * not read this constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property constructed with the primary-key flag set to true. Its ordinal 0 puts
         * DRAFT_ID first in the table, at bind parameter 1 and at cursor column offset + 0, which
         * is where readKey looks for it. Query conditions built from a Property use the column
         * name given as its last argument, here DRAFT_ID.
         */
        public final static Property draftId = new Property(0, String.class, "draftId", true, "DRAFT_ID");
        /**
         * time uses the primitive long type, so it cannot hold null. The table declares TIME as
         * INTEGER NOT NULL to match, and bindValues binds it without a null check. readEntity
         * reads it back with getLong, so the full 64-bit range round-trips unchanged.
         */
        public final static Property time = new Property(1, long.class, "time", false, "TIME");
        /**
         * type is a primitive byte stored in an INTEGER column. It is widened to long on write and
         * read back through getShort followed by a cast to byte, so values from -128 to 127 return
         * unchanged.
         */
        public final static Property type = new Property(2, byte.class, "type", false, "TYPE");
        /**
         * show is a primitive boolean persisted as the integer 1 or 0, and its column is NOT NULL.
         * On read, any non-zero stored integer becomes true.
         */
        public final static Property show = new Property(3, boolean.class, "show", false, "SHOW");
        /**
         * From here through ordinal 24, every property is a nullable String in a TEXT column
         * without NOT NULL. A Java null is written as SQL NULL and read back as null, and an empty
         * string stays an empty string.
         */
        public final static Property commentPid = new Property(4, String.class, "commentPid", false, "COMMENT_PID");
        public final static Property replyCid = new Property(5, String.class, "replyCid", false, "REPLY_CID");
        public final static Property replyReplyId = new Property(6, String.class, "replyReplyId", false, "REPLY_REPLY_ID");
        public final static Property text = new Property(7, String.class, "text", false, "TEXT");
        public final static Property summary = new Property(8, String.class, "summary", false, "SUMMARY");
        public final static Property rich = new Property(9, String.class, "rich", false, "RICH");
        public final static Property commentUid = new Property(10, String.class, "commentUid", false, "COMMENT_UID");
        public final static Property commentNick = new Property(11, String.class, "commentNick", false, "COMMENT_NICK");
        /**
         * These and the C_ and R_ triples that follow repeat the text, summary and rich layout of
         * ordinals 7 to 9. They are kept under exactly these names, each with its own getter and
         * setter on Draft, and each with its own column.
         */
        public final static Property fText = new Property(12, String.class, "fText", false, "F_TEXT");
        public final static Property fSummary = new Property(13, String.class, "fSummary", false, "F_SUMMARY");
        public final static Property fRich = new Property(14, String.class, "fRich", false, "F_RICH");
        public final static Property cText = new Property(15, String.class, "cText", false, "C_TEXT");
        public final static Property cSummary = new Property(16, String.class, "cSummary", false, "C_SUMMARY");
        public final static Property cRich = new Property(17, String.class, "cRich", false, "C_RICH");
        public final static Property rText = new Property(18, String.class, "rText", false, "R_TEXT");
        public final static Property rSummary = new Property(19, String.class, "rSummary", false, "R_SUMMARY");
        public final static Property rRich = new Property(20, String.class, "rRich", false, "R_RICH");
        /**
         * placeid, place, latitude and longitude are all Strings, so coordinates are stored as
         * TEXT exactly as the entity holds them. No numeric parsing or range check happens in this
         * class. Because the columns have TEXT type, ordering or comparing by LATITUDE in SQL
         * compares text, not numbers.
         */
        public final static Property placeid = new Property(21, String.class, "placeid", false, "PLACEID");
        public final static Property place = new Property(22, String.class, "place", false, "PLACE");
        public final static Property latitude = new Property(23, String.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(24, String.class, "longitude", false, "LONGITUDE");
        /**
         * asComment and asRepost are the two remaining primitive booleans. Like show, their
         * columns are NOT NULL, and bindValues writes them unconditionally as 1L or 0L at
         * parameters 26 and 27.
         */
        public final static Property asComment = new Property(25, boolean.class, "asComment", false, "AS_COMMENT");
        public final static Property asRepost = new Property(26, boolean.class, "asRepost", false, "AS_REPOST");
        /**
         * Nine picture slots follow, each a block of seven properties in a fixed order: the base
         * name, then Tmp, Width, Height, Mimetype, Key and Url. Slot n begins at ordinal 27 + 7 ×
         * (n − 1). For example, slot 5 starts at 27 + 28 = 55, matching pic5, and its Width sits
         * two places further along at 57.
         */
        public final static Property pic1 = new Property(27, String.class, "pic1", false, "PIC1");
        public final static Property pic1Tmp = new Property(28, String.class, "pic1Tmp", false, "PIC1_TMP");
        /**
         * Width and Height use the boxed Integer type rather than int, so either can be null.
         * Their INTEGER columns have no NOT NULL constraint, and bindValues leaves the parameter
         * unbound when the value is null.
         */
        public final static Property pic1Width = new Property(29, Integer.class, "pic1Width", false, "PIC1_WIDTH");
        public final static Property pic1Height = new Property(30, Integer.class, "pic1Height", false, "PIC1_HEIGHT");
        /**
         * Mimetype, Key and Url complete the slot as nullable Strings. Nothing in this class ties
         * the seven members of a slot together, so a row can, for instance, hold a Url with a null
         * Width.
         */
        public final static Property pic1Mimetype = new Property(31, String.class, "pic1Mimetype", false, "PIC1_MIMETYPE");
        public final static Property pic1Key = new Property(32, String.class, "pic1Key", false, "PIC1_KEY");
        public final static Property pic1Url = new Property(33, String.class, "pic1Url", false, "PIC1_URL");
        public final static Property pic2 = new Property(34, String.class, "pic2", false, "PIC2");
        public final static Property pic2Tmp = new Property(35, String.class, "pic2Tmp", false, "PIC2_TMP");
        public final static Property pic2Width = new Property(36, Integer.class, "pic2Width", false, "PIC2_WIDTH");
        public final static Property pic2Height = new Property(37, Integer.class, "pic2Height", false, "PIC2_HEIGHT");
        public final static Property pic2Mimetype = new Property(38, String.class, "pic2Mimetype", false, "PIC2_MIMETYPE");
        public final static Property pic2Key = new Property(39, String.class, "pic2Key", false, "PIC2_KEY");
        public final static Property pic2Url = new Property(40, String.class, "pic2Url", false, "PIC2_URL");
        /**
         * Slot 3 starts at ordinal 41 = 27 + 14. Its Width at ordinal 43 is bound at parameter 44
         * and read at cursor column offset + 43.
         */
        public final static Property pic3 = new Property(41, String.class, "pic3", false, "PIC3");
        public final static Property pic3Tmp = new Property(42, String.class, "pic3Tmp", false, "PIC3_TMP");
        public final static Property pic3Width = new Property(43, Integer.class, "pic3Width", false, "PIC3_WIDTH");
        public final static Property pic3Height = new Property(44, Integer.class, "pic3Height", false, "PIC3_HEIGHT");
        public final static Property pic3Mimetype = new Property(45, String.class, "pic3Mimetype", false, "PIC3_MIMETYPE");
        public final static Property pic3Key = new Property(46, String.class, "pic3Key", false, "PIC3_KEY");
        public final static Property pic3Url = new Property(47, String.class, "pic3Url", false, "PIC3_URL");
        public final static Property pic4 = new Property(48, String.class, "pic4", false, "PIC4");
        public final static Property pic4Tmp = new Property(49, String.class, "pic4Tmp", false, "PIC4_TMP");
        public final static Property pic4Width = new Property(50, Integer.class, "pic4Width", false, "PIC4_WIDTH");
        public final static Property pic4Height = new Property(51, Integer.class, "pic4Height", false, "PIC4_HEIGHT");
        public final static Property pic4Mimetype = new Property(52, String.class, "pic4Mimetype", false, "PIC4_MIMETYPE");
        public final static Property pic4Key = new Property(53, String.class, "pic4Key", false, "PIC4_KEY");
        public final static Property pic4Url = new Property(54, String.class, "pic4Url", false, "PIC4_URL");
        public final static Property pic5 = new Property(55, String.class, "pic5", false, "PIC5");
        public final static Property pic5Tmp = new Property(56, String.class, "pic5Tmp", false, "PIC5_TMP");
        public final static Property pic5Width = new Property(57, Integer.class, "pic5Width", false, "PIC5_WIDTH");
        public final static Property pic5Height = new Property(58, Integer.class, "pic5Height", false, "PIC5_HEIGHT");
        public final static Property pic5Mimetype = new Property(59, String.class, "pic5Mimetype", false, "PIC5_MIMETYPE");
        public final static Property pic5Key = new Property(60, String.class, "pic5Key", false, "PIC5_KEY");
        public final static Property pic5Url = new Property(61, String.class, "pic5Url", false, "PIC5_URL");
        public final static Property pic6 = new Property(62, String.class, "pic6", false, "PIC6");
        public final static Property pic6Tmp = new Property(63, String.class, "pic6Tmp", false, "PIC6_TMP");
        public final static Property pic6Width = new Property(64, Integer.class, "pic6Width", false, "PIC6_WIDTH");
        public final static Property pic6Height = new Property(65, Integer.class, "pic6Height", false, "PIC6_HEIGHT");
        public final static Property pic6Mimetype = new Property(66, String.class, "pic6Mimetype", false, "PIC6_MIMETYPE");
        public final static Property pic6Key = new Property(67, String.class, "pic6Key", false, "PIC6_KEY");
        public final static Property pic6Url = new Property(68, String.class, "pic6Url", false, "PIC6_URL");
        public final static Property pic7 = new Property(69, String.class, "pic7", false, "PIC7");
        public final static Property pic7Tmp = new Property(70, String.class, "pic7Tmp", false, "PIC7_TMP");
        public final static Property pic7Width = new Property(71, Integer.class, "pic7Width", false, "PIC7_WIDTH");
        public final static Property pic7Height = new Property(72, Integer.class, "pic7Height", false, "PIC7_HEIGHT");
        public final static Property pic7Mimetype = new Property(73, String.class, "pic7Mimetype", false, "PIC7_MIMETYPE");
        public final static Property pic7Key = new Property(74, String.class, "pic7Key", false, "PIC7_KEY");
        public final static Property pic7Url = new Property(75, String.class, "pic7Url", false, "PIC7_URL");
        public final static Property pic8 = new Property(76, String.class, "pic8", false, "PIC8");
        public final static Property pic8Tmp = new Property(77, String.class, "pic8Tmp", false, "PIC8_TMP");
        public final static Property pic8Width = new Property(78, Integer.class, "pic8Width", false, "PIC8_WIDTH");
        public final static Property pic8Height = new Property(79, Integer.class, "pic8Height", false, "PIC8_HEIGHT");
        public final static Property pic8Mimetype = new Property(80, String.class, "pic8Mimetype", false, "PIC8_MIMETYPE");
        public final static Property pic8Key = new Property(81, String.class, "pic8Key", false, "PIC8_KEY");
        public final static Property pic8Url = new Property(82, String.class, "pic8Url", false, "PIC8_URL");
        /**
         * The ninth and last picture slot ends at ordinal 89 with pic9Url, and the video block
         * starts immediately at 90. Inserting another slot would shift every later ordinal, bind
         * index and cursor offset by seven.
         */
        public final static Property pic9 = new Property(83, String.class, "pic9", false, "PIC9");
        public final static Property pic9Tmp = new Property(84, String.class, "pic9Tmp", false, "PIC9_TMP");
        public final static Property pic9Width = new Property(85, Integer.class, "pic9Width", false, "PIC9_WIDTH");
        public final static Property pic9Height = new Property(86, Integer.class, "pic9Height", false, "PIC9_HEIGHT");
        public final static Property pic9Mimetype = new Property(87, String.class, "pic9Mimetype", false, "PIC9_MIMETYPE");
        public final static Property pic9Key = new Property(88, String.class, "pic9Key", false, "PIC9_KEY");
        public final static Property pic9Url = new Property(89, String.class, "pic9Url", false, "PIC9_URL");
        /**
         * Twelve video properties occupy ordinals 90 to 101. Unlike the picture slots, this block
         * has a thumbnail sub-group with its own Tmp, Key and Url. videoDur is its one boxed Long,
         * while videoWidth and videoHeight are boxed Integers.
         */
        public final static Property video = new Property(90, String.class, "video", false, "VIDEO");
        public final static Property videoTmp = new Property(91, String.class, "videoTmp", false, "VIDEO_TMP");
        public final static Property videoMimetype = new Property(92, String.class, "videoMimetype", false, "VIDEO_MIMETYPE");
        public final static Property videoDur = new Property(93, Long.class, "videoDur", false, "VIDEO_DUR");
        public final static Property videoKey = new Property(94, String.class, "videoKey", false, "VIDEO_KEY");
        public final static Property videoUrl = new Property(95, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property videoThumb = new Property(96, String.class, "videoThumb", false, "VIDEO_THUMB");
        public final static Property videoThumbTmp = new Property(97, String.class, "videoThumbTmp", false, "VIDEO_THUMB_TMP");
        public final static Property videoThumbKey = new Property(98, String.class, "videoThumbKey", false, "VIDEO_THUMB_KEY");
        public final static Property videoThumbUrl = new Property(99, String.class, "videoThumbUrl", false, "VIDEO_THUMB_URL");
        public final static Property videoWidth = new Property(100, Integer.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property videoHeight = new Property(101, Integer.class, "videoHeight", false, "VIDEO_HEIGHT");
        /**
         * Ordinals 102 to 138 all begin with forward and are all nullable; none of their columns
         * is NOT NULL. A Draft whose forward fields are all null therefore writes 37 NULL columns.
         */
        public final static Property forwardPid = new Property(102, String.class, "forwardPid", false, "FORWARD_PID");
        /**
         * forwardDeleted is a boxed Boolean, unlike the primitive show, asComment and asRepost, so
         * it has three states: null, true and false. bindValues writes null as SQL NULL and the
         * other two as 1 or 0. readEntity restores null only when the column itself is NULL.
         */
        public final static Property forwardDeleted = new Property(103, Boolean.class, "forwardDeleted", false, "FORWARD_DELETED");
        public final static Property forwardUid = new Property(104, String.class, "forwardUid", false, "FORWARD_UID");
        public final static Property forwardNick = new Property(105, String.class, "forwardNick", false, "FORWARD_NICK");
        public final static Property forwardHead = new Property(106, String.class, "forwardHead", false, "FORWARD_HEAD");
        /**
         * forwardType is a boxed Byte, the nullable counterpart of type at ordinal 2. It goes
         * through the same widen-to-long and getShort-then-cast path, but is guarded by a null
         * check on both the write and the read side.
         */
        public final static Property forwardType = new Property(107, Byte.class, "forwardType", false, "FORWARD_TYPE");
        /**
         * forwardLikeCount is a Long, while the like value and the two counts after it are
         * Integers. All four columns are INTEGER, so the Java type alone decides whether
         * readEntity uses getLong or getInt.
         */
        public final static Property forwardLikeCount = new Property(108, Long.class, "forwardLikeCount", false, "FORWARD_LIKE_COUNT");
        public final static Property forwardLikeValue = new Property(109, Integer.class, "forwardLikeValue", false, "FORWARD_LIKE_VALUE");
        public final static Property forwardCommentCount = new Property(110, Integer.class, "forwardCommentCount", false, "FORWARD_COMMENT_COUNT");
        public final static Property forwardForwardCount = new Property(111, Integer.class, "forwardForwardCount", false, "FORWARD_FORWARD_COUNT");
        public final static Property forwardText = new Property(112, String.class, "forwardText", false, "FORWARD_TEXT");
        public final static Property forwardSummary = new Property(113, String.class, "forwardSummary", false, "FORWARD_SUMMARY");
        public final static Property forwardRich = new Property(114, String.class, "forwardRich", false, "FORWARD_RICH");
        /**
         * forwardPic1 to forwardPic9 occupy ordinals 115 to 123, and forwardPic1Large to
         * forwardPic9Large occupy 124 to 132. The Large variant of slot n therefore sits nine
         * ordinals after the plain one; for slot 4 that is 118 + 9 = 127.
         */
        public final static Property forwardPic1 = new Property(115, String.class, "forwardPic1", false, "FORWARD_PIC1");
        public final static Property forwardPic2 = new Property(116, String.class, "forwardPic2", false, "FORWARD_PIC2");
        public final static Property forwardPic3 = new Property(117, String.class, "forwardPic3", false, "FORWARD_PIC3");
        public final static Property forwardPic4 = new Property(118, String.class, "forwardPic4", false, "FORWARD_PIC4");
        public final static Property forwardPic5 = new Property(119, String.class, "forwardPic5", false, "FORWARD_PIC5");
        public final static Property forwardPic6 = new Property(120, String.class, "forwardPic6", false, "FORWARD_PIC6");
        public final static Property forwardPic7 = new Property(121, String.class, "forwardPic7", false, "FORWARD_PIC7");
        public final static Property forwardPic8 = new Property(122, String.class, "forwardPic8", false, "FORWARD_PIC8");
        public final static Property forwardPic9 = new Property(123, String.class, "forwardPic9", false, "FORWARD_PIC9");
        public final static Property forwardPic1Large = new Property(124, String.class, "forwardPic1Large", false, "FORWARD_PIC1_LARGE");
        public final static Property forwardPic2Large = new Property(125, String.class, "forwardPic2Large", false, "FORWARD_PIC2_LARGE");
        public final static Property forwardPic3Large = new Property(126, String.class, "forwardPic3Large", false, "FORWARD_PIC3_LARGE");
        public final static Property forwardPic4Large = new Property(127, String.class, "forwardPic4Large", false, "FORWARD_PIC4_LARGE");
        public final static Property forwardPic5Large = new Property(128, String.class, "forwardPic5Large", false, "FORWARD_PIC5_LARGE");
        public final static Property forwardPic6Large = new Property(129, String.class, "forwardPic6Large", false, "FORWARD_PIC6_LARGE");
        public final static Property forwardPic7Large = new Property(130, String.class, "forwardPic7Large", false, "FORWARD_PIC7_LARGE");
        public final static Property forwardPic8Large = new Property(131, String.class, "forwardPic8Large", false, "FORWARD_PIC8_LARGE");
        public final static Property forwardPic9Large = new Property(132, String.class, "forwardPic9Large", false, "FORWARD_PIC9_LARGE");
        /**
         * forwardVideo and forwardVideoThumb are two plain Strings. The forward group has no
         * counterpart to the twelve-field video block above.
         */
        public final static Property forwardVideo = new Property(133, String.class, "forwardVideo", false, "FORWARD_VIDEO");
        public final static Property forwardVideoThumb = new Property(134, String.class, "forwardVideoThumb", false, "FORWARD_VIDEO_THUMB");
        /**
         * forwardLink, forwardLinkTitle, forwardLinkText and forwardLinkImg are four independent
         * nullable Strings. Nothing here requires a title, text or image when forwardLink is set,
         * or the reverse.
         */
        public final static Property forwardLink = new Property(135, String.class, "forwardLink", false, "FORWARD_LINK");
        public final static Property forwardLinkTitle = new Property(136, String.class, "forwardLinkTitle", false, "FORWARD_LINK_TITLE");
        public final static Property forwardLinkText = new Property(137, String.class, "forwardLinkText", false, "FORWARD_LINK_TEXT");
        /**
         * Ordinal 138 makes this the last column, so the table has 139 columns and the highest
         * bind parameter index is 139.
         */
        public final static Property forwardLinkImg = new Property(138, String.class, "forwardLinkImg", false, "FORWARD_LINK_IMG");
    }


    /**
     * Receives a DaoConfig and a ZensarexDaoSession and hands both unchanged to AbstractDao. The
     * table name and column list are static, so the constructor itself needs nothing else.
     */
    public DraftDao(DaoConfig config, ZensarexDaoSession daoSession) {
        // No schema work happens during construction. createTable has to have been executed on the
        // database separately before this DAO reads or writes.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix is IF NOT EXISTS followed by a space, so calling
        // this on a database that already has DRAFT does nothing instead of failing. When it is
        // false, an existing DRAFT table makes the CREATE statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order, names and types here must match the Properties ordinals: Java strings
        // become TEXT, and long, int, byte and boolean values become INTEGER. Only DRAFT_ID and
        // the five primitive-backed columns TIME, TYPE, SHOW, AS_COMMENT and AS_REPOST carry NOT
        // NULL. Double quotes make every name, including TEXT, TYPE and TIME, a plain identifier.
        // Because DRAFT_ID is PRIMARY KEY NOT NULL UNIQUE, a plain INSERT of an id that already
        // exists violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" +
                "\"DRAFT_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: draftId
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SHOW\" INTEGER NOT NULL ," + // 3: show
                "\"COMMENT_PID\" TEXT," + // 4: commentPid
                "\"REPLY_CID\" TEXT," + // 5: replyCid
                "\"REPLY_REPLY_ID\" TEXT," + // 6: replyReplyId
                "\"TEXT\" TEXT," + // 7: text
                "\"SUMMARY\" TEXT," + // 8: summary
                "\"RICH\" TEXT," + // 9: rich
                "\"COMMENT_UID\" TEXT," + // 10: commentUid
                "\"COMMENT_NICK\" TEXT," + // 11: commentNick
                "\"F_TEXT\" TEXT," + // 12: fText
                "\"F_SUMMARY\" TEXT," + // 13: fSummary
                "\"F_RICH\" TEXT," + // 14: fRich
                "\"C_TEXT\" TEXT," + // 15: cText
                "\"C_SUMMARY\" TEXT," + // 16: cSummary
                "\"C_RICH\" TEXT," + // 17: cRich
                "\"R_TEXT\" TEXT," + // 18: rText
                "\"R_SUMMARY\" TEXT," + // 19: rSummary
                "\"R_RICH\" TEXT," + // 20: rRich
                "\"PLACEID\" TEXT," + // 21: placeid
                "\"PLACE\" TEXT," + // 22: place
                "\"LATITUDE\" TEXT," + // 23: latitude
                "\"LONGITUDE\" TEXT," + // 24: longitude
                "\"AS_COMMENT\" INTEGER NOT NULL ," + // 25: asComment
                "\"AS_REPOST\" INTEGER NOT NULL ," + // 26: asRepost
                "\"PIC1\" TEXT," + // 27: pic1
                "\"PIC1_TMP\" TEXT," + // 28: pic1Tmp
                "\"PIC1_WIDTH\" INTEGER," + // 29: pic1Width
                "\"PIC1_HEIGHT\" INTEGER," + // 30: pic1Height
                "\"PIC1_MIMETYPE\" TEXT," + // 31: pic1Mimetype
                "\"PIC1_KEY\" TEXT," + // 32: pic1Key
                "\"PIC1_URL\" TEXT," + // 33: pic1Url
                "\"PIC2\" TEXT," + // 34: pic2
                "\"PIC2_TMP\" TEXT," + // 35: pic2Tmp
                "\"PIC2_WIDTH\" INTEGER," + // 36: pic2Width
                "\"PIC2_HEIGHT\" INTEGER," + // 37: pic2Height
                "\"PIC2_MIMETYPE\" TEXT," + // 38: pic2Mimetype
                "\"PIC2_KEY\" TEXT," + // 39: pic2Key
                "\"PIC2_URL\" TEXT," + // 40: pic2Url
                "\"PIC3\" TEXT," + // 41: pic3
                "\"PIC3_TMP\" TEXT," + // 42: pic3Tmp
                "\"PIC3_WIDTH\" INTEGER," + // 43: pic3Width
                "\"PIC3_HEIGHT\" INTEGER," + // 44: pic3Height
                "\"PIC3_MIMETYPE\" TEXT," + // 45: pic3Mimetype
                "\"PIC3_KEY\" TEXT," + // 46: pic3Key
                "\"PIC3_URL\" TEXT," + // 47: pic3Url
                "\"PIC4\" TEXT," + // 48: pic4
                "\"PIC4_TMP\" TEXT," + // 49: pic4Tmp
                "\"PIC4_WIDTH\" INTEGER," + // 50: pic4Width
                "\"PIC4_HEIGHT\" INTEGER," + // 51: pic4Height
                "\"PIC4_MIMETYPE\" TEXT," + // 52: pic4Mimetype
                "\"PIC4_KEY\" TEXT," + // 53: pic4Key
                "\"PIC4_URL\" TEXT," + // 54: pic4Url
                "\"PIC5\" TEXT," + // 55: pic5
                "\"PIC5_TMP\" TEXT," + // 56: pic5Tmp
                "\"PIC5_WIDTH\" INTEGER," + // 57: pic5Width
                "\"PIC5_HEIGHT\" INTEGER," + // 58: pic5Height
                "\"PIC5_MIMETYPE\" TEXT," + // 59: pic5Mimetype
                "\"PIC5_KEY\" TEXT," + // 60: pic5Key
                "\"PIC5_URL\" TEXT," + // 61: pic5Url
                "\"PIC6\" TEXT," + // 62: pic6
                "\"PIC6_TMP\" TEXT," + // 63: pic6Tmp
                "\"PIC6_WIDTH\" INTEGER," + // 64: pic6Width
                "\"PIC6_HEIGHT\" INTEGER," + // 65: pic6Height
                "\"PIC6_MIMETYPE\" TEXT," + // 66: pic6Mimetype
                "\"PIC6_KEY\" TEXT," + // 67: pic6Key
                "\"PIC6_URL\" TEXT," + // 68: pic6Url
                "\"PIC7\" TEXT," + // 69: pic7
                "\"PIC7_TMP\" TEXT," + // 70: pic7Tmp
                "\"PIC7_WIDTH\" INTEGER," + // 71: pic7Width
                "\"PIC7_HEIGHT\" INTEGER," + // 72: pic7Height
                "\"PIC7_MIMETYPE\" TEXT," + // 73: pic7Mimetype
                "\"PIC7_KEY\" TEXT," + // 74: pic7Key
                "\"PIC7_URL\" TEXT," + // 75: pic7Url
                "\"PIC8\" TEXT," + // 76: pic8
                "\"PIC8_TMP\" TEXT," + // 77: pic8Tmp
                "\"PIC8_WIDTH\" INTEGER," + // 78: pic8Width
                "\"PIC8_HEIGHT\" INTEGER," + // 79: pic8Height
                "\"PIC8_MIMETYPE\" TEXT," + // 80: pic8Mimetype
                "\"PIC8_KEY\" TEXT," + // 81: pic8Key
                "\"PIC8_URL\" TEXT," + // 82: pic8Url
                "\"PIC9\" TEXT," + // 83: pic9
                "\"PIC9_TMP\" TEXT," + // 84: pic9Tmp
                "\"PIC9_WIDTH\" INTEGER," + // 85: pic9Width
                "\"PIC9_HEIGHT\" INTEGER," + // 86: pic9Height
                "\"PIC9_MIMETYPE\" TEXT," + // 87: pic9Mimetype
                "\"PIC9_KEY\" TEXT," + // 88: pic9Key
                "\"PIC9_URL\" TEXT," + // 89: pic9Url
                "\"VIDEO\" TEXT," + // 90: video
                "\"VIDEO_TMP\" TEXT," + // 91: videoTmp
                "\"VIDEO_MIMETYPE\" TEXT," + // 92: videoMimetype
                "\"VIDEO_DUR\" INTEGER," + // 93: videoDur
                "\"VIDEO_KEY\" TEXT," + // 94: videoKey
                "\"VIDEO_URL\" TEXT," + // 95: videoUrl
                "\"VIDEO_THUMB\" TEXT," + // 96: videoThumb
                "\"VIDEO_THUMB_TMP\" TEXT," + // 97: videoThumbTmp
                "\"VIDEO_THUMB_KEY\" TEXT," + // 98: videoThumbKey
                "\"VIDEO_THUMB_URL\" TEXT," + // 99: videoThumbUrl
                "\"VIDEO_WIDTH\" INTEGER," + // 100: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER," + // 101: videoHeight
                "\"FORWARD_PID\" TEXT," + // 102: forwardPid
                "\"FORWARD_DELETED\" INTEGER," + // 103: forwardDeleted
                "\"FORWARD_UID\" TEXT," + // 104: forwardUid
                "\"FORWARD_NICK\" TEXT," + // 105: forwardNick
                "\"FORWARD_HEAD\" TEXT," + // 106: forwardHead
                "\"FORWARD_TYPE\" INTEGER," + // 107: forwardType
                "\"FORWARD_LIKE_COUNT\" INTEGER," + // 108: forwardLikeCount
                "\"FORWARD_LIKE_VALUE\" INTEGER," + // 109: forwardLikeValue
                "\"FORWARD_COMMENT_COUNT\" INTEGER," + // 110: forwardCommentCount
                "\"FORWARD_FORWARD_COUNT\" INTEGER," + // 111: forwardForwardCount
                "\"FORWARD_TEXT\" TEXT," + // 112: forwardText
                "\"FORWARD_SUMMARY\" TEXT," + // 113: forwardSummary
                "\"FORWARD_RICH\" TEXT," + // 114: forwardRich
                "\"FORWARD_PIC1\" TEXT," + // 115: forwardPic1
                "\"FORWARD_PIC2\" TEXT," + // 116: forwardPic2
                "\"FORWARD_PIC3\" TEXT," + // 117: forwardPic3
                "\"FORWARD_PIC4\" TEXT," + // 118: forwardPic4
                "\"FORWARD_PIC5\" TEXT," + // 119: forwardPic5
                "\"FORWARD_PIC6\" TEXT," + // 120: forwardPic6
                "\"FORWARD_PIC7\" TEXT," + // 121: forwardPic7
                "\"FORWARD_PIC8\" TEXT," + // 122: forwardPic8
                "\"FORWARD_PIC9\" TEXT," + // 123: forwardPic9
                "\"FORWARD_PIC1_LARGE\" TEXT," + // 124: forwardPic1Large
                "\"FORWARD_PIC2_LARGE\" TEXT," + // 125: forwardPic2Large
                "\"FORWARD_PIC3_LARGE\" TEXT," + // 126: forwardPic3Large
                "\"FORWARD_PIC4_LARGE\" TEXT," + // 127: forwardPic4Large
                "\"FORWARD_PIC5_LARGE\" TEXT," + // 128: forwardPic5Large
                "\"FORWARD_PIC6_LARGE\" TEXT," + // 129: forwardPic6Large
                "\"FORWARD_PIC7_LARGE\" TEXT," + // 130: forwardPic7Large
                "\"FORWARD_PIC8_LARGE\" TEXT," + // 131: forwardPic8Large
                "\"FORWARD_PIC9_LARGE\" TEXT," + // 132: forwardPic9Large
                "\"FORWARD_VIDEO\" TEXT," + // 133: forwardVideo
                "\"FORWARD_VIDEO_THUMB\" TEXT," + // 134: forwardVideoThumb
                "\"FORWARD_LINK\" TEXT," + // 135: forwardLink
                "\"FORWARD_LINK_TITLE\" TEXT," + // 136: forwardLinkTitle
                "\"FORWARD_LINK_TEXT\" TEXT," + // 137: forwardLinkText
                "\"FORWARD_LINK_IMG\" TEXT);"); // 138: forwardLinkImg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table a no-op; without it, SQLite reports an error
        // for a missing table. Dropping removes the table together with every stored row, and
        // createTable must run again before the DAO can be used.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    /**
     * Copies one Draft into the parameters of a prepared statement that AbstractDao then executes.
     * The parameter index is always the property ordinal plus one, because SQLite parameters are
     * 1-based while ordinals start at 0. For example, pic1Width has ordinal 29 and is bound at 30.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        // The same statement object can be bound for many entities, so the previous values must be
        // cleared first. A null field below is simply left unbound, and after clearBindings an
        // unbound parameter is NULL, which is how null values reach the table. Without this call,
        // a null field would inherit whatever the previous Draft bound at that index.
        stmt.clearBindings();
        // The key is bound without the null check the optional strings get. DRAFT_ID is NOT NULL,
        // so a Draft needs its id set before it is written.
        stmt.bindString(1, entity.getDraftId());
        // getTime returns a primitive long, which is bound as is at parameter 2; no conversion or
        // null check is involved.
        stmt.bindLong(2, entity.getTime());
        // The byte is widened to long and keeps its sign. A type of -3 is stored as the integer
        // -3, and readEntity's getShort-then-cast turns it back into -3.
        stmt.bindLong(3, (long) entity.getType());
        // The boolean becomes 1L or 0L because SQLite has no separate boolean storage. readEntity
        // maps any non-zero stored value back to true.
        stmt.bindLong(4, entity.isShow() ? 1L : 0L);

        // Each optional String follows this pattern: read the getter once into a local, bind it
        // only if it is non-null, and otherwise leave the parameter cleared so it stays NULL. An
        // empty string is non-null and is stored as empty TEXT, not as NULL.
        String commentPid = entity.getCommentPid();
        if (commentPid != null) {
            stmt.bindString(5, commentPid);
        }

        String replyCid = entity.getReplyCid();
        if (replyCid != null) {
            stmt.bindString(6, replyCid);
        }

        String replyReplyId = entity.getReplyReplyId();
        if (replyReplyId != null) {
            stmt.bindString(7, replyReplyId);
        }

        // text at parameter 8, with summary and rich after it, keeps the one-off index arithmetic
        // as literal numbers. If a column is inserted earlier in the list, every literal index
        // from that point on must be raised by one, both here and in the other bindValues
        // overload.
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(9, summary);
        }

        String rich = entity.getRich();
        if (rich != null) {
            stmt.bindString(10, rich);
        }

        String commentUid = entity.getCommentUid();
        if (commentUid != null) {
            stmt.bindString(11, commentUid);
        }

        String commentNick = entity.getCommentNick();
        if (commentNick != null) {
            stmt.bindString(12, commentNick);
        }

        String fText = entity.getFText();
        if (fText != null) {
            stmt.bindString(13, fText);
        }

        String fSummary = entity.getFSummary();
        if (fSummary != null) {
            stmt.bindString(14, fSummary);
        }

        String fRich = entity.getFRich();
        if (fRich != null) {
            stmt.bindString(15, fRich);
        }

        String cText = entity.getCText();
        if (cText != null) {
            stmt.bindString(16, cText);
        }

        String cSummary = entity.getCSummary();
        if (cSummary != null) {
            stmt.bindString(17, cSummary);
        }

        String cRich = entity.getCRich();
        if (cRich != null) {
            stmt.bindString(18, cRich);
        }

        String rText = entity.getRText();
        if (rText != null) {
            stmt.bindString(19, rText);
        }

        String rSummary = entity.getRSummary();
        if (rSummary != null) {
            stmt.bindString(20, rSummary);
        }

        String rRich = entity.getRRich();
        if (rRich != null) {
            stmt.bindString(21, rRich);
        }

        String placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindString(22, placeid);
        }

        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(23, place);
        }

        // Coordinates are bound with bindString, so the exact characters the entity holds are
        // stored. No floating-point rounding happens on the way in.
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(24, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(25, longitude);
        }
        // asComment and asRepost are primitive booleans, so they are bound without a check at
        // parameters 26 and 27 and are never left NULL by this method.
        stmt.bindLong(26, entity.isAsComment() ? 1L : 0L);
        stmt.bindLong(27, entity.isAsRepost() ? 1L : 0L);

        // The first picture slot starts at parameter 28. Slot n's parameters run from 28 + 7 × (n
        // − 1) to 34 + 7 × (n − 1), so slot 9 ends at 90, just before video at 91.
        String pic1 = entity.getPic1();
        if (pic1 != null) {
            stmt.bindString(28, pic1);
        }

        String pic1Tmp = entity.getPic1Tmp();
        if (pic1Tmp != null) {
            stmt.bindString(29, pic1Tmp);
        }

        // Boxed Integer dimensions are checked for null before binding. bindLong takes a long, so
        // a non-null Integer is unboxed and widened. The check has to come first because unboxing
        // a null Integer throws NullPointerException.
        Integer pic1Width = entity.getPic1Width();
        if (pic1Width != null) {
            stmt.bindLong(30, pic1Width);
        }

        Integer pic1Height = entity.getPic1Height();
        if (pic1Height != null) {
            stmt.bindLong(31, pic1Height);
        }

        String pic1Mimetype = entity.getPic1Mimetype();
        if (pic1Mimetype != null) {
            stmt.bindString(32, pic1Mimetype);
        }

        String pic1Key = entity.getPic1Key();
        if (pic1Key != null) {
            stmt.bindString(33, pic1Key);
        }

        String pic1Url = entity.getPic1Url();
        if (pic1Url != null) {
            stmt.bindString(34, pic1Url);
        }

        // Slot 2 repeats the slot 1 pattern seven parameters later: pic2 at 35 is pic1's 28 plus
        // 7.
        String pic2 = entity.getPic2();
        if (pic2 != null) {
            stmt.bindString(35, pic2);
        }

        String pic2Tmp = entity.getPic2Tmp();
        if (pic2Tmp != null) {
            stmt.bindString(36, pic2Tmp);
        }

        Integer pic2Width = entity.getPic2Width();
        if (pic2Width != null) {
            stmt.bindLong(37, pic2Width);
        }

        Integer pic2Height = entity.getPic2Height();
        if (pic2Height != null) {
            stmt.bindLong(38, pic2Height);
        }

        String pic2Mimetype = entity.getPic2Mimetype();
        if (pic2Mimetype != null) {
            stmt.bindString(39, pic2Mimetype);
        }

        String pic2Key = entity.getPic2Key();
        if (pic2Key != null) {
            stmt.bindString(40, pic2Key);
        }

        String pic2Url = entity.getPic2Url();
        if (pic2Url != null) {
            stmt.bindString(41, pic2Url);
        }

        String pic3 = entity.getPic3();
        if (pic3 != null) {
            stmt.bindString(42, pic3);
        }

        String pic3Tmp = entity.getPic3Tmp();
        if (pic3Tmp != null) {
            stmt.bindString(43, pic3Tmp);
        }

        Integer pic3Width = entity.getPic3Width();
        if (pic3Width != null) {
            stmt.bindLong(44, pic3Width);
        }

        Integer pic3Height = entity.getPic3Height();
        if (pic3Height != null) {
            stmt.bindLong(45, pic3Height);
        }

        String pic3Mimetype = entity.getPic3Mimetype();
        if (pic3Mimetype != null) {
            stmt.bindString(46, pic3Mimetype);
        }

        String pic3Key = entity.getPic3Key();
        if (pic3Key != null) {
            stmt.bindString(47, pic3Key);
        }

        String pic3Url = entity.getPic3Url();
        if (pic3Url != null) {
            stmt.bindString(48, pic3Url);
        }

        String pic4 = entity.getPic4();
        if (pic4 != null) {
            stmt.bindString(49, pic4);
        }

        String pic4Tmp = entity.getPic4Tmp();
        if (pic4Tmp != null) {
            stmt.bindString(50, pic4Tmp);
        }

        Integer pic4Width = entity.getPic4Width();
        if (pic4Width != null) {
            stmt.bindLong(51, pic4Width);
        }

        Integer pic4Height = entity.getPic4Height();
        if (pic4Height != null) {
            stmt.bindLong(52, pic4Height);
        }

        String pic4Mimetype = entity.getPic4Mimetype();
        if (pic4Mimetype != null) {
            stmt.bindString(53, pic4Mimetype);
        }

        String pic4Key = entity.getPic4Key();
        if (pic4Key != null) {
            stmt.bindString(54, pic4Key);
        }

        String pic4Url = entity.getPic4Url();
        if (pic4Url != null) {
            stmt.bindString(55, pic4Url);
        }

        String pic5 = entity.getPic5();
        if (pic5 != null) {
            stmt.bindString(56, pic5);
        }

        String pic5Tmp = entity.getPic5Tmp();
        if (pic5Tmp != null) {
            stmt.bindString(57, pic5Tmp);
        }

        Integer pic5Width = entity.getPic5Width();
        if (pic5Width != null) {
            stmt.bindLong(58, pic5Width);
        }

        Integer pic5Height = entity.getPic5Height();
        if (pic5Height != null) {
            stmt.bindLong(59, pic5Height);
        }

        String pic5Mimetype = entity.getPic5Mimetype();
        if (pic5Mimetype != null) {
            stmt.bindString(60, pic5Mimetype);
        }

        String pic5Key = entity.getPic5Key();
        if (pic5Key != null) {
            stmt.bindString(61, pic5Key);
        }

        String pic5Url = entity.getPic5Url();
        if (pic5Url != null) {
            stmt.bindString(62, pic5Url);
        }

        String pic6 = entity.getPic6();
        if (pic6 != null) {
            stmt.bindString(63, pic6);
        }

        String pic6Tmp = entity.getPic6Tmp();
        if (pic6Tmp != null) {
            stmt.bindString(64, pic6Tmp);
        }

        Integer pic6Width = entity.getPic6Width();
        if (pic6Width != null) {
            stmt.bindLong(65, pic6Width);
        }

        Integer pic6Height = entity.getPic6Height();
        if (pic6Height != null) {
            stmt.bindLong(66, pic6Height);
        }

        String pic6Mimetype = entity.getPic6Mimetype();
        if (pic6Mimetype != null) {
            stmt.bindString(67, pic6Mimetype);
        }

        String pic6Key = entity.getPic6Key();
        if (pic6Key != null) {
            stmt.bindString(68, pic6Key);
        }

        String pic6Url = entity.getPic6Url();
        if (pic6Url != null) {
            stmt.bindString(69, pic6Url);
        }

        String pic7 = entity.getPic7();
        if (pic7 != null) {
            stmt.bindString(70, pic7);
        }

        String pic7Tmp = entity.getPic7Tmp();
        if (pic7Tmp != null) {
            stmt.bindString(71, pic7Tmp);
        }

        Integer pic7Width = entity.getPic7Width();
        if (pic7Width != null) {
            stmt.bindLong(72, pic7Width);
        }

        Integer pic7Height = entity.getPic7Height();
        if (pic7Height != null) {
            stmt.bindLong(73, pic7Height);
        }

        String pic7Mimetype = entity.getPic7Mimetype();
        if (pic7Mimetype != null) {
            stmt.bindString(74, pic7Mimetype);
        }

        String pic7Key = entity.getPic7Key();
        if (pic7Key != null) {
            stmt.bindString(75, pic7Key);
        }

        String pic7Url = entity.getPic7Url();
        if (pic7Url != null) {
            stmt.bindString(76, pic7Url);
        }

        String pic8 = entity.getPic8();
        if (pic8 != null) {
            stmt.bindString(77, pic8);
        }

        String pic8Tmp = entity.getPic8Tmp();
        if (pic8Tmp != null) {
            stmt.bindString(78, pic8Tmp);
        }

        Integer pic8Width = entity.getPic8Width();
        if (pic8Width != null) {
            stmt.bindLong(79, pic8Width);
        }

        Integer pic8Height = entity.getPic8Height();
        if (pic8Height != null) {
            stmt.bindLong(80, pic8Height);
        }

        String pic8Mimetype = entity.getPic8Mimetype();
        if (pic8Mimetype != null) {
            stmt.bindString(81, pic8Mimetype);
        }

        String pic8Key = entity.getPic8Key();
        if (pic8Key != null) {
            stmt.bindString(82, pic8Key);
        }

        String pic8Url = entity.getPic8Url();
        if (pic8Url != null) {
            stmt.bindString(83, pic8Url);
        }

        String pic9 = entity.getPic9();
        if (pic9 != null) {
            stmt.bindString(84, pic9);
        }

        String pic9Tmp = entity.getPic9Tmp();
        if (pic9Tmp != null) {
            stmt.bindString(85, pic9Tmp);
        }

        Integer pic9Width = entity.getPic9Width();
        if (pic9Width != null) {
            stmt.bindLong(86, pic9Width);
        }

        Integer pic9Height = entity.getPic9Height();
        if (pic9Height != null) {
            stmt.bindLong(87, pic9Height);
        }

        String pic9Mimetype = entity.getPic9Mimetype();
        if (pic9Mimetype != null) {
            stmt.bindString(88, pic9Mimetype);
        }

        String pic9Key = entity.getPic9Key();
        if (pic9Key != null) {
            stmt.bindString(89, pic9Key);
        }

        String pic9Url = entity.getPic9Url();
        if (pic9Url != null) {
            stmt.bindString(90, pic9Url);
        }

        // The video block binds parameters 91 to 102, which are its ordinals 90 to 101 plus one.
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(91, video);
        }

        String videoTmp = entity.getVideoTmp();
        if (videoTmp != null) {
            stmt.bindString(92, videoTmp);
        }

        String videoMimetype = entity.getVideoMimetype();
        if (videoMimetype != null) {
            stmt.bindString(93, videoMimetype);
        }

        // videoDur is a boxed Long. After the null check it is unboxed straight into bindLong with
        // no narrowing, so any 64-bit value is kept.
        Long videoDur = entity.getVideoDur();
        if (videoDur != null) {
            stmt.bindLong(94, videoDur);
        }

        String videoKey = entity.getVideoKey();
        if (videoKey != null) {
            stmt.bindString(95, videoKey);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(96, videoUrl);
        }

        String videoThumb = entity.getVideoThumb();
        if (videoThumb != null) {
            stmt.bindString(97, videoThumb);
        }

        String videoThumbTmp = entity.getVideoThumbTmp();
        if (videoThumbTmp != null) {
            stmt.bindString(98, videoThumbTmp);
        }

        String videoThumbKey = entity.getVideoThumbKey();
        if (videoThumbKey != null) {
            stmt.bindString(99, videoThumbKey);
        }

        String videoThumbUrl = entity.getVideoThumbUrl();
        if (videoThumbUrl != null) {
            stmt.bindString(100, videoThumbUrl);
        }

        Integer videoWidth = entity.getVideoWidth();
        if (videoWidth != null) {
            stmt.bindLong(101, videoWidth);
        }

        Integer videoHeight = entity.getVideoHeight();
        if (videoHeight != null) {
            stmt.bindLong(102, videoHeight);
        }

        // The forward group binds parameters 103 to 139. Every field in it is optional and is
        // guarded the same way as the strings above.
        String forwardPid = entity.getForwardPid();
        if (forwardPid != null) {
            stmt.bindString(103, forwardPid);
        }

        // A null Boolean leaves FORWARD_DELETED NULL, which is distinct from false stored as 0.
        // Only after the null check is the Boolean unboxed to choose 1L or 0L.
        Boolean forwardDeleted = entity.getForwardDeleted();
        if (forwardDeleted != null) {
            stmt.bindLong(104, forwardDeleted ? 1L : 0L);
        }

        String forwardUid = entity.getForwardUid();
        if (forwardUid != null) {
            stmt.bindString(105, forwardUid);
        }

        String forwardNick = entity.getForwardNick();
        if (forwardNick != null) {
            stmt.bindString(106, forwardNick);
        }

        String forwardHead = entity.getForwardHead();
        if (forwardHead != null) {
            stmt.bindString(107, forwardHead);
        }

        // The cast unboxes the Byte and widens it to long, so negative values stay negative; a
        // forwardType of -1 is stored as -1.
        Byte forwardType = entity.getForwardType();
        if (forwardType != null) {
            stmt.bindLong(108, (long) forwardType);
        }

        // forwardLikeCount goes in as a full long. The three counts after it are Integers widened
        // to long, so all four land in INTEGER columns, and only the range their Java types allow
        // differs.
        Long forwardLikeCount = entity.getForwardLikeCount();
        if (forwardLikeCount != null) {
            stmt.bindLong(109, forwardLikeCount);
        }

        Integer forwardLikeValue = entity.getForwardLikeValue();
        if (forwardLikeValue != null) {
            stmt.bindLong(110, forwardLikeValue);
        }

        Integer forwardCommentCount = entity.getForwardCommentCount();
        if (forwardCommentCount != null) {
            stmt.bindLong(111, forwardCommentCount);
        }

        Integer forwardForwardCount = entity.getForwardForwardCount();
        if (forwardForwardCount != null) {
            stmt.bindLong(112, forwardForwardCount);
        }

        String forwardText = entity.getForwardText();
        if (forwardText != null) {
            stmt.bindString(113, forwardText);
        }

        String forwardSummary = entity.getForwardSummary();
        if (forwardSummary != null) {
            stmt.bindString(114, forwardSummary);
        }

        String forwardRich = entity.getForwardRich();
        if (forwardRich != null) {
            stmt.bindString(115, forwardRich);
        }

        // The nine forwardPic strings bind at 116 to 124 and their Large counterparts at 125 to
        // 133. The Large index for slot n is the plain index plus nine, as with 119 and 128 for
        // slot 4.
        String forwardPic1 = entity.getForwardPic1();
        if (forwardPic1 != null) {
            stmt.bindString(116, forwardPic1);
        }

        String forwardPic2 = entity.getForwardPic2();
        if (forwardPic2 != null) {
            stmt.bindString(117, forwardPic2);
        }

        String forwardPic3 = entity.getForwardPic3();
        if (forwardPic3 != null) {
            stmt.bindString(118, forwardPic3);
        }

        String forwardPic4 = entity.getForwardPic4();
        if (forwardPic4 != null) {
            stmt.bindString(119, forwardPic4);
        }

        String forwardPic5 = entity.getForwardPic5();
        if (forwardPic5 != null) {
            stmt.bindString(120, forwardPic5);
        }

        String forwardPic6 = entity.getForwardPic6();
        if (forwardPic6 != null) {
            stmt.bindString(121, forwardPic6);
        }

        String forwardPic7 = entity.getForwardPic7();
        if (forwardPic7 != null) {
            stmt.bindString(122, forwardPic7);
        }

        String forwardPic8 = entity.getForwardPic8();
        if (forwardPic8 != null) {
            stmt.bindString(123, forwardPic8);
        }

        String forwardPic9 = entity.getForwardPic9();
        if (forwardPic9 != null) {
            stmt.bindString(124, forwardPic9);
        }

        String forwardPic1Large = entity.getForwardPic1Large();
        if (forwardPic1Large != null) {
            stmt.bindString(125, forwardPic1Large);
        }

        String forwardPic2Large = entity.getForwardPic2Large();
        if (forwardPic2Large != null) {
            stmt.bindString(126, forwardPic2Large);
        }

        String forwardPic3Large = entity.getForwardPic3Large();
        if (forwardPic3Large != null) {
            stmt.bindString(127, forwardPic3Large);
        }

        String forwardPic4Large = entity.getForwardPic4Large();
        if (forwardPic4Large != null) {
            stmt.bindString(128, forwardPic4Large);
        }

        String forwardPic5Large = entity.getForwardPic5Large();
        if (forwardPic5Large != null) {
            stmt.bindString(129, forwardPic5Large);
        }

        String forwardPic6Large = entity.getForwardPic6Large();
        if (forwardPic6Large != null) {
            stmt.bindString(130, forwardPic6Large);
        }

        String forwardPic7Large = entity.getForwardPic7Large();
        if (forwardPic7Large != null) {
            stmt.bindString(131, forwardPic7Large);
        }

        String forwardPic8Large = entity.getForwardPic8Large();
        if (forwardPic8Large != null) {
            stmt.bindString(132, forwardPic8Large);
        }

        String forwardPic9Large = entity.getForwardPic9Large();
        if (forwardPic9Large != null) {
            stmt.bindString(133, forwardPic9Large);
        }

        String forwardVideo = entity.getForwardVideo();
        if (forwardVideo != null) {
            stmt.bindString(134, forwardVideo);
        }

        String forwardVideoThumb = entity.getForwardVideoThumb();
        if (forwardVideoThumb != null) {
            stmt.bindString(135, forwardVideoThumb);
        }

        String forwardLink = entity.getForwardLink();
        if (forwardLink != null) {
            stmt.bindString(136, forwardLink);
        }

        String forwardLinkTitle = entity.getForwardLinkTitle();
        if (forwardLinkTitle != null) {
            stmt.bindString(137, forwardLinkTitle);
        }

        String forwardLinkText = entity.getForwardLinkText();
        if (forwardLinkText != null) {
            stmt.bindString(138, forwardLinkText);
        }

        // forwardLinkImg at parameter 139 is the last bind, so the statement being filled has to
        // have 139 placeholders, one for each column in createTable.
        String forwardLinkImg = entity.getForwardLinkImg();
        if (forwardLinkImg != null) {
            stmt.bindString(139, forwardLinkImg);
        }
    }

    /**
     * Performs the same mapping as the DatabaseStatement overload above, but on Android's
     * SQLiteStatement directly, and AbstractDao can call either one. Both bodies have to stay
     * identical index for index. Otherwise, rows written through one path would read back
     * differently from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        // For example, if Draft A with text "hi" and then Draft B with null text are bound through
        // this statement, clearing here is what makes B's TEXT column NULL instead of "hi".
        stmt.clearBindings();
        // As in the other overload, a null draftId reaches bindString unchecked. Android's
        // SQLiteStatement rejects a null string argument with IllegalArgumentException, so the id
        // has to be set beforehand.
        stmt.bindString(1, entity.getDraftId());
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, (long) entity.getType());
        stmt.bindLong(4, entity.isShow() ? 1L : 0L);

        // Parameters 5 to 25 hold the optional strings from commentPid to longitude, with the same
        // indexes as in the DatabaseStatement version.
        String commentPid = entity.getCommentPid();
        if (commentPid != null) {
            stmt.bindString(5, commentPid);
        }

        String replyCid = entity.getReplyCid();
        if (replyCid != null) {
            stmt.bindString(6, replyCid);
        }

        String replyReplyId = entity.getReplyReplyId();
        if (replyReplyId != null) {
            stmt.bindString(7, replyReplyId);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(9, summary);
        }

        String rich = entity.getRich();
        if (rich != null) {
            stmt.bindString(10, rich);
        }

        String commentUid = entity.getCommentUid();
        if (commentUid != null) {
            stmt.bindString(11, commentUid);
        }

        String commentNick = entity.getCommentNick();
        if (commentNick != null) {
            stmt.bindString(12, commentNick);
        }

        String fText = entity.getFText();
        if (fText != null) {
            stmt.bindString(13, fText);
        }

        String fSummary = entity.getFSummary();
        if (fSummary != null) {
            stmt.bindString(14, fSummary);
        }

        String fRich = entity.getFRich();
        if (fRich != null) {
            stmt.bindString(15, fRich);
        }

        String cText = entity.getCText();
        if (cText != null) {
            stmt.bindString(16, cText);
        }

        String cSummary = entity.getCSummary();
        if (cSummary != null) {
            stmt.bindString(17, cSummary);
        }

        String cRich = entity.getCRich();
        if (cRich != null) {
            stmt.bindString(18, cRich);
        }

        String rText = entity.getRText();
        if (rText != null) {
            stmt.bindString(19, rText);
        }

        String rSummary = entity.getRSummary();
        if (rSummary != null) {
            stmt.bindString(20, rSummary);
        }

        String rRich = entity.getRRich();
        if (rRich != null) {
            stmt.bindString(21, rRich);
        }

        String placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindString(22, placeid);
        }

        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(23, place);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(24, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(25, longitude);
        }
        // Parameters 26 and 27 hold the two non-null flags, between the location strings that end
        // at 25 and the first picture at 28.
        stmt.bindLong(26, entity.isAsComment() ? 1L : 0L);
        stmt.bindLong(27, entity.isAsRepost() ? 1L : 0L);

        // Picture slot parameters 28 to 90 line up with ordinals 27 to 89, exactly as in the first
        // overload.
        String pic1 = entity.getPic1();
        if (pic1 != null) {
            stmt.bindString(28, pic1);
        }

        String pic1Tmp = entity.getPic1Tmp();
        if (pic1Tmp != null) {
            stmt.bindString(29, pic1Tmp);
        }

        Integer pic1Width = entity.getPic1Width();
        if (pic1Width != null) {
            stmt.bindLong(30, pic1Width);
        }

        Integer pic1Height = entity.getPic1Height();
        if (pic1Height != null) {
            stmt.bindLong(31, pic1Height);
        }

        String pic1Mimetype = entity.getPic1Mimetype();
        if (pic1Mimetype != null) {
            stmt.bindString(32, pic1Mimetype);
        }

        String pic1Key = entity.getPic1Key();
        if (pic1Key != null) {
            stmt.bindString(33, pic1Key);
        }

        String pic1Url = entity.getPic1Url();
        if (pic1Url != null) {
            stmt.bindString(34, pic1Url);
        }

        String pic2 = entity.getPic2();
        if (pic2 != null) {
            stmt.bindString(35, pic2);
        }

        String pic2Tmp = entity.getPic2Tmp();
        if (pic2Tmp != null) {
            stmt.bindString(36, pic2Tmp);
        }

        Integer pic2Width = entity.getPic2Width();
        if (pic2Width != null) {
            stmt.bindLong(37, pic2Width);
        }

        Integer pic2Height = entity.getPic2Height();
        if (pic2Height != null) {
            stmt.bindLong(38, pic2Height);
        }

        String pic2Mimetype = entity.getPic2Mimetype();
        if (pic2Mimetype != null) {
            stmt.bindString(39, pic2Mimetype);
        }

        String pic2Key = entity.getPic2Key();
        if (pic2Key != null) {
            stmt.bindString(40, pic2Key);
        }

        String pic2Url = entity.getPic2Url();
        if (pic2Url != null) {
            stmt.bindString(41, pic2Url);
        }

        String pic3 = entity.getPic3();
        if (pic3 != null) {
            stmt.bindString(42, pic3);
        }

        String pic3Tmp = entity.getPic3Tmp();
        if (pic3Tmp != null) {
            stmt.bindString(43, pic3Tmp);
        }

        Integer pic3Width = entity.getPic3Width();
        if (pic3Width != null) {
            stmt.bindLong(44, pic3Width);
        }

        Integer pic3Height = entity.getPic3Height();
        if (pic3Height != null) {
            stmt.bindLong(45, pic3Height);
        }

        String pic3Mimetype = entity.getPic3Mimetype();
        if (pic3Mimetype != null) {
            stmt.bindString(46, pic3Mimetype);
        }

        String pic3Key = entity.getPic3Key();
        if (pic3Key != null) {
            stmt.bindString(47, pic3Key);
        }

        String pic3Url = entity.getPic3Url();
        if (pic3Url != null) {
            stmt.bindString(48, pic3Url);
        }

        String pic4 = entity.getPic4();
        if (pic4 != null) {
            stmt.bindString(49, pic4);
        }

        String pic4Tmp = entity.getPic4Tmp();
        if (pic4Tmp != null) {
            stmt.bindString(50, pic4Tmp);
        }

        Integer pic4Width = entity.getPic4Width();
        if (pic4Width != null) {
            stmt.bindLong(51, pic4Width);
        }

        Integer pic4Height = entity.getPic4Height();
        if (pic4Height != null) {
            stmt.bindLong(52, pic4Height);
        }

        String pic4Mimetype = entity.getPic4Mimetype();
        if (pic4Mimetype != null) {
            stmt.bindString(53, pic4Mimetype);
        }

        String pic4Key = entity.getPic4Key();
        if (pic4Key != null) {
            stmt.bindString(54, pic4Key);
        }

        String pic4Url = entity.getPic4Url();
        if (pic4Url != null) {
            stmt.bindString(55, pic4Url);
        }

        String pic5 = entity.getPic5();
        if (pic5 != null) {
            stmt.bindString(56, pic5);
        }

        String pic5Tmp = entity.getPic5Tmp();
        if (pic5Tmp != null) {
            stmt.bindString(57, pic5Tmp);
        }

        Integer pic5Width = entity.getPic5Width();
        if (pic5Width != null) {
            stmt.bindLong(58, pic5Width);
        }

        Integer pic5Height = entity.getPic5Height();
        if (pic5Height != null) {
            stmt.bindLong(59, pic5Height);
        }

        String pic5Mimetype = entity.getPic5Mimetype();
        if (pic5Mimetype != null) {
            stmt.bindString(60, pic5Mimetype);
        }

        String pic5Key = entity.getPic5Key();
        if (pic5Key != null) {
            stmt.bindString(61, pic5Key);
        }

        String pic5Url = entity.getPic5Url();
        if (pic5Url != null) {
            stmt.bindString(62, pic5Url);
        }

        String pic6 = entity.getPic6();
        if (pic6 != null) {
            stmt.bindString(63, pic6);
        }

        String pic6Tmp = entity.getPic6Tmp();
        if (pic6Tmp != null) {
            stmt.bindString(64, pic6Tmp);
        }

        Integer pic6Width = entity.getPic6Width();
        if (pic6Width != null) {
            stmt.bindLong(65, pic6Width);
        }

        Integer pic6Height = entity.getPic6Height();
        if (pic6Height != null) {
            stmt.bindLong(66, pic6Height);
        }

        String pic6Mimetype = entity.getPic6Mimetype();
        if (pic6Mimetype != null) {
            stmt.bindString(67, pic6Mimetype);
        }

        String pic6Key = entity.getPic6Key();
        if (pic6Key != null) {
            stmt.bindString(68, pic6Key);
        }

        String pic6Url = entity.getPic6Url();
        if (pic6Url != null) {
            stmt.bindString(69, pic6Url);
        }

        String pic7 = entity.getPic7();
        if (pic7 != null) {
            stmt.bindString(70, pic7);
        }

        String pic7Tmp = entity.getPic7Tmp();
        if (pic7Tmp != null) {
            stmt.bindString(71, pic7Tmp);
        }

        Integer pic7Width = entity.getPic7Width();
        if (pic7Width != null) {
            stmt.bindLong(72, pic7Width);
        }

        Integer pic7Height = entity.getPic7Height();
        if (pic7Height != null) {
            stmt.bindLong(73, pic7Height);
        }

        String pic7Mimetype = entity.getPic7Mimetype();
        if (pic7Mimetype != null) {
            stmt.bindString(74, pic7Mimetype);
        }

        String pic7Key = entity.getPic7Key();
        if (pic7Key != null) {
            stmt.bindString(75, pic7Key);
        }

        String pic7Url = entity.getPic7Url();
        if (pic7Url != null) {
            stmt.bindString(76, pic7Url);
        }

        String pic8 = entity.getPic8();
        if (pic8 != null) {
            stmt.bindString(77, pic8);
        }

        String pic8Tmp = entity.getPic8Tmp();
        if (pic8Tmp != null) {
            stmt.bindString(78, pic8Tmp);
        }

        Integer pic8Width = entity.getPic8Width();
        if (pic8Width != null) {
            stmt.bindLong(79, pic8Width);
        }

        Integer pic8Height = entity.getPic8Height();
        if (pic8Height != null) {
            stmt.bindLong(80, pic8Height);
        }

        String pic8Mimetype = entity.getPic8Mimetype();
        if (pic8Mimetype != null) {
            stmt.bindString(81, pic8Mimetype);
        }

        String pic8Key = entity.getPic8Key();
        if (pic8Key != null) {
            stmt.bindString(82, pic8Key);
        }

        String pic8Url = entity.getPic8Url();
        if (pic8Url != null) {
            stmt.bindString(83, pic8Url);
        }

        String pic9 = entity.getPic9();
        if (pic9 != null) {
            stmt.bindString(84, pic9);
        }

        String pic9Tmp = entity.getPic9Tmp();
        if (pic9Tmp != null) {
            stmt.bindString(85, pic9Tmp);
        }

        Integer pic9Width = entity.getPic9Width();
        if (pic9Width != null) {
            stmt.bindLong(86, pic9Width);
        }

        Integer pic9Height = entity.getPic9Height();
        if (pic9Height != null) {
            stmt.bindLong(87, pic9Height);
        }

        String pic9Mimetype = entity.getPic9Mimetype();
        if (pic9Mimetype != null) {
            stmt.bindString(88, pic9Mimetype);
        }

        String pic9Key = entity.getPic9Key();
        if (pic9Key != null) {
            stmt.bindString(89, pic9Key);
        }

        String pic9Url = entity.getPic9Url();
        if (pic9Url != null) {
            stmt.bindString(90, pic9Url);
        }

        // Video parameters 91 to 102 here must equal those in the DatabaseStatement version. A
        // mismatch would, for instance, write videoKey into VIDEO_URL on one path only.
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(91, video);
        }

        String videoTmp = entity.getVideoTmp();
        if (videoTmp != null) {
            stmt.bindString(92, videoTmp);
        }

        String videoMimetype = entity.getVideoMimetype();
        if (videoMimetype != null) {
            stmt.bindString(93, videoMimetype);
        }

        Long videoDur = entity.getVideoDur();
        if (videoDur != null) {
            stmt.bindLong(94, videoDur);
        }

        String videoKey = entity.getVideoKey();
        if (videoKey != null) {
            stmt.bindString(95, videoKey);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(96, videoUrl);
        }

        String videoThumb = entity.getVideoThumb();
        if (videoThumb != null) {
            stmt.bindString(97, videoThumb);
        }

        String videoThumbTmp = entity.getVideoThumbTmp();
        if (videoThumbTmp != null) {
            stmt.bindString(98, videoThumbTmp);
        }

        String videoThumbKey = entity.getVideoThumbKey();
        if (videoThumbKey != null) {
            stmt.bindString(99, videoThumbKey);
        }

        String videoThumbUrl = entity.getVideoThumbUrl();
        if (videoThumbUrl != null) {
            stmt.bindString(100, videoThumbUrl);
        }

        Integer videoWidth = entity.getVideoWidth();
        if (videoWidth != null) {
            stmt.bindLong(101, videoWidth);
        }

        Integer videoHeight = entity.getVideoHeight();
        if (videoHeight != null) {
            stmt.bindLong(102, videoHeight);
        }

        // forwardPid at 103 opens the forward group; its index is its ordinal 102 plus one.
        String forwardPid = entity.getForwardPid();
        if (forwardPid != null) {
            stmt.bindString(103, forwardPid);
        }

        Boolean forwardDeleted = entity.getForwardDeleted();
        if (forwardDeleted != null) {
            stmt.bindLong(104, forwardDeleted ? 1L : 0L);
        }

        String forwardUid = entity.getForwardUid();
        if (forwardUid != null) {
            stmt.bindString(105, forwardUid);
        }

        String forwardNick = entity.getForwardNick();
        if (forwardNick != null) {
            stmt.bindString(106, forwardNick);
        }

        String forwardHead = entity.getForwardHead();
        if (forwardHead != null) {
            stmt.bindString(107, forwardHead);
        }

        Byte forwardType = entity.getForwardType();
        if (forwardType != null) {
            stmt.bindLong(108, (long) forwardType);
        }

        Long forwardLikeCount = entity.getForwardLikeCount();
        if (forwardLikeCount != null) {
            stmt.bindLong(109, forwardLikeCount);
        }

        Integer forwardLikeValue = entity.getForwardLikeValue();
        if (forwardLikeValue != null) {
            stmt.bindLong(110, forwardLikeValue);
        }

        Integer forwardCommentCount = entity.getForwardCommentCount();
        if (forwardCommentCount != null) {
            stmt.bindLong(111, forwardCommentCount);
        }

        Integer forwardForwardCount = entity.getForwardForwardCount();
        if (forwardForwardCount != null) {
            stmt.bindLong(112, forwardForwardCount);
        }

        String forwardText = entity.getForwardText();
        if (forwardText != null) {
            stmt.bindString(113, forwardText);
        }

        String forwardSummary = entity.getForwardSummary();
        if (forwardSummary != null) {
            stmt.bindString(114, forwardSummary);
        }

        String forwardRich = entity.getForwardRich();
        if (forwardRich != null) {
            stmt.bindString(115, forwardRich);
        }

        String forwardPic1 = entity.getForwardPic1();
        if (forwardPic1 != null) {
            stmt.bindString(116, forwardPic1);
        }

        String forwardPic2 = entity.getForwardPic2();
        if (forwardPic2 != null) {
            stmt.bindString(117, forwardPic2);
        }

        String forwardPic3 = entity.getForwardPic3();
        if (forwardPic3 != null) {
            stmt.bindString(118, forwardPic3);
        }

        String forwardPic4 = entity.getForwardPic4();
        if (forwardPic4 != null) {
            stmt.bindString(119, forwardPic4);
        }

        String forwardPic5 = entity.getForwardPic5();
        if (forwardPic5 != null) {
            stmt.bindString(120, forwardPic5);
        }

        String forwardPic6 = entity.getForwardPic6();
        if (forwardPic6 != null) {
            stmt.bindString(121, forwardPic6);
        }

        String forwardPic7 = entity.getForwardPic7();
        if (forwardPic7 != null) {
            stmt.bindString(122, forwardPic7);
        }

        String forwardPic8 = entity.getForwardPic8();
        if (forwardPic8 != null) {
            stmt.bindString(123, forwardPic8);
        }

        String forwardPic9 = entity.getForwardPic9();
        if (forwardPic9 != null) {
            stmt.bindString(124, forwardPic9);
        }

        String forwardPic1Large = entity.getForwardPic1Large();
        if (forwardPic1Large != null) {
            stmt.bindString(125, forwardPic1Large);
        }

        String forwardPic2Large = entity.getForwardPic2Large();
        if (forwardPic2Large != null) {
            stmt.bindString(126, forwardPic2Large);
        }

        String forwardPic3Large = entity.getForwardPic3Large();
        if (forwardPic3Large != null) {
            stmt.bindString(127, forwardPic3Large);
        }

        String forwardPic4Large = entity.getForwardPic4Large();
        if (forwardPic4Large != null) {
            stmt.bindString(128, forwardPic4Large);
        }

        String forwardPic5Large = entity.getForwardPic5Large();
        if (forwardPic5Large != null) {
            stmt.bindString(129, forwardPic5Large);
        }

        String forwardPic6Large = entity.getForwardPic6Large();
        if (forwardPic6Large != null) {
            stmt.bindString(130, forwardPic6Large);
        }

        String forwardPic7Large = entity.getForwardPic7Large();
        if (forwardPic7Large != null) {
            stmt.bindString(131, forwardPic7Large);
        }

        String forwardPic8Large = entity.getForwardPic8Large();
        if (forwardPic8Large != null) {
            stmt.bindString(132, forwardPic8Large);
        }

        String forwardPic9Large = entity.getForwardPic9Large();
        if (forwardPic9Large != null) {
            stmt.bindString(133, forwardPic9Large);
        }

        String forwardVideo = entity.getForwardVideo();
        if (forwardVideo != null) {
            stmt.bindString(134, forwardVideo);
        }

        String forwardVideoThumb = entity.getForwardVideoThumb();
        if (forwardVideoThumb != null) {
            stmt.bindString(135, forwardVideoThumb);
        }

        String forwardLink = entity.getForwardLink();
        if (forwardLink != null) {
            stmt.bindString(136, forwardLink);
        }

        String forwardLinkTitle = entity.getForwardLinkTitle();
        if (forwardLinkTitle != null) {
            stmt.bindString(137, forwardLinkTitle);
        }

        String forwardLinkText = entity.getForwardLinkText();
        if (forwardLinkText != null) {
            stmt.bindString(138, forwardLinkText);
        }

        // The last bind of this overload, index 139, matching the final column FORWARD_LINK_IMG.
        String forwardLinkImg = entity.getForwardLinkImg();
        if (forwardLinkImg != null) {
            stmt.bindString(139, forwardLinkImg);
        }
    }

    /**
     * Returns a row's primary key without building a Draft. DRAFT_ID is the first of the entity's
     * columns, so it sits at offset + 0, and AbstractDao can use this when it needs only the id of
     * a row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where Draft's columns begin. It is 0 for a plain query on
        // DRAFT and larger when Draft's columns come after other columns in the same row, as in a
        // join.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        // Builds a new Draft by passing all 139 column values positionally to its constructor, so
        // the argument order must match that constructor's parameter order exactly.
        // Primitive-backed columns are read directly. Every other column is first tested with
        // isNull; since one branch of each conditional is null, the expression takes the boxed
        // wrapper type, so a NULL INTEGER column becomes null rather than 0. With offset 0, a NULL
        // PIC1_WIDTH at column 29 gives a null pic1Width, and a stored 640 gives Integer 640.
        Draft entity = new Draft(
                cursor.getString(offset + 0), // draftId
                cursor.getLong(offset + 1), // time
                (byte) cursor.getShort(offset + 2), // type
                cursor.getShort(offset + 3) != 0, // show
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commentPid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // replyCid
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replyReplyId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // text
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // summary
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rich
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // commentUid
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // commentNick
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fText
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fSummary
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fRich
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cText
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cSummary
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cRich
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // rText
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // rSummary
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // rRich
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // placeid
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // place
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // latitude
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // longitude
                cursor.getShort(offset + 25) != 0, // asComment
                cursor.getShort(offset + 26) != 0, // asRepost
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pic1
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // pic1Tmp
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // pic1Width
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // pic1Height
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // pic1Mimetype
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // pic1Key
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // pic1Url
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // pic2
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // pic2Tmp
                cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // pic2Width
                cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // pic2Height
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // pic2Mimetype
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // pic2Key
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // pic2Url
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // pic3
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // pic3Tmp
                cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // pic3Width
                cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44), // pic3Height
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // pic3Mimetype
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // pic3Key
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // pic3Url
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // pic4
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // pic4Tmp
                cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50), // pic4Width
                cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51), // pic4Height
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // pic4Mimetype
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // pic4Key
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // pic4Url
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // pic5
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // pic5Tmp
                cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57), // pic5Width
                cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58), // pic5Height
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // pic5Mimetype
                cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // pic5Key
                cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // pic5Url
                cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // pic6
                cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // pic6Tmp
                cursor.isNull(offset + 64) ? null : cursor.getInt(offset + 64), // pic6Width
                cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65), // pic6Height
                cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // pic6Mimetype
                cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // pic6Key
                cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // pic6Url
                cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // pic7
                cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // pic7Tmp
                cursor.isNull(offset + 71) ? null : cursor.getInt(offset + 71), // pic7Width
                cursor.isNull(offset + 72) ? null : cursor.getInt(offset + 72), // pic7Height
                cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // pic7Mimetype
                cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // pic7Key
                cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // pic7Url
                cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // pic8
                cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // pic8Tmp
                cursor.isNull(offset + 78) ? null : cursor.getInt(offset + 78), // pic8Width
                cursor.isNull(offset + 79) ? null : cursor.getInt(offset + 79), // pic8Height
                cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // pic8Mimetype
                cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // pic8Key
                cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // pic8Url
                cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // pic9
                cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // pic9Tmp
                cursor.isNull(offset + 85) ? null : cursor.getInt(offset + 85), // pic9Width
                cursor.isNull(offset + 86) ? null : cursor.getInt(offset + 86), // pic9Height
                cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // pic9Mimetype
                cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // pic9Key
                cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // pic9Url
                cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // video
                cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // videoTmp
                cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // videoMimetype
                cursor.isNull(offset + 93) ? null : cursor.getLong(offset + 93), // videoDur
                cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94), // videoKey
                cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95), // videoUrl
                cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96), // videoThumb
                cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97), // videoThumbTmp
                cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98), // videoThumbKey
                cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99), // videoThumbUrl
                cursor.isNull(offset + 100) ? null : cursor.getInt(offset + 100), // videoWidth
                cursor.isNull(offset + 101) ? null : cursor.getInt(offset + 101), // videoHeight
                cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102), // forwardPid
                cursor.isNull(offset + 103) ? null : cursor.getShort(offset + 103) != 0, // forwardDeleted
                cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104), // forwardUid
                cursor.isNull(offset + 105) ? null : cursor.getString(offset + 105), // forwardNick
                cursor.isNull(offset + 106) ? null : cursor.getString(offset + 106), // forwardHead
                cursor.isNull(offset + 107) ? null : (byte) cursor.getShort(offset + 107), // forwardType
                cursor.isNull(offset + 108) ? null : cursor.getLong(offset + 108), // forwardLikeCount
                cursor.isNull(offset + 109) ? null : cursor.getInt(offset + 109), // forwardLikeValue
                cursor.isNull(offset + 110) ? null : cursor.getInt(offset + 110), // forwardCommentCount
                cursor.isNull(offset + 111) ? null : cursor.getInt(offset + 111), // forwardForwardCount
                cursor.isNull(offset + 112) ? null : cursor.getString(offset + 112), // forwardText
                cursor.isNull(offset + 113) ? null : cursor.getString(offset + 113), // forwardSummary
                cursor.isNull(offset + 114) ? null : cursor.getString(offset + 114), // forwardRich
                cursor.isNull(offset + 115) ? null : cursor.getString(offset + 115), // forwardPic1
                cursor.isNull(offset + 116) ? null : cursor.getString(offset + 116), // forwardPic2
                cursor.isNull(offset + 117) ? null : cursor.getString(offset + 117), // forwardPic3
                cursor.isNull(offset + 118) ? null : cursor.getString(offset + 118), // forwardPic4
                cursor.isNull(offset + 119) ? null : cursor.getString(offset + 119), // forwardPic5
                cursor.isNull(offset + 120) ? null : cursor.getString(offset + 120), // forwardPic6
                cursor.isNull(offset + 121) ? null : cursor.getString(offset + 121), // forwardPic7
                cursor.isNull(offset + 122) ? null : cursor.getString(offset + 122), // forwardPic8
                cursor.isNull(offset + 123) ? null : cursor.getString(offset + 123), // forwardPic9
                cursor.isNull(offset + 124) ? null : cursor.getString(offset + 124), // forwardPic1Large
                cursor.isNull(offset + 125) ? null : cursor.getString(offset + 125), // forwardPic2Large
                cursor.isNull(offset + 126) ? null : cursor.getString(offset + 126), // forwardPic3Large
                cursor.isNull(offset + 127) ? null : cursor.getString(offset + 127), // forwardPic4Large
                cursor.isNull(offset + 128) ? null : cursor.getString(offset + 128), // forwardPic5Large
                cursor.isNull(offset + 129) ? null : cursor.getString(offset + 129), // forwardPic6Large
                cursor.isNull(offset + 130) ? null : cursor.getString(offset + 130), // forwardPic7Large
                cursor.isNull(offset + 131) ? null : cursor.getString(offset + 131), // forwardPic8Large
                cursor.isNull(offset + 132) ? null : cursor.getString(offset + 132), // forwardPic9Large
                cursor.isNull(offset + 133) ? null : cursor.getString(offset + 133), // forwardVideo
                cursor.isNull(offset + 134) ? null : cursor.getString(offset + 134), // forwardVideoThumb
                cursor.isNull(offset + 135) ? null : cursor.getString(offset + 135), // forwardLink
                cursor.isNull(offset + 136) ? null : cursor.getString(offset + 136), // forwardLinkTitle
                cursor.isNull(offset + 137) ? null : cursor.getString(offset + 137), // forwardLinkText
                cursor.isNull(offset + 138) ? null : cursor.getString(offset + 138) // forwardLinkImg
        );
        // The method only converts the current cursor row and does not move the cursor. It
        // registers the new Draft nowhere and hands it straight back to the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        // Overwrites an existing Draft in place from the current cursor row, which lets a caller
        // keep the same object and refresh it. It uses the same offsets and conversions as the
        // constructing readEntity, and the two must stay in step.
        entity.setDraftId(cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        // TYPE is read as a short and cast to byte. Values written by bindValues are in byte
        // range, so 5 and -3 both return unchanged; a stored 300 written some other way would come
        // back as 44 after the cast.
        entity.setType((byte) cursor.getShort(offset + 2));
        // Any non-zero SHOW value, whether 1 or another number, sets show to true; 0 sets it to
        // false.
        entity.setShow(cursor.getShort(offset + 3) != 0);
        // Optional fields are set even when their column is NULL, so a value left on the object
        // from earlier is replaced by null rather than kept. Skipping the setter for NULL columns
        // would leave stale data behind after a refresh.
        entity.setCommentPid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReplyCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyReplyId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSummary(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRich(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCommentUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCommentNick(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFSummary(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFRich(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCSummary(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCRich(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRText(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRSummary(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRRich(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPlaceid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPlace(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLatitude(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLongitude(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // The two primitive flags are read without isNull checks. They rely on the NOT NULL
        // constraint in createTable to guarantee that a value is present.
        entity.setAsComment(cursor.getShort(offset + 25) != 0);
        entity.setAsRepost(cursor.getShort(offset + 26) != 0);
        // Picture slot 1 starts at offset + 27. The setters receive the same nullable types that
        // the getters returned in bindValues.
        entity.setPic1(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPic1Tmp(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Width and height are read with getInt into nullable Integers. With offset 0, PIC1_WIDTH
        // is column 29 and PIC1_HEIGHT is column 30, each one less than its bind index of 30 or
        // 31.
        entity.setPic1Width(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setPic1Height(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setPic1Mimetype(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPic1Key(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPic1Url(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPic2(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPic2Tmp(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPic2Width(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setPic2Height(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setPic2Mimetype(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPic2Key(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPic2Url(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPic3(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setPic3Tmp(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setPic3Width(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setPic3Height(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        entity.setPic3Mimetype(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setPic3Key(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setPic3Url(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setPic4(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setPic4Tmp(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setPic4Width(cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50));
        entity.setPic4Height(cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51));
        entity.setPic4Mimetype(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setPic4Key(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setPic4Url(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPic5(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setPic5Tmp(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setPic5Width(cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57));
        entity.setPic5Height(cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58));
        entity.setPic5Mimetype(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setPic5Key(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setPic5Url(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setPic6(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setPic6Tmp(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setPic6Width(cursor.isNull(offset + 64) ? null : cursor.getInt(offset + 64));
        entity.setPic6Height(cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65));
        entity.setPic6Mimetype(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setPic6Key(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setPic6Url(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setPic7(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setPic7Tmp(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setPic7Width(cursor.isNull(offset + 71) ? null : cursor.getInt(offset + 71));
        entity.setPic7Height(cursor.isNull(offset + 72) ? null : cursor.getInt(offset + 72));
        entity.setPic7Mimetype(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setPic7Key(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setPic7Url(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setPic8(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setPic8Tmp(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setPic8Width(cursor.isNull(offset + 78) ? null : cursor.getInt(offset + 78));
        entity.setPic8Height(cursor.isNull(offset + 79) ? null : cursor.getInt(offset + 79));
        entity.setPic8Mimetype(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setPic8Key(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setPic8Url(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setPic9(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setPic9Tmp(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setPic9Width(cursor.isNull(offset + 85) ? null : cursor.getInt(offset + 85));
        entity.setPic9Height(cursor.isNull(offset + 86) ? null : cursor.getInt(offset + 86));
        entity.setPic9Mimetype(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setPic9Key(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setPic9Url(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        // Video fields are read from offset + 90 to offset + 101. If a join placed Draft's columns
        // starting at column 10, videoDur would be read from column 103.
        entity.setVideo(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setVideoTmp(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setVideoMimetype(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        // getLong keeps the full range for videoDur, matching the Long it was bound from.
        entity.setVideoDur(cursor.isNull(offset + 93) ? null : cursor.getLong(offset + 93));
        entity.setVideoKey(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setVideoUrl(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setVideoThumb(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setVideoThumbTmp(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setVideoThumbKey(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setVideoThumbUrl(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setVideoWidth(cursor.isNull(offset + 100) ? null : cursor.getInt(offset + 100));
        entity.setVideoHeight(cursor.isNull(offset + 101) ? null : cursor.getInt(offset + 101));
        entity.setForwardPid(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        // The null test comes before getShort so that forwardDeleted can come back as null.
        // Otherwise a stored 0 gives false and a stored 1 gives true.
        entity.setForwardDeleted(cursor.isNull(offset + 103) ? null : cursor.getShort(offset + 103) != 0);
        entity.setForwardUid(cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104));
        entity.setForwardNick(cursor.isNull(offset + 105) ? null : cursor.getString(offset + 105));
        entity.setForwardHead(cursor.isNull(offset + 106) ? null : cursor.getString(offset + 106));
        // Follows the same short-then-byte path as type, except that a NULL column produces a null
        // Byte.
        entity.setForwardType(cursor.isNull(offset + 107) ? null : (byte) cursor.getShort(offset + 107));
        // forwardLikeCount is read with getLong, and the three values that follow use getInt,
        // matching their Long and Integer property types.
        entity.setForwardLikeCount(cursor.isNull(offset + 108) ? null : cursor.getLong(offset + 108));
        entity.setForwardLikeValue(cursor.isNull(offset + 109) ? null : cursor.getInt(offset + 109));
        entity.setForwardCommentCount(cursor.isNull(offset + 110) ? null : cursor.getInt(offset + 110));
        entity.setForwardForwardCount(cursor.isNull(offset + 111) ? null : cursor.getInt(offset + 111));
        // The forwarded text, summary and rich values sit at offsets 112 to 114; bindValues wrote
        // them at parameters 113 to 115.
        entity.setForwardText(cursor.isNull(offset + 112) ? null : cursor.getString(offset + 112));
        entity.setForwardSummary(cursor.isNull(offset + 113) ? null : cursor.getString(offset + 113));
        entity.setForwardRich(cursor.isNull(offset + 114) ? null : cursor.getString(offset + 114));
        entity.setForwardPic1(cursor.isNull(offset + 115) ? null : cursor.getString(offset + 115));
        entity.setForwardPic2(cursor.isNull(offset + 116) ? null : cursor.getString(offset + 116));
        entity.setForwardPic3(cursor.isNull(offset + 117) ? null : cursor.getString(offset + 117));
        entity.setForwardPic4(cursor.isNull(offset + 118) ? null : cursor.getString(offset + 118));
        entity.setForwardPic5(cursor.isNull(offset + 119) ? null : cursor.getString(offset + 119));
        entity.setForwardPic6(cursor.isNull(offset + 120) ? null : cursor.getString(offset + 120));
        entity.setForwardPic7(cursor.isNull(offset + 121) ? null : cursor.getString(offset + 121));
        entity.setForwardPic8(cursor.isNull(offset + 122) ? null : cursor.getString(offset + 122));
        entity.setForwardPic9(cursor.isNull(offset + 123) ? null : cursor.getString(offset + 123));
        // Large picture columns run from offset + 124 to offset + 132, nine places after the plain
        // forward pictures at offset + 115 to offset + 123.
        entity.setForwardPic1Large(cursor.isNull(offset + 124) ? null : cursor.getString(offset + 124));
        entity.setForwardPic2Large(cursor.isNull(offset + 125) ? null : cursor.getString(offset + 125));
        entity.setForwardPic3Large(cursor.isNull(offset + 126) ? null : cursor.getString(offset + 126));
        entity.setForwardPic4Large(cursor.isNull(offset + 127) ? null : cursor.getString(offset + 127));
        entity.setForwardPic5Large(cursor.isNull(offset + 128) ? null : cursor.getString(offset + 128));
        entity.setForwardPic6Large(cursor.isNull(offset + 129) ? null : cursor.getString(offset + 129));
        entity.setForwardPic7Large(cursor.isNull(offset + 130) ? null : cursor.getString(offset + 130));
        entity.setForwardPic8Large(cursor.isNull(offset + 131) ? null : cursor.getString(offset + 131));
        entity.setForwardPic9Large(cursor.isNull(offset + 132) ? null : cursor.getString(offset + 132));
        entity.setForwardVideo(cursor.isNull(offset + 133) ? null : cursor.getString(offset + 133));
        entity.setForwardVideoThumb(cursor.isNull(offset + 134) ? null : cursor.getString(offset + 134));
        entity.setForwardLink(cursor.isNull(offset + 135) ? null : cursor.getString(offset + 135));
        entity.setForwardLinkTitle(cursor.isNull(offset + 136) ? null : cursor.getString(offset + 136));
        entity.setForwardLinkText(cursor.isNull(offset + 137) ? null : cursor.getString(offset + 137));
        // This is the last column, offset + 138. The read side uses offsets 0 to 138, while the
        // bind side uses indexes 1 to 139 for the same columns.
        entity.setForwardLinkImg(cursor.isNull(offset + 138) ? null : cursor.getString(offset + 138));
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Draft entity, long rowId) {
        // Called after an insert with SQLite's rowId, which is ignored because the key is the
        // caller-supplied String draftId rather than the numeric rowid. The entity's own id is
        // returned as the key, so an insert never assigns or changes an id.
        return entity.getDraftId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Draft entity) {
        // A null entity gives a null key instead of a NullPointerException. Otherwise the key is
        // whatever draftId is currently set, which can itself be null if it was never assigned.
        if(entity != null) {
            return entity.getDraftId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Draft entity) {
        // A boolean answer is never returned: every call throws UnsupportedOperationException with
        // this message. getKey, by contrast, returns the id itself or null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that a Draft object can be updated in place. The
        // three-argument readEntity supports this by resetting every field from the cursor, nulls
        // included.
        return true;
    }
    
}
