/*
 * Tests the rich text editor, the rich text view and two keyframe animation classes inside a plain
 * Activity that uses the app theme. The editor test types trigger characters and inserts mention
 * and topic items through RichEditor. It then checks the text, the span starts, the indices
 * buildRichText reports, and how deletes treat spans. The emoji test clicks cells in an EmojiPanel
 * grid that is wired to the editor. The view test sets text with media items and taps lines to see
 * which items reach the callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.airbnb.lottie.value.Keyframe;
import com.zensarex.richtext.R;
import com.zensarex.richtext.RichEditText;
import com.zensarex.richtext.RichTextView;
import com.zensarex.richtext.emoji.EmojiPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextTest {
    private Activity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any widget below is created, so they are all built under the app theme.
        activity.setTheme(com.quadetec.wl.R.style.AppTheme);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    /**
     * length is the text's length, so an item covers the whole inserted text; index is left unset
     * here and is set by callers that need it.
     */
    private static NameSpanInfo info(String type, String text, String id) {
        NameSpanInfo info = new NameSpanInfo();
        info.text = text;
        info.mediaItem = new MediaItem();
        info.mediaItem.type = type;
        info.mediaItem.id = id;
        info.mediaItem.length = text.length();
        return info;
    }

    /**
     * Gives "TYPE@start" for each span, separated by spaces and in getSpans order, or "" when
     * there are none.
     */
    private static String spanTypes(Editable text) {
        StringBuilder types = new StringBuilder();
        for (RichTextSpan span : text.getSpans(0, text.length(), RichTextSpan.class)) {
            types.append(span.getContentSpan().type).append('@').append(text.getSpanStart(span)).append(' ');
        }
        return types.toString().trim();
    }

    @Test
    public void typingAtAndHashMakesSpansAndDeleteRemovesASpanWhole() {
        RichEditText edit = new RichEditText(activity);
        root.addView(edit);
        RichEditor editor = edit.getRichProcessor();
        final List<String> triggers = new ArrayList<>();
        editor.setTriggerListener(new RichEditController.TriggerListener() {
            @Override public void onAtTriggered() { triggers.add("@"); }
            @Override public void onHashTriggered() { triggers.add("#"); }
        });

        edit.getText().append("hi ");
        edit.getText().append("@");
        editor.insertItem(info("MENTION", "@bob", "u1"));
        edit.getText().append("#");
        editor.insertTopic(info("TOPIC", "#news", "t1"));

        // Each trigger character fires its listener exactly once.
        assertEquals(Arrays.asList("@", "#"), triggers);
        assertEquals("hi @bob #news ", edit.getText().toString());
        // "hi " is 3 chars, so the mention starts at 3. "@bob" plus the space after it adds 5, so
        // the topic starts at 8. The text holds a single @ and a single #, so each insert replaced
        // its typed trigger and added a trailing space.
        assertEquals("MENTION@3 TOPIC@8", spanTypes(edit.getText()));
        PostContent built = editor.buildRichText(false, 0, 1000);
        assertEquals(2, built.mediaItems.size());
        // The built items carry the same start offsets as the spans.
        assertEquals(3, built.mediaItems.get(0).index);
        assertEquals(8, built.mediaItems.get(1).index);

        // A delete at the end of the mention selects it, the next one removes it whole.
        edit.setSelection(7);
        // Offset 7 is just after "@bob" (3 + 4).
        editor.delete();
        assertEquals("hi @bob #news ", edit.getText().toString());
        editor.delete();
        // Removing the 4 chars of "@bob" keeps the spaces on both sides, so the topic moves from 8
        // to 4.
        assertEquals("hi  #news ", edit.getText().toString());
        assertEquals("TOPIC@4", spanTypes(edit.getText()));

        // A character cut out of a topic takes the rest of the topic with it.
        edit.setSelection(9);
        // The topic covers 4 to 9. Deleting its last letter at 8 also removes "#new", leaving "hi"
        // followed by three spaces.
        edit.getText().delete(8, 9);
        assertEquals("hi   ", edit.getText().toString());
        assertEquals("", spanTypes(edit.getText()));
    }

    @Test
    public void emojiPanelInsertsEmojiAndDeletes() {
        final RichEditText edit = new RichEditText(activity);
        EmojiPanel panel = new EmojiPanel(activity);
        root.addView(edit);
        root.addView(panel);
        panel.setOnEmojiItemClickListener(new EmojiPanel.OnEmojiItemClickListener() {
            @Override public void onEmojiSelected(EmojiItem emoji) { edit.getRichProcessor().insertEmoji(emoji); }
            @Override public void onDeleteClicked() { edit.getRichProcessor().delete(); }
        });
        // Lets the pager build its first page before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = panel.findViewById(R.id.emoji_view_pager);
        GridView grid = (GridView) pager.getChildAt(0);
        // Clicking position 1 makes that cell's emoji the whole text, which is two UTF-16 chars
        // long.
        grid.performItemClick(null, 1, 1);
        assertEquals("\uD83D\uDE01", edit.getText().toString());
        int deleteCell = grid.getAdapter().getCount() - 1;
        // The grid's last cell is the delete key; one delete removes both chars of the emoji.
        grid.performItemClick(null, deleteCell, deleteCell);
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void richTextViewShowsSpansAndRoutesTaps() {
        RichTextView view = new RichTextView(activity);
        root.addView(view);
        final List<MediaItem> clicked = new ArrayList<>();
        view.getRichProcessor().setCallback(new RenderCallback() {
            @Override public void onItemClick(MediaItem item) { clicked.add(item); }
        });
        List<MediaItem> items = new ArrayList<>();
        for (NameSpanInfo info : Arrays.asList(info("MENTION", "@bob", "u1"), info("TOPIC", "#news", "t1"), info("LINK", "Web link", null))) {
            items.add(info.mediaItem);
        }
        // "@bob hi\n" is 8 chars, so the topic starts at 8; "#news and " adds 10, so "Web link"
        // starts at 18.
        items.get(1).index = 8;
        items.get(2).index = 18;
        view.getRichProcessor().setRichText("@bob hi\n#news and Web link ok", items);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((android.text.Spanned) view.getText()).getSpans(0, view.length(), RichTextSpan.class).length);
        tap(view, 0, 1);
        tap(view, 1, 1);
        // The third tap is at the far right of the second line and must add nothing to clicked.
        tap(view, 1, view.getWidth() - 1);
        assertEquals(Arrays.asList(items.get(0), items.get(1)), clicked);
    }

    /** Taps a line at x; a line's start and end need no glyph measures. */
    private static void tap(RichTextView view, int line, float x) {
        Layout layout = view.getLayout();
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void keyframeAnimationsComputeValuesFromTheirKeyframes() {
        PointKeyframeAnimation point = new PointKeyframeAnimation(Collections.singletonList(
                new Keyframe<>(null, new PointF(0, 10), new PointF(20, 30), new LinearInterpolator(), 0f, 10f)));
        point.setProgress(0.25f);
        PointF p = (PointF) point.getValue();
        assertEquals(5f, p.x, 0.001f);
        assertEquals(15f, p.y, 0.001f);

        // The value comes from the Binder, so it is 7 at any progress.
        StaticKeyframeAnimation<Float, Float> fixed = new StaticKeyframeAnimation<>(new Binder<>(7f));
        fixed.setProgress(0.5f);
        assertEquals(7f, fixed.getValue(), 0f);
    }
}
