/*
 * Static factories that pair a RichEditText with an edit controller and a RichTextView with a
 * display controller, each returned through its interface.
 */
package unnamed;

import com.zensarex.richtext.RichEditText;
import com.zensarex.richtext.RichTextView;

public class RichTextFactory {

    public static RichEditor createEditController(RichEditText richEditText){
        return new RichEditController(richEditText);
    }

    public static RichTextDisplay createViewController(RichTextView textView){
        return new RichTextViewController(textView);
    }
}
