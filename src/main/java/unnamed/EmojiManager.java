/*
 * Builds the emoji list once, at class load, and cuts it into pages for the panel's pager. Every
 * caller shares the one instance and its list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the panel offers: the Unicode emoticons block, U+1F600 to U+1F64F.
 */
public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();
    private final List<EmojiItem> emojis = new ArrayList<>();

    private EmojiManager() {
        // Covers 80 code points. Character.toChars turns each one into a two-char surrogate pair.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new EmojiItem(new String(Character.toChars(codePoint))));
        }
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    /**
     * The emoji in pages of rows x columns cells; the last cell of each page is the delete key, so
     * a page holds one emoji fewer than it has cells.
     */
    public List<List<EmojiItem>> getEmojiPages(int rows, int columns) {
        // Needs rows * columns of at least 2. A 4 x 7 grid gives 27 emoji per page, so the 80
        // emoji fill pages of 27, 27 and 26.
        int perPage = rows * columns - 1;
        List<List<EmojiItem>> pages = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i += perPage) {
            // Each page is a subList view of the shared list, not a copy.
            pages.add(emojis.subList(i, Math.min(emojis.size(), i + perPage)));
        }
        return pages;
    }
}
