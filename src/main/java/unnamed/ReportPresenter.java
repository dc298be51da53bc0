/*
 * Holds the state of the report screen for one post, read from the arguments under feedback_post,
 * and drives a ReportContract.View. The view reports the chosen reason index through selectReason
 * and typed text through setDetailText. The presenter then toggles the edit box and submit button
 * and keeps reasonText in step. submitReport sends the post id, type and reason text through a
 * ReportSubmitter, showing loading until its listener reports success or failure.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

public class ReportPresenter extends BasePresenter implements ReportContract.Presenter {

    private ChatSession feedbackPost;

    private CharSequence detailText;

    private CharSequence reasonText;

    private int reasonIndex;

    private ReportSubmitter reportSubmitter;

    private SparseArray<String> reasons;

    public ReportPresenter(FragmentManager2 fragmentManager, Bundle args) {
        super(fragmentManager, args);
        ((ReportContract.View) view).setPresenter(this);
        // feedbackPost is null when the argument is missing; bindView and submitReport both check
        // for that.
        feedbackPost = (ChatSession)args.getSerializable("feedback_post");
        reportSubmitter = new ReportSubmitter();
        reasons = reportSubmitter.getReasons();
    }

    @Override
    public void selectReason(int index) {
        this.reasonIndex = index;
        // Only index 5 unlocks the edit box. Index 0 means no reason and disables submit. For 1 to
        // 4 the label from reasons is the text to send.
        if(this.reasonIndex == 5){
            ((ReportContract.View) view).setEditEnabled(true);
            ((ReportContract.View) view).setSubmitEnabled(true);
            reasonText = reasons.get(index);
        }else if(this.reasonIndex == 0){
            ((ReportContract.View) view).setSubmitEnabled(false);
            ((ReportContract.View) view).setEditEnabled(false);
            reasonText = null;
        }else{
            ((ReportContract.View) view).setEditEnabled(false);
            ((ReportContract.View) view).setSubmitEnabled(true);
            reasonText = reasons.get(index);
        }
    }

    @Override
    public void submitReport() {
        // Nothing is sent without a post or with no reason chosen, so the disabled button is not
        // the only guard.
        if(feedbackPost == null || reasonIndex == 0){
            return;
        }
        ((ReportContract.View) view).showLoading();
        reportSubmitter.setListener(new ReportSubmitter.Listener() {
            @Override
            public void onSuccess() {
                ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report_success_toast"));
                ((ReportContract.View) view).hideLoading();
                onBackPressed();
            }

            @Override
            public void onFailure() {
                ((ReportContract.View) view).hideLoading();
                ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_sms_code_toast"));
            }
        });
        // Typed text replaces the label only for index 5 and only when non-empty; e.g. index 5
        // with an empty box sends the label of reason 5.
        if(reasonIndex == 5 && !TextUtils.isEmpty(detailText)){
            reasonText = detailText;
        }
        reportSubmitter.submit(feedbackPost.getId(), feedbackPost.getType(), reasonText);
    }

    @Override
    public void setDetailText(CharSequence text) {
        this.detailText = text;
    }

    @Override
    protected ViewPluginLite createView() {
        return newView();
    }

    protected ReportContract.View newView(){
        return ReportContract.Factory.create();
    }

    @Override
    protected void bindView(Bundle args) {
        ((ReportContract.View) view).showReasons(reasons);
        if(feedbackPost != null){
            ((ReportContract.View) view).setPostName(" @" + feedbackPost.getNickname());
        }
    }

    @Override
    public void attach() {
        super.attach();
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void destroy() {
        super.destroy();
        reportSubmitter.cancel();
    }
}
