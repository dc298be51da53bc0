/*
 * Shows a pageable full-screen preview of media items and lets the user select or deselect the
 * page on screen, then returns the selection to the caller. readArguments must run first: it
 * copies the item list from the shared PreviewItemHolder and resolves the config and start page
 * from the intent extras or saved state. The SelectionManager owns all selection state, and this
 * activity only asks it for counts, checked numbers and limits to draw the check indicator, the
 * title counter and the confirm label. The back button, the confirm view, system back and onAction
 * all leave through finishWithResult.
 */
package com.quadetec.multimedia.photoselector.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quadetec.commonui.activity.BaseActivity;
import com.quadetec.multimedia.R;
import com.quadetec.multimedia.photoselector.config.ImagePickConfig;
import com.quadetec.multimedia.photoselector.entity.Item;
import com.quadetec.multimedia.picturelooker.widget.PicturePreView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCallback;
import unnamed.ItemSelectListener;
import unnamed.LocalizedStrings;
import unnamed.PreviewItemHolder;
import unnamed.SelectionError;
import unnamed.SelectionManager;

public class PhotoSelectorPreviewActivity extends BaseActivity implements ActionCallback, ItemSelectListener
{

    private PicturePreView previewView;
    private View backButton;
    private TextView mTitleView;
    private TextView checkText;
    private View checkLayout;
    private TextView confirmView;

    private SelectionManager selectionManager;
    /**
     * Copy of the holder's preview list, filled by readArguments. It stays empty when the intent
     * has no extras, which makes onCreate finish early.
     */
    private final ArrayList<Item> mItems = new ArrayList<Item>();
    /**
     * Size of mItems, cached for the page counter in the title.
     */
    private int mCount;
    /**
     * Index of the page on screen. It starts from the position argument and is moved by
     * onItemSelected, and the check toggle acts on the item at this index.
     */
    private int mCurrentPosition;

