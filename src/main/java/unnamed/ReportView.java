/*
 * Renders the report screen and forwards user input to a presenter set through setPresenter.
 * onCreateView inflates the layout and wires five reason check boxes, a detail edit box, and the
 * back and submit buttons. After that the presenter pushes state back through showReasons,
 * setPostName, setSubmitEnabled, setEditEnabled and the loading methods. The check boxes act as a
 * single choice: checking one unchecks the rest and reports its index 1 to 5, and unchecking
 * reports 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadetec.wl.R;

public class ReportView implements ReportContract.View, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, CompoundButton.OnCheckedChangeListener {

    private View rootView;

    /**
     * Set from the presenter's constructor; the listeners call it without a null check, so it must
     * be set before any user input arrives.
     */
    private ReportContract.Presenter presenter;

    private TextView titleView;

    private LoadingDialog loadingDialog;

    private TextView reportTitleView;

    private TextView selectReasonView;

    private ScrollView scrollView;

    private TextView reasonText1;

    private TextView reasonText2;

    private TextView reasonText3;

    private TextView reasonText4;

    private TextView reasonText5;

    /**
     * Boxes 1 to 5 pair with the labels by number; their ids decide the index sent in
     * onCheckedChanged.
     */
    private CheckBox reasonCheckBox1;

    private CheckBox reasonCheckBox2;

    private CheckBox reasonCheckBox3;

    private CheckBox reasonCheckBox4;

    private CheckBox reasonCheckBox5;

    private EditText reasonEdit;

    private TextView submitButton;

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void showReasons(SparseArray<String> reasons) {
        // Keys 1 to 5 fill the five labels, and key 0, the presenter's no-reason index, has no
        // label. A missing key yields null. Any exception, such as a label still null because
        // onCreateView has not run, is printed and the remaining labels stay unset.
        try{
            reasonText1.setText(reasons.get(1));
            reasonText2.setText(reasons.get(2));
            reasonText3.setText(reasons.get(3));
            reasonText4.setText(reasons.get(4));
            reasonText5.setText(reasons.get(5));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setPostName(String name) {
        String reportPost = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report_post");
        // The span start is taken from the template before formatting, because the name lands
        // exactly at %s. The template must contain %s. E.g. template "Report %s" with name " @x"
        // gives start 7 and end 10, colouring only the inserted name.
        int indexStart = reportPost.indexOf("%s");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0,0,255));
        reportPost = String.format(reportPost, name);
        SpannableString style = new SpannableString(reportPost);
        style.setSpan(colorSpan, indexStart, indexStart + name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        reportTitleView.setText(style);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        // Disabling also makes the button unclickable, so the click listener from initViews does
        // not fire; colours and background only show the state.
        if(enable){
            submitButton.setClickable(true);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), R.color.white));
            submitButton.setBackgroundResource(R.drawable.common_appcolor_btn_bg);
        }else{
            submitButton.setClickable(false);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), com.quadetec.im.R.color.main_grey));
            submitButton.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }

    @Override
    public void setEditEnabled(boolean enable) {
        reasonEdit.setEnabled(enable);
        // The keyboard follows the edit box: enabling it, which the presenter does only for reason
        // 5, opens the keyboard, and disabling closes it.
        if(enable){
            KeyboardUtils.showKeyboard(reasonEdit);
        }else{
            KeyboardUtils.hideKeyboard(reasonEdit);
        }
    }

    @Override
    public void showLoading() {
        // Created once and reused. The root view's context must be an Activity, so the layout must
        // be inflated with an Activity context.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog((Activity)rootView.getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(Context context, Bundle bundle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.report_page, null);
        // The fields stay null until initViews runs, so presenter calls that touch them must come
        // after onCreateView.
        initViews();
        return rootView;
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.common_title_view);
        reportTitleView = rootView.findViewById(R.id.report_title);
        selectReasonView = rootView.findViewById(R.id.report_select_reason);
        scrollView = rootView.findViewById(R.id.report_scroll_view);
        reasonText1 = rootView.findViewById(R.id.report_reason_text_1);
        reasonText2 = rootView.findViewById(R.id.report_reason_text_2);
        reasonText3 = rootView.findViewById(R.id.report_reason_text_3);
        reasonText4 = rootView.findViewById(R.id.report_reason_text_4);
        reasonText5 = rootView.findViewById(R.id.report_reason_text_5);
        reasonCheckBox1 = rootView.findViewById(R.id.report_reason_cb_1);
        reasonCheckBox2 = rootView.findViewById(R.id.report_reason_cb_2);
        reasonCheckBox3 = rootView.findViewById(R.id.report_reason_cb_3);
        reasonCheckBox4 = rootView.findViewById(R.id.report_reason_cb_4);
        reasonCheckBox5 = rootView.findViewById(R.id.report_reason_cb_5);
        reasonEdit = rootView.findViewById(R.id.report_reason_et);
        submitButton = rootView.findViewById(R.id.report_submit);

        titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report"));
        selectReasonView.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report_select_reason"));
        submitButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_user_head_choose_def_window_next_confirm"));
        reasonCheckBox1.setOnCheckedChangeListener(this);
        reasonCheckBox2.setOnCheckedChangeListener(this);
        reasonCheckBox3.setOnCheckedChangeListener(this);
        reasonCheckBox4.setOnCheckedChangeListener(this);
        reasonCheckBox5.setOnCheckedChangeListener(this);
        reasonEdit.addTextChangedListener(this);
        // Starts disabled to match the presenter's initial index 0.
        reasonEdit.setEnabled(false);
        rootView.findViewById(R.id.common_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onBackPressed();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submitReport();
            }
        });
        // Registered on the whole tree, so every layout pass triggers onGlobalLayout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void destroy() {
        KeyboardUtils.hideKeyboard(reasonEdit);
        // Closes the keyboard and any loading dialog so neither outlives the screen.
        hideLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each change sends the whole current text, so the presenter always holds the latest
        // content.
        presenter.setDetailText(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGlobalLayout() {
        // Runs after every layout pass, scrolling the page to its bottom.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking any box reports 0, which disables submit and the edit box.
        if(!b){
            presenter.selectReason(0);
        }else{
            // The other boxes are unchecked before selectReason(n), and the order matters.
            // Unchecking the previously checked box fires this listener with false and reports 0,
            // so the last call must be n. E.g. with box 2 checked, checking box 4 reports 0 and
            // then 4. Unchecking a box that is already off fires nothing.
            switch (compoundButton.getId()){
                case R.id.report_reason_cb_1:
                    reasonCheckBox2.setChecked(false);
                    reasonCheckBox3.setChecked(false);
                    reasonCheckBox4.setChecked(false);
                    reasonCheckBox5.setChecked(false);
                    presenter.selectReason(1);
                    break;
                case R.id.report_reason_cb_2:
                    reasonCheckBox1.setChecked(false);
                    reasonCheckBox3.setChecked(false);
                    reasonCheckBox4.setChecked(false);
                    reasonCheckBox5.setChecked(false);
                    presenter.selectReason(2);
                    break;
                case R.id.report_reason_cb_3:
                    reasonCheckBox1.setChecked(false);
                    reasonCheckBox2.setChecked(false);
                    reasonCheckBox4.setChecked(false);
                    reasonCheckBox5.setChecked(false);
                    presenter.selectReason(3);
                    break;
                case R.id.report_reason_cb_4:
                    reasonCheckBox1.setChecked(false);
                    reasonCheckBox2.setChecked(false);
                    reasonCheckBox3.setChecked(false);
                    reasonCheckBox5.setChecked(false);
                    presenter.selectReason(4);
                    break;
                case R.id.report_reason_cb_5:
                    reasonCheckBox1.setChecked(false);
                    reasonCheckBox2.setChecked(false);
                    reasonCheckBox3.setChecked(false);
                    reasonCheckBox4.setChecked(false);
                    presenter.selectReason(5);
                    break;
            }
        }
    }
}
