/*
 * Compact menu dialog that can be placed next to an anchor view. showShortMenu stores the items,
 * listener and anchor before show(), and onCreate builds the title and rows. When an anchor is
 * set, computePosition fills mRight and mTop, which then position a 152dp-wide window pinned by
 * its top-left corner. The window's right edge lines up with the anchor's right edge, and the
 * window sits 8dp below the anchor, or 8dp above it near the bottom of the screen. Tapping an
 * enabled row notifies the listener and dismisses the dialog.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.commonui.R;

import java.util.ArrayList;
import java.util.List;

public class ShortMenuDialog extends Dialog {

    public ShortMenuDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.simple_menu_short_dialog);
    }

    public ShortMenuDialog(@NonNull Context context) {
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
    private LinearLayout menuLayout;
    private View titleRoot;
    private String title;
    private List<MenuItem> items = new ArrayList<>();
    private MenuItemListener listener;

    //描点
    private View anchorView;

    //弹窗右边缘的横坐标和顶部的纵坐标
    private int mRight = 0;
    private int mTop = 0;

    private void initViews() {
        mInflater = LayoutInflater.from(getContext());
        titleContainer = (ViewGroup) findViewById(R.id.simple_menu_dialog_title_layout);
        menuLayout = (LinearLayout)findViewById(R.id.ll_short_dialog);

        titleRoot = findViewById(R.id.simple_menu_dialog_title_root_layout);
        View titleView = createTitleView(getContext());

        if (null == titleView) {
            titleRoot.setVisibility(View.GONE);
        }
        else {
            int padding = DisplayUtils.dp(15f);
            titleView.setPadding(padding, padding, padding, padding);

            titleContainer.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        contentContainer = (ViewGroup) findViewById(R.id.simple_menu_dialog_content_layout);
        // Old children are removed only when new items exist.
        if (!CollectionUtils.isEmpty(items)) {
            contentContainer.removeAllViews();
        }
        addItemViews(items);

        // Positioning runs after the rows exist, because computePosition may measure the menu to
        // place it above the anchor.
        if(anchorView != null){
            computePosition();
            Window win = this.getWindow();
            // Without a window, the dialog keeps its default placement.
            if (win == null) {
                return;
            }
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = DisplayUtils.dpToPx(getContext(), 152f);
            // Example at density 3: the width is 456px, and an anchor whose right edge is at
            // 1000px gives x = 544, so both right edges meet.
            params.x = mRight - params.width;
            // mTop is measured on screen, and the status bar height is subtracted before it is
            // used as the window's y offset.
            params.y = mTop - DisplayUtils.getStatusBarHeight(getContext());
            params.dimAmount = 0.2f;
            // LEFT|TOP gravity makes x and y offsets from the top-left corner rather than from the
            // center.
            win.setGravity(Gravity.LEFT | Gravity.TOP);
            win.setAttributes(params);
        }
    }

    private View createTitleView(Context context) {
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


    private void setData(List<MenuItem> items, MenuItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private void addItemViews(List<MenuItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        int index = 0;
        for (MenuItem item : items) {
            boolean isLast = index == items.size() - 1;
            View itemView = createItemView(item, isLast);
            // Rows are added without explicit params. Inflating with a null root drops the row
            // layout's own layout_ attributes, so row sizes come from the container's defaults.
            contentContainer.addView(itemView);
            index++;
        }
    }

    private View createItemView(final MenuItem item, boolean isLast) {
        View itemRoot = mInflater.inflate(R.layout.simple_menu_short_item_layout, null);
        TextView textView = (TextView) itemRoot.findViewById(R.id.simple_menu_item_text);
        textView.setText(item.title);
        if (item.textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
        }

        if(item.textColor != 0){
            textView.setTextColor(item.textColor);
        }
        // GONE removes the last divider together with its space.
        if (isLast) {
            itemRoot.findViewById(R.id.dv).setVisibility(View.GONE);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && item.enabled) {
                    listener.onItemClick(item);
                    dismiss();
                }
            }
        });
        return itemRoot;
    }

    /**
     * Must be set before show(), because positioning happens only in onCreate.
     */
    public void setAnchorView(View anchorView) {
        try{
            this.anchorView = anchorView;
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计算弹窗的位置，靠近屏幕底部时显示在描点上方，防止弹窗超出屏幕
     */
    private void computePosition() {
        try{
            if(anchorView == null){
                return;
            }
            // 目标 View 的左上角坐标
            int[] loc = new int[2];
            anchorView.getLocationOnScreen(loc);
            //横坐标
            mRight = loc[0] + anchorView.getWidth();
            // The room below the anchor's top edge is the screen height minus its y, and under
            // 155dp the menu goes above. Example at density 3: a 2000px screen with the anchor top
            // at 1700px leaves 300px, which is less than 465px.
            if(DisplayUtils.getScreenHeight(getContext()) - loc[1] < DisplayUtils.dpToPx(getContext(),155f)){
                int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Unspecified specs measure the menu at its natural size. For example, a measured
                // height of 400px gives mTop = 1700 - 400 - 24 = 1276.
                menuLayout.measure(wSpec, hSpec);
                mTop = loc[1] - menuLayout.getMeasuredHeight() - DisplayUtils.dpToPx(getContext(),8f);
            } else{
                // Below the anchor: for example, an anchor top at 500px and a height of 60px give
                // mTop = 500 + 60 + 24 = 584.
                mTop = loc[1] + anchorView.getHeight() + DisplayUtils.dpToPx(getContext(),8f);
            }
        } catch (Exception e){
            // If any step throws, mRight and mTop keep their earlier values, which are 0 on a
            // fresh dialog.
            e.printStackTrace();
        }
    }


    public static ShortMenuDialog showShortMenu(Context context, List<MenuItem> items, View anchorView, MenuItemListener listener) {

        ShortMenuDialog dialog = new ShortMenuDialog(context);
        // Touches outside the menu dismiss it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(items, listener);
        dialog.setAnchorView(anchorView);
        dialog.show();
        return dialog;
    }


}
