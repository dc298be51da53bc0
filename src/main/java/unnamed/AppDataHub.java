/*
 * Records which guide bubbles the user has finished, as booleans in a SharedPreferences file of
 * its own. Plain guides use keys "guide_" plus the enum name and feature guides use "feature_"
 * plus the name, so the two kinds never collide. The shouldShow methods read these flags and
 * completeGuide or showFeatureGuide write them. show fills a bubble's text and moves it under its
 * target once layout has run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.commonui.widget.ArrowTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide data: which one-time guides the user has already seen through.
 */
public class AppDataHub {
    public static final AppDataHub INSTANCE = new AppDataHub();
    /**
     * One shared Statistics, reachable without going through INSTANCE.
     */
    public static final Statistics statistics = new Statistics();

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences("app_data_hub", Context.MODE_PRIVATE);
    }

    /**
     * Marks guide as done once the control that it points at was used.
     */
    public void markClicked(GuideKey guide) {
        // Same effect as Statistics.completeGuide.
        Statistics.completeGuide(guide);
    }

    /**
     * The guides' state: a guide shows until it is completed.
     */
    public static class Statistics {

        private final List<MineEventObserver> mineObservers = new ArrayList<>();

        /** Keeps the Mine tab's observer (once) for the results the hub hands back. */
        public synchronized void addListener(MineEventObserver observer) {
            if (!mineObservers.contains(observer)) {
                mineObservers.add(observer);
            }
        }

        /** The page of the user's tasks, which the task medal opens. */
        public static String getTaskUrl() {
            // getHost already ends in "/", so this gives host + "h5/task".
            return ApiConfig.getHost() + "h5/task";
        }

        public static boolean shouldShowGuide(GuideKey guide) {
            // A key that was never written reads as false, so a new guide shows.
            return !prefs().getBoolean("guide_" + guide.name(), false);
        }

        public static boolean shouldShowFeatureGuide(FeatureGuideKey guide) {
            return !prefs().getBoolean("feature_" + guide.name(), false);
        }

        public static void showGuide(GuideKey guide, ArrowTextView guideView, View target) {
            // Showing a plain guide does not complete it; it keeps showing until completeGuide
            // runs.
            show(guideView, target, guide.name());
        }

        /**
         * A feature guide is shown once: showing it marks it done.
         */
        public static void showFeatureGuide(FeatureGuideKey guide, ArrowTextView guideView, View target) {
            // The guide is marked done only when show returned true, that is, when both views were
            // given.
            if (show(guideView, target, guide.name())) {
                prefs().edit().putBoolean("feature_" + guide.name(), true).apply();
            }
        }

        public static void onGuideClicked(GuideKey guide) {
            completeGuide(guide);
        }

        public static void onGuideDone(GuideKey guide) {
            completeGuide(guide);
        }

        public static void completeGuide(GuideKey guide) {
            prefs().edit().putBoolean("guide_" + guide.name(), true).apply();
        }

        /**
         * Tells listener of the guides' state after it was read again.
         */
        public static void checkGuides(ViewLifecycle2 listener) {
            // Answers at once, on the caller's thread, with a null result.
            listener.onResult(null);
        }

        /**
         * Tells listener once guide's state is up to date.
         */
        public static void updateGuide(GuideKey guide, ViewLifecycle2 listener) {
            // Answers at once with a null result; the stored flag for guide is not changed here.
            listener.onResult(null);
        }

        /**
         * Shows the guide's text ("guide_" and its key, in the common strings) in its bubble, which
         * moves to stand at the target's left edge, under it, once both are laid out.
         */
        private static boolean show(final ArrowTextView guideView, final View target, String key) {
            if (guideView == null || target == null) {
                return false;
            }
            // The key is lowercased, so a key named FOLLOW looks up "guide_follow".
            guideView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "guide_" + key.toLowerCase()));
            guideView.setVisibility(View.VISIBLE);
            // Posted so that the measuring runs after the views have been laid out; before that,
            // their window positions would not be final.
            guideView.post(new Runnable() {
                @Override
                public void run() {
                    int[] from = new int[2];
                    int[] to = new int[2];
                    guideView.getLocationInWindow(from);
                    target.getLocationInWindow(to);
                    // The gap is added to the current translation, so running this again leaves
                    // the bubble where it is. For example, a bubble at x 100 and a target at x 40
                    // with translation 0 gives translationX -60.
                    guideView.setTranslationX(guideView.getTranslationX() + to[0] - from[0]);
                    // The target's height is added so the bubble sits under it. For example, a
                    // bubble top at 500, a target top at 200 and a height of 50 give a change of
                    // 200 + 50 - 500 = -250.
                    guideView.setTranslationY(guideView.getTranslationY() + to[1] + target.getHeight() - from[1]);
                }
            });
            return true;
        }
    }
}
