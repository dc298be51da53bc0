/*
 * Queries the media store for files whose MIME type is in the config and shows them in a square
 * grid. A SelectionManager holds the picks and is the only source for the cell marks, the confirm
 * count and the result. start packs the config, the initial picks and the caller's extras into the
 * intent. onCreate reads the config, falling back to a default one, and initialises
 * SelectionManager from the intent or saved state. It then loads the media on the io scheduler and
 * fills mItems on the main thread. The preview gets mItems through PreviewItemHolder and answers
 * with a selection bundle that replaces the current picks.
 */
package com.quadetec.multimedia.photoselector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.commonui.activity.BaseActivity;
import com.quadetec.multimedia.R;
import com.quadetec.multimedia.photoselector.config.ImagePickConfig;
import com.quadetec.multimedia.photoselector.entity.Item;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ImageTypeUtils;
import unnamed.LocalImageLoader;
import unnamed.LocalizedStrings;
import unnamed.PreviewItemHolder;
import unnamed.SelectionError;
import unnamed.SelectionManager;

/**
 * The picker: the device's pictures and videos of the config's types, newest first. A cell's mark
 * picks it within the config's limits, the cell itself opens the preview from there, and confirm
 * answers with the picks under "image_pick_result_items" (SelectionManager's key), together with
 * the extras the picker was opened with.
 */
public class PhotoSelectorActivity extends BaseActivity
{
    /**
     * Request code for the preview; onActivityResult reads only results that carry it.
     */
    private static final int REQUEST_PREVIEW = 1;
    /**
     * Columns each row carries to Item.fromCursor; it can read only these.
     */
    private static final String[] PROJECTION = {"_id", "_data", "mime_type", "_size", "duration", "width", "height"};

    /**
     * Final and refilled in place on the main thread, so the adapter always reads this same list.
     */
    private final List<Item> mItems = new ArrayList<Item>();
    private ImagePickConfig pickConfig;
    private SelectionManager selectionManager;
    private RecyclerView.Adapter<CellHolder> adapter;
    private TextView confirmView;

