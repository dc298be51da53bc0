/*
 * Lets the user pick a quiet-hours start and end time with two wheels, one listing hours 00 to 23
 * and the other minutes 00 to 59. Tapping the start or end row chooses which side later wheel
 * picks write to and highlights that row. Each pick updates the matching label and field. The
 * chosen times are stored through NetworkUtils as "HH:mm" strings when the view is destroyed, not
 * on each pick.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.commonui.widget.loopView.LoopView;
import com.quadetec.wl.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

@PageName("QuiteTimePage")
public class QuietTimePage extends BaseMainPage implements View.OnClickListener {
    private TextView mTitleView, fromTimeLabel,endTimeLabel, fromHoursText, fromMinText, endHoursText, endMinText;
    private View mView, backButton;
    private LoopView startLoopView, endLoopView;
    private LinearLayout fromTimeLayout, endTimeLayout;
    /**
     * Hold the hour texts "00" to "23" and the minute texts "00" to "59". They are filled by
     * setLoopView and indexed directly by the wheel position.
     */
    private ArrayList<String> startHoursItems = new ArrayList<>();
    private ArrayList<String> startMinItems = new ArrayList<>();
    /**
     * While true, wheel picks go to the start time; it starts on the start side.
     */
    private boolean selectFromTime = true;
    /**
     * These defaults match the initial labels: 22:00 to 07:00. They are not read from storage, so
     * leaving the page without any pick stores 22:00 and 07:00.
     */
    private String startHour = "22";
    private String startMin = "00";
    private String endHour = "07";
    private String endMin = "00";

    public QuietTimePage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout attributes on the XML root are not resolved
        // against the container.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.notification_quite_time, null);
        return mView;
    }

    @Override
    protected void onViewCreated(ViewGroup rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        backButton = getView().findViewById(R.id.iv_common_back);
        mTitleView = getView().findViewById(R.id.tv_common_title);
        fromTimeLabel = getView().findViewById(R.id.tv_mute_from_time);
        endTimeLabel = getView().findViewById(R.id.tv_mute_end_time);
        fromHoursText = getView().findViewById(R.id.tv_mute_from_hours_text);
        fromMinText = getView().findViewById(R.id.tv_mute_from_min_text);
        endHoursText = getView().findViewById(R.id.tv_mute_end_hours_text);
        endMinText = getView().findViewById(R.id.tv_mute_end_min_text);
        fromTimeLayout = getView().findViewById(R.id.ll_mute_from_time);
        endTimeLayout = getView().findViewById(R.id.ll_mute_end_time);
        startLoopView = getView().findViewById(R.id.start_loopView);
        endLoopView = getView().findViewById(R.id.end_loopView);

        backButton.setOnClickListener(this);
        fromTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        bindTexts();
        setLoopView();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            host.onBackPressed();
        } else if (v == fromTimeLayout) {
            selectTime(true);
        } else if (v == endTimeLayout) {
            selectTime(false);
        }
    }

    private void bindTexts() {
        mTitleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "Quiet_Hours"));
        fromTimeLabel.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_start"));
        endTimeLabel.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_end"));
        fromHoursText.setText("22");
        fromMinText.setText("00");
        endHoursText.setText("07");
        endMinText.setText("00");
    }

    private void setLoopView() {
        // Index i holds formatTwoNum(i), so a wheel index maps straight to its text: index 22 is
        // "22" and index 5 is "05".
        for (int i = 0; i < 24; i++) {
            String count = formatTwoNum(i);
            startHoursItems.add(count);
        }
        startLoopView.setItems(startHoursItems);
        for (int i = 0; i < 60; i++) {
            String count = formatTwoNum(i);
            startMinItems.add(count);
        }
        // startLoopView gets the hour list and endLoopView gets the minute list, and each one
        // feeds whichever side selectFromTime points to.
        endLoopView.setItems(startMinItems);
        // Positions 22 and 0 show "22" and "00", which is the default start time.
        startLoopView.setInitPosition(22);
        endLoopView.setInitPosition(0);

        bindTextsListener();
    }

    private void bindTextsListener() {
        startLoopView.setListener(new LoopViewListener() {
            @Override
            public void onItemSelected(int index) {
                startHourSelect(index);
            }
        });
        endLoopView.setListener(new LoopViewListener() {
            @Override
            public void onItemSelected(int index) {
                startMinSelect(index);
            }
        });

    }

    /**
     * Only records the side and swaps the backgrounds, gray for the selected row and white for the
     * other. The wheels keep their positions, so the labels change only on the next pick.
     */
    private void selectTime(boolean isFrom) {
        selectFromTime = isFrom;
        fromTimeLayout.setBackgroundColor(isFrom ? mView.getResources().getColor(R.color.common_gray_f6) : mView.getResources().getColor(R.color.White));
        endTimeLayout.setBackgroundColor(isFrom ? mView.getResources().getColor(R.color.White) : mView.getResources().getColor(R.color.common_gray_f6));
    }

    /**
     * DecimalFormat("00") pads to at least two digits: 7 becomes "07" and 23 stays "23".
     */
    private String formatTwoNum(int count) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(count);
    }

    /**
     * item is the hour wheel's index into startHoursItems, and the label and the field always
     * receive the same string.
     */
    private void startHourSelect(int item) {
        if (selectFromTime) {
            fromHoursText.setText(startHoursItems.get(item));
            startHour = startHoursItems.get(item);

        } else {
            endHoursText.setText(startHoursItems.get(item));
            endHour = startHoursItems.get(item);
        }
    }

    /**
     * Same as the hour case but for the minute wheel, indexing startMinItems: for example, index
     * 30 writes "30" to the selected side.
     */
    private void startMinSelect(int item) {
        if (selectFromTime) {
            fromMinText.setText(startMinItems.get(item));
            startMin = startMinItems.get(item);
        } else {
            endMinText.setText(startMinItems.get(item));
            endMin = startMinItems.get(item);
        }
    }

    @Override
    public void onDestroyView(ViewGroup rootView) {
        super.onDestroyView(rootView);
        // Written after super.onDestroyView using mView's context, each stored as hour + ":" +
        // minute, for example "22:00" and "07:30".
        AppConfig.NetworkUtils.setQuietStartTime(startHour + ":" + startMin, mView.getContext());
        AppConfig.NetworkUtils.setQuietEndTime(endHour + ":" + endMin, mView.getContext());
    }
}