    private ImagePickConfig pickConfig;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_selector_preview);
        // Must run before any view setup, because both the empty-list check and the initial page
        // depend on mItems and mCurrentPosition.
        readArguments(this.getIntent(),savedInstanceState);
        if(mItems.size()==0)
        {
            finish();
            return;
        }
        previewView= (PicturePreView) findViewById(R.id.image_pick_preview);
        backButton=findViewById(R.id.common_back_btn);
        mTitleView=(TextView)findViewById(R.id.common_title_view);
        checkText= (TextView) findViewById(R.id.image_pick_check);
        checkLayout=findViewById(R.id.image_pick_check_layout);
        confirmView=(TextView)findViewById(R.id.photo_selector_confirm);
        // init receives the launch extras and saved state together with pickConfig, so the manager
        // builds its own state and the activity never stores selections itself.
        selectionManager=new SelectionManager(this);
        selectionManager.init(getIntent().getExtras(),savedInstanceState,pickConfig);
        previewView.setItems(mItems,mCurrentPosition,this);
        previewView.setOnchangedListener(this);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishWithResult();
            }
        });
        checkLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleSelection(mItems.get(mCurrentPosition));
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishWithResult();
            }
        });
        // These calls do not wait for a page change: they set the title, the check indicator and
        // the confirm label for the starting item directly.
        onItemSelected(mCurrentPosition,mItems.get(mCurrentPosition));
        refreshSelection(mItems.get(mCurrentPosition));
    }

    /**
     * Shared exit that returns the manager's result bundle with RESULT_OK, so leaving by any of
     * these paths passes the selection changes back.
     */
    private void finishWithResult()
    {
        Intent intent=new Intent();
        intent.putExtras(selectionManager.getResultBundle());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * A null SelectionError means the item may be added. The result goes to SelectionError.show
     * before returning so that any reason for refusal is displayed.
     */
    private boolean checkCanSelect(Context context, Item item) {
        SelectionError result = selectionManager.checkSelectable(item);
        SelectionError.show(context, result);
        return result == null;
    }

    /**
     * Multi-select treats checkedNumberOf == -1 as not selected, while single-select asks
     * isSelected. In both modes removal is unconditional, but adding must first pass
     * checkCanSelect, and the view is refreshed only after the selection changes.
     */
    public void toggleSelection(Item item)
    {
        if(pickConfig.multiSelect)
        {
            if (selectionManager.checkedNumberOf(item) == -1) {
                if (checkCanSelect(this, item)) {
                    selectionManager.add(item);
                    refreshSelection(item);
                }
            } else {
                selectionManager.remove(item);
                refreshSelection(item);
            }
        }
        else
        {

           if(selectionManager.isSelected(item))
           {
               selectionManager.remove(item);
               refreshSelection(item);
           }
            else if(checkCanSelect(this,item))
           {
               selectionManager.add(item);
               refreshSelection(item);
           }

        }
    }

    /**
     * Updates the check indicator and the confirm label. The localized template is formatted with
     * the current count followed by maxSelectable for pickConfig.
     */
    private void  refreshSelection(Item item)
    {
        updateCheckView(item,selectionManager,pickConfig);
        confirmView.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.PIC_SELECTOR, "picture_done_front_num"),selectionManager.count(),selectionManager.maxSelectable(pickConfig)));
    }
    /**
     * The position comes from the intent extra first, then from the saved bundle (default 0), then
     * falls back to 0. Example: with no extra and no saved state the extra yields -1, the bundle
     * step is skipped, and the result is 0. The position is not clamped to the item count, so
     * callers must pass an index inside the holder's list.
     */
    private void readArguments(Intent intent,Bundle bundle)
    {
        if(intent==null||intent.getExtras()==null)
        {
            finish();
            return;
        }
        List<Item> previewItems = PreviewItemHolder.getInstance().getItems();
        ImagePickConfig config=intent.getExtras().getParcelable("image_pick_config");
        int position= intent.getExtras().getInt("position",-1);

        if(config==null&&bundle!=null)
        {
            config= bundle.getParcelable("image_pick_config");
        }
        if(position==-1&&bundle!=null)
        {
            position=bundle.getInt("position",0);
        }
        if(position==-1) position=0;
        pickConfig= config;
        // Items are copied out of the shared PreviewItemHolder rather than read from the intent.
        mItems.clear();
        mItems.addAll(previewItems);
        mCount=mItems.size();
        mCurrentPosition=position;
    }


    /**
     * These keys match the ones readArguments reads, so a recreated activity falls back to the
     * last page viewed and the same config.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        selectionManager.onSaveInstanceState(outState);
        outState.putInt("position",mCurrentPosition);
        outState.putParcelable("image_pick_config",pickConfig);
    }

    @Override
    public void onAction()
    {
        finishWithResult();
    }

    @Override
    public void onItemSelected(int position, Item item)
    {
        mCurrentPosition=position;
        // One-based counter: for example, position 2 of 5 items reads 3/5.
        mTitleView.setText((position+1)+"/"+mCount);
        updateCheckView(item,selectionManager,pickConfig);
    }

    /**
     * In multi-select mode, a positive checked number marks the check as selected and shows that
     * number, while zero or -1 leaves it unselected with empty text. In single-select mode, the
     * selected state mirrors isSelected and the text is always cleared.
     */
    private void updateCheckView(Item item,SelectionManager selectionManager,ImagePickConfig pickConfig) {
        if(pickConfig.multiSelect)
        {
            int count = selectionManager.checkedNumberOf(item);
            if (count <= 0) {
                if (selectionManager.isMaxReached(pickConfig)) {
                    checkLayout.setSelected(false);
                    checkText.setText("");
                } else {
                    checkLayout.setSelected(false);
                    checkText.setText("");
                }
            } else {
                checkLayout.setSelected(true);
                checkText.setText(String.valueOf(count));
            }
        }
        else
        {
            if(selectionManager.isSelected(item))
            {
                checkLayout.setSelected(true);
                checkText.setText("");
            }
            else
            {
                checkText.setText("");
                if(selectionManager.isMaxReached(pickConfig))
                {
                    checkLayout.setSelected(false);
                }
                else
                {
                    checkLayout.setSelected(false);
                }
            }
        }
    }
}
