/*
 * Shared base for draft list rows: it finds the swipe layout and its content, delete and resend
 * views, and on each bind wires their clicks either to open the draft in the editor or to hand it
 * to the DraftActions listener. Subclasses call super.bind first and then fill in their own views.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;
import com.quadetec.wl.R;

public abstract class DraftViewHolder<T extends FeedItem> extends LoadMoreViewHolder2<T> {


    private final DraftActions listener;
    private final SwipeLayout swipeLayout;
    private final View contentView;
    private final View deleteButton;
    private final TextView resendButton;

    public DraftViewHolder(View itemView, DraftActions listener) {
        super(itemView);
        this.listener = listener;
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.draft_item_swipe_layout);
        // Tapping the item while it is swiped open closes it again.
        swipeLayout.setClickToClose(true);
        contentView = itemView.findViewById(R.id.draft_content_view);
        deleteButton = itemView.findViewById(R.id.draft_delete_btn);
        resendButton = (TextView) itemView.findViewById(R.id.draft_resend_btn);
        resendButton.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH,"editor_resend_btn"));
    }

    @Override
    public void bind(RecyclerView.Adapter parent, final T draft) {
        super.bind(parent, draft);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorActivity.start(v.getContext(), draft);
                PostEventLogger.INSTANCE.setSource(5);
                PostEventLogger.INSTANCE.setPageIndex(0);
                // The editor is started from the view's context. When that context is an Activity,
                // the hosting screen is finished so it does not stay under the editor.
                if(v.getContext() instanceof Activity){
                    ((Activity)v.getContext()).finish();
                }
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteDraft(draft);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.discardDraft(draft);
            }
        });
    }



}
