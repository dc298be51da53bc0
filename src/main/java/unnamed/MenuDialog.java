/*
 * Vertical list-of-actions dialog. showMenu passes the items and listener through setData, enables
 * dismissal on outside touch, and shows the dialog. onCreate then builds an optional title and one
 * 48dp row per item. Tapping an enabled row reports the item to the listener and closes the
 * dialog. Items set after show() are not displayed, because rows are built only in initViews.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadetec.commonui.R;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog {

    public MenuDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.simple_menu_dialog);
    }

    public MenuDialog(@NonNull Context context) {
        this(context, R.style.BaseAppTheme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private LayoutInflater mInflater;
    private ViewGroup titleContainer;
    private ViewGroup contentContainer;
    private View titleRoot;
    private String title;
    /**
     * Starts empty, so a dialog whose data was never set shows no rows.
     */
    private List<MenuItem> items = new ArrayList<>();
    private MenuItemListener listener;

    private void initViews() {
        mInflater = LayoutInflater.from(getContext());
        titleContainer = (ViewGroup) findViewById(R.id.simple_menu_dialog_title_layout);

        titleRoot = findViewById(R.id.simple_menu_dialog_title_root_layout);
        View titleView = createTitleView(getContext());

        // A null title view hides the whole title root, not just the container.
        if (null == titleView) {
            titleRoot.setVisibility(View.GONE);
        }
        else {
            int padding = DisplayUtils.dp(15f);
            titleView.setPadding(padding, padding, padding, padding);

            titleContainer.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        contentContainer = (ViewGroup) findViewById(R.id.simple_menu_dialog_content_layout);
        // Existing children of the content layout are cleared only when there are items to replace
        // them, so an empty list leaves the layout's original content.
        if (!CollectionUtils.isEmpty(items)) {
            contentContainer.removeAllViews();
        }
        addItemViews(items);
    }

    /**
     * Protected so a subclass can supply its own title view, and returning null hides the title
     * area. The text size is a pixel dimension resource, hence COMPLEX_UNIT_PX.
     */
    protected View createTitleView(Context context) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.common_menu_title_text_color));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.common_menu_title_text_size));

        return textView;
    }


    /**
     * Must be called before show(), because the rows are built once in onCreate.
     */
    public void setData(List<MenuItem> items, MenuItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private void addItemViews(List<MenuItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // The index marks the last row: with three items, isLast is true only at index 2.
        int index = 0;
        for (MenuItem item : items) {
            boolean isLast = index == items.size() - 1;
            View itemView = createItemView(item, isLast);
            // Each row is forced to full width and 48dp height, regardless of the item layout's
            // own size.
            contentContainer.addView(itemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(48f)));
            index++;
        }
    }

    private View createItemView(final MenuItem item, boolean isLast) {
        View itemRoot = mInflater.inflate(R.layout.simple_menu_item_layout, null);
        TextView textView = (TextView) itemRoot.findViewById(R.id.simple_menu_item_text);
        View divider = itemRoot.findViewById(R.id.simple_menu_item_div);

        textView.setText(item.title);
        // Zero in textSize or textColor keeps the item layout's value; textSize is in pixels.
        if (item.textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
        }

        if(item.textColor != 0){
            textView.setTextColor(item.textColor);
        }
        // The last row's divider is hidden but still takes up its space.
        if (isLast) {
            divider.setVisibility(View.INVISIBLE);
        }
        else {
            divider.setVisibility(View.VISIBLE);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the item is disabled or there is no listener, a tap does nothing and the
                // dialog stays open.
                if (listener != null && item.enabled) {
                    listener.onItemClick(item);
                    dismiss();
                }
            }
        });
        return itemRoot;
    }


    public static MenuDialog showMenu(Context context, List<MenuItem> items, MenuItemListener listener) {

        MenuDialog dialog = new MenuDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(items, listener);
        dialog.show();
        return dialog;
    }


}
