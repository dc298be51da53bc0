/*
 * Shows deactivation reasons as checkable rows and keeps each row's checked flag on its
 * DeactivateReason model. A tap flips that flag, redraws the row's check icon and tells the
 * listener whether any reason is now checked. getCheckedIds then collects the ids of the checked
 * reasons.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class DeactivateReasonAdapter extends RecyclerView.Adapter<LoadMoreViewHolder2> {

    private DeactivateReasonListener listener;
    private List<DeactivateReason> reasons;

    public DeactivateReasonAdapter() {

    }

    public void setListener(DeactivateReasonListener listener) {
        this.listener = listener;
    }

    public void setReasons(List<DeactivateReason> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LoadMoreViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.deactivate_reason_recycler_item, parent, false);
        return new DeactivateReasonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LoadMoreViewHolder2 holder, final int position) {
        DeactivateReason reason = reasons.get(position);
        ((DeactivateReasonViewHolder)holder).reasonContainer.setTag(reason);
        // Binding also runs the selection scan, so onSelectionChanged fires each time a row is
        // bound, not only on taps.
        updateCheckState(reason, ((DeactivateReasonViewHolder)holder).reasonContainer);
        ((DeactivateReasonViewHolder) holder).reasonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeactivateReason model = (DeactivateReason) v.getTag();
                model.setChecked(!model.isChecked());
                updateCheckState(model, v);
                // Only a change to checked reports the position and the reason's URL; unchecking
                // fires no onReasonSelected.
                if (listener != null && model.isChecked()) {
                    listener.onReasonSelected(position, model.getUrl());
                }
            }
        });
        ((DeactivateReasonViewHolder) holder).reasonText.setText(reason.getReason());
        AvatarLoader2.getInstance().loadWithViewSize(((DeactivateReasonViewHolder) holder).reasonIcon, reason.getIconUrl());
    }



    /**
     * Sets the check icon from the reason's flag, then scans all reasons and reports true to
     * onSelectionChanged once one is checked, or false when none is. A null reason returns before
     * either step.
     */
    private void updateCheckState(DeactivateReason reason, View view) {
        if (reason == null) {
            return;
        }
        if (reason.isChecked()) {
            ((ImageView)view.findViewById(R.id.cb_reason_check)).setImageResource(R.drawable.regist_recommond_user_check);
        } else {
            ((ImageView)view.findViewById(R.id.cb_reason_check)).setImageResource(R.drawable.regist_recommond_check);
        }
        boolean hasSelect = false;
        for (DeactivateReason reason1 : reasons) {
            if (reason1.isChecked()) {
                hasSelect = true;
                break;
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(hasSelect);
        }
    }

    @Override
    public int getItemCount() {
        int len = 0;
        if (reasons != null) {
            len = reasons.size();
        }
        return len;
    }

    /**
     * Ids come out in list order, one for each checked reason; with none checked the list is
     * empty.
     */
    public ArrayList<Integer> getCheckedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (DeactivateReason reason : reasons) {
            if (reason.isChecked()) {
                ids.add(reason.getId());
            }
        }
        return ids;
    }
}