    /**
     * Opens the picker for a result; selected are the picks it starts with, extras come back with
     * the answer.
     */
    public static void start(Activity activity, ImagePickConfig config, ArrayList<Item> selected, Bundle extras, int requestCode)
    {
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        // Caller extras go in first, so the config and selection put after them win if a key
        // clashes.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("image_pick_config", config);
        // A null selection becomes an empty list, so the intent always carries a list under this
        // key.
        intent.putParcelableArrayListExtra(SelectionManager.KEY_SELECTED_ITEMS, selected == null ? new ArrayList<Item>() : selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_selector);
        pickConfig = getIntent().getParcelableExtra("image_pick_config");
        // A missing config is replaced by a default one, so the rest of onCreate can read its
        // fields.
        if (pickConfig == null) {
            pickConfig = ImagePickConfig.create();
        }
        selectionManager = new SelectionManager(this);
        // savedInstanceState is null on a first start and set after recreation, which lets init
        // tell the two cases apart.
        selectionManager.init(getIntent().getExtras(), savedInstanceState, pickConfig);
        ((TextView) findViewById(R.id.common_title_view)).setText(LocalizedStrings.getString(LocalizedStrings.Module.PIC_SELECTOR, "picture_camera_roll"));
        findViewById(R.id.common_back_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        confirmView = (TextView) findViewById(R.id.photo_selector_confirm);
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Copies the extras the picker was opened with, so the caller's own values come
                // back; the config is removed and the selection bundle is put over the rest.
                Intent result = new Intent().putExtras(getIntent());
                result.removeExtra("image_pick_config");
                result.putExtras(selectionManager.getResultBundle());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        RecyclerView grid = (RecyclerView) findViewById(R.id.photo_selector_grid);
        // The span count both sets the number of columns and divides the screen width into the
        // cell size.
        grid.setLayoutManager(new GridLayoutManager(this, pickConfig.spanCount));
        // Square cells whose side is the screen width over the span count, e.g. 1080px over 4
        // spans gives 270px.
        adapter = new CellAdapter(getResources().getDisplayMetrics().widthPixels / pickConfig.spanCount);
        grid.setAdapter(adapter);
        // Runs before any media has loaded, so the confirm text shows the count of the initial
        // picks at once.
        refreshSelection();
        loadMedia();
    }

    /**
     * Reads the media store off the main thread and shows what it holds.
     */
    private void loadMedia()
    {
        final Context context = getApplicationContext();
        Schedulers.io().scheduleDirect(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on an io thread; the cursor work stays off the main thread.
                final List<Item> found = queryMedia(context, pickConfig);
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The whole list is swapped on the main thread, then every cell is
                        // rebound; each load replaces the earlier result entirely.
                        mItems.clear();
                        mItems.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private static List<Item> queryMedia(Context context, ImagePickConfig config)
    {
        List<Item> items = new ArrayList<Item>();
        // One placeholder per type, e.g. two types give "mime_type IN (?,?)" with their toString
        // values as the two arguments.
        StringBuilder selection = new StringBuilder("mime_type IN (");
        String[] args = new String[config.mimeTypes.size()];
        int i = 0;
        for (ImageTypeUtils type : config.mimeTypes) {
            selection.append(i == 0 ? "?" : ",?");
            args[i++] = type.toString();
        }
        selection.append(")");
        // The Files table of the external volume holds both images and videos, so one query covers
        // both, newest change first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                selection.toString(), args, "date_modified DESC");
        // ContentResolver.query can return null; that gives an empty grid.
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                items.add(Item.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private void toggleSelection(Item item)
    {
        // Removing a pick needs no check; adding one is first checked against the config's limits.
        if (selectionManager.isSelected(item)) {
            selectionManager.remove(item);
        } else {
            SelectionError error = selectionManager.checkSelectable(item);
            SelectionError.show(this, error);
            // On an error the picks and the grid stay as they were; the error is passed to
            // SelectionError.show before this test.
            if (error != null) {
                return;
            }
            selectionManager.add(item);
        }
        // Every cell is rebound, not just the tapped one, since checkedNumberOf is read again for
        // each cell.
        adapter.notifyDataSetChanged();
        refreshSelection();
    }

    private void refreshSelection()
    {
        // Fills the two placeholders of the localized format with the current count and the
        // maximum, e.g. 3 and 9.
        confirmView.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.PIC_SELECTOR, "picture_done_front_num"), selectionManager.count(), selectionManager.maxSelectable(pickConfig)));
    }

    private void openPreview(int position)
    {
        // The full list goes to the preview through the PreviewItemHolder singleton rather than
        // the intent, so it is set before the start.
        PreviewItemHolder.getInstance().setItems(mItems);
        Intent intent = new Intent(this, PhotoSelectorPreviewActivity.class);
        intent.putExtras(selectionManager.getResultBundle());
        intent.putExtra("image_pick_config", pickConfig);
        // An index into mItems, the same order the preview was given.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            // The preview's bundle replaces the picks completely; saved state is passed as null so
            // only the returned extras count, and a cancel or null data keeps the current picks.
            selectionManager.init(data.getExtras(), null, pickConfig);
            adapter.notifyDataSetChanged();
            refreshSelection();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the picks, so the init in onCreate can restore them after recreation.
        selectionManager.onSaveInstanceState(outState);
    }

    static class CellHolder extends RecyclerView.ViewHolder
    {
        final SimpleDraweeView image;
        final View checkLayout;
        final TextView checkText;

        CellHolder(View itemView)
        {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.photo_selector_item_image);
            checkLayout = itemView.findViewById(R.id.image_pick_check_layout);
            checkText = (TextView) itemView.findViewById(R.id.image_pick_check);
        }
    }

    private class CellAdapter extends RecyclerView.Adapter<CellHolder>
    {
        private final int cellSize;

        CellAdapter(int cellSize)
        {
            this.cellSize = cellSize;
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_selector_item, parent, false);
            // The root's height and the image's size are forced to cellSize, so every cell is
            // square whatever the layout file says.
            view.getLayoutParams().height = cellSize;
            CellHolder holder = new CellHolder(view);
            holder.image.getLayoutParams().width = cellSize;
            holder.image.getLayoutParams().height = cellSize;
            return holder;
        }

        @Override
        public void onBindViewHolder(final CellHolder holder, int position)
        {
            final Item item = mItems.get(position);
            LocalImageLoader.getInstance().loadLocalFile(holder.image, item.path);
            // Zero means not picked; a positive value is the pick's number.
            int number = selectionManager.checkedNumberOf(item);
            holder.checkLayout.setSelected(number > 0);
            // The number is shown only when several picks are allowed; with a single pick only the
            // selected mark is shown.
            holder.checkText.setText(number > 0 && pickConfig.multiSelect ? String.valueOf(number) : "");
            holder.checkLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    toggleSelection(item);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at tap time, because the one passed to onBindViewHolder
                    // can be stale by the time the cell is tapped.
                    openPreview(holder.getLayoutPosition());
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return mItems.size();
        }
    }
}
