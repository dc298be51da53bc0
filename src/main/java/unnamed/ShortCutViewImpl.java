/*
 * Builds and drives the shortcut page's view. It inflates the layout, finds its widgets, and fills
 * a campaign section and a suggested-topic section with up to two cards each, plus a four-column
 * grid of entrances fed by the page's adapter. Closing goes through the Lottie close button:
 * closePage plays its animation and asks the callback to go back only when that animation ends.
 * createView must run first, since bindViews assigns every widget field. setCallback must come
 * before any user tap, since closes and card taps use the callback without a check.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;

import java.util.List;

public class ShortCutViewImpl implements ShortCutContract.ShortCutView {

    private TextView campaignTitle;
    private TextView campaignTabTitle1;
    private TextView campaignTabDes1;
    private TextView campaignTabTitle2;
    private TextView campaignTabDes2;
    private View campaignTab1;
    private View campaignTab2;
    private ShortCutContract.ShortCutCallback callback;

    private TextView suggestTopicTitle;
    private View suggestTopicTab1;
    private SimpleDraweeView suggestTopicImg1;
    private TextView suggestTopicDes1;
    private TextView suggestTopic1;
    private View suggestTopicTab2;
    private SimpleDraweeView suggestTopicImg2;
    private TextView suggestTopicDes2;
    private TextView suggestTopic2;

    private RecyclerView entrances;
    private LottieAnimationView closeButton;
    private View campaignDivider;
    private View suggestTopicLayout;
    private View campaignLayout;

    @Override
    public View createView(Context context, Bundle saveState) {
        // The layout is inflated without a parent, so the returned root is attached by the caller.
        View root = LayoutInflater.from(context)
                .inflate(R.layout.editor_short_cut_page, null);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        campaignLayout = root.findViewById(R.id.editor_short_cut_campaign_layout);
        campaignTitle = root.findViewById(R.id.editor_short_cut_campaign_title);
        campaignTabTitle1 = root.findViewById(R.id.editor_short_cut_campaign_tab_title1);
        campaignTabDes1 = root.findViewById(R.id.editor_short_cut_campaign_tab_des1);
        campaignTabTitle2 = root.findViewById(R.id.editor_short_cut_campaign_tab_title2);
        campaignTab1 = root.findViewById(R.id.editor_short_cut_campaign_tab1);
        campaignTab2 = root.findViewById(R.id.editor_short_cut_campaign_tab2);
        campaignTabTitle2 = root.findViewById(R.id.editor_short_cut_campaign_tab_title2);
        campaignDivider = root.findViewById(R.id.editor_short_cut_campaign_divider);
        campaignTabDes2 = root.findViewById(R.id.editor_short_cut_campaign_tab_des2);

        suggestTopicLayout = root.findViewById(R.id.editor_short_cut_suggest_topic_layout);
        suggestTopicTitle = root.findViewById(R.id.editor_short_cut_suggest_topic_title);
        suggestTopicTab1 = root.findViewById(R.id.editor_short_cut_suggest_topic_tab1);
        suggestTopicImg1 = root.findViewById(R.id.editor_short_cut_suggest_topic_img1);
        suggestTopicDes1 = root.findViewById(R.id.editor_short_cut_suggest_topic_des1);
        suggestTopic1 = root.findViewById(R.id.editor_short_cut_suggest_topic1);
        suggestTopicTab2 = root.findViewById(R.id.editor_short_cut_suggest_topic_tab2);
        suggestTopicImg2 = root.findViewById(R.id.editor_short_cut_suggest_topic_img2);
        suggestTopicDes2 = root.findViewById(R.id.editor_short_cut_suggest_topic_des2);
        suggestTopic2 = root.findViewById(R.id.editor_short_cut_suggest_topic2);

        entrances = root.findViewById(R.id.editor_short_cut_entrances);
        // Entrances are laid out four to a row.
        GridLayoutManager manager = new GridLayoutManager(root.getContext(), 4);
        entrances.setLayoutManager(manager);

        closeButton = root.findViewById(R.id.editor_short_cut_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
                EventTracker.track("posternavi_quit");
            }
        });
        // The close animation loads from the "short_cut_close.json" asset. attach plays it once
        // when the page appears, and closePage plays it again before going back.
        closeButton.setAnimation("short_cut_close.json");
        // Taps on the page background close it the same way the close button does, but without the
        // quit tracking event.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        entrances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        // Returning false leaves the event to the grid's normal handling; each ACTION_UP that
        // reaches this listener also starts closePage.
        entrances.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closePage();
                }
                return false;
            }
        });

        // Section titles come from the publish module's localized strings under "campaign_title"
        // and "suggest_topic".
        campaignTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "campaign_title"));
        suggestTopicTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "suggest_topic"));
    }

    /**
     * Earlier listeners are removed first, so repeated calls leave one listener, and each finished
     * animation triggers a single onBackPressed. Going back waits for the animation to end rather
     * than happening at the tap.
     */
    private void closePage() {
        closeButton.removeAllAnimatorListeners();
        closeButton.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onBackPressed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        closeButton.playAnimation();
    }

    @Override
    public void attach() {
        closeButton.playAnimation();
    }

    @Override
    public void detach() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Null or empty hides the whole section. One item fills the first card and makes the second
     * card and the divider INVISIBLE, so they keep their space. Two or more fill both cards, and
     * any items past the second are not shown.
     */
    @Override
    public void showCampaigns(List<CampaignItem.CampaignInfo> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            campaignLayout.setVisibility(View.GONE);
        } else {
            if (infos.size() == 1) {
                campaignLayout.setVisibility(View.VISIBLE);
                campaignTab2.setVisibility(View.INVISIBLE);
                campaignDivider.setVisibility(View.INVISIBLE);
                bindCampaign(campaignTabTitle1, campaignTabDes1, campaignTab1, infos.get(0));
            } else {
                campaignLayout.setVisibility(View.VISIBLE);
                campaignTab2.setVisibility(View.VISIBLE);
                campaignDivider.setVisibility(View.VISIBLE);
                bindCampaign(campaignTabTitle1, campaignTabDes1, campaignTab1, infos.get(0));
                bindCampaign(campaignTabTitle2, campaignTabDes2, campaignTab2, infos.get(1));
            }
        }

    }

    /**
     * The card is clickable only when its info has a non-empty link. A tap goes back through the
     * callback at once, skipping the close animation, then opens the link with a LinkRouter on the
     * card's context and tracks "posternavi_camp".
     */
    private void bindCampaign(TextView title, final TextView des,
                              final View root, final CampaignItem.CampaignInfo info) {
        title.setText(info.title);
        des.setText(info.description);
        if (!TextUtils.isEmpty(info.link)) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onBackPressed();
                    LinkRouter router = new LinkRouter(root.getContext());
                    router.open(info.link);
                    EventTracker.track("posternavi_camp");
                }
            });
        }
    }

    @Override
    public void setAdapter(ShortCutAdapter adapter) {
        entrances.setAdapter(adapter);
    }

    @Override
    public void setCallback(ShortCutContract.ShortCutCallback callback) {
        this.callback = callback;
    }

    /**
     * Follows the same rules as showCampaigns: empty hides the section, and one item hides the
     * second tab while keeping its space. This section has no divider.
     */
    @Override
    public void showSuggestTopics(List<SuggestTopicItem.SuggestTopicInfo> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            suggestTopicLayout.setVisibility(View.GONE);
        } else {
            if (infos.size() == 1) {
                suggestTopicLayout.setVisibility(View.VISIBLE);
                suggestTopicTab2.setVisibility(View.INVISIBLE);
                bindSuggestTopic(suggestTopicTab1, suggestTopicDes1, suggestTopicImg1,
                        suggestTopic1, infos.get(0));
            } else {
                suggestTopicLayout.setVisibility(View.VISIBLE);
                suggestTopicTab2.setVisibility(View.VISIBLE);
                bindSuggestTopic(suggestTopicTab1, suggestTopicDes1, suggestTopicImg1,
                        suggestTopic1, infos.get(0));
                bindSuggestTopic(suggestTopicTab2, suggestTopicDes2, suggestTopicImg2,
                        suggestTopic2, infos.get(1));
            }
        }
    }

    /**
     * Description, image and name are always set. The tab is clickable only when topicName is
     * non-empty. A tap goes back first, then routes to "/main/home" with page "publish" and the
     * topic's id and name as a TOPIC hash, and finally reports the click with the topic id.
     */
    private void bindSuggestTopic(final View tab, final TextView des,
                                  final SimpleDraweeView img, final TextView title,
                                  final SuggestTopicItem.SuggestTopicInfo info) {
        des.setText(info.description);
        img.setImageURI(info.imageUrl);
        title.setText(info.topicName);
        if (!TextUtils.isEmpty(info.topicName)) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onBackPressed();

                    PageRouter.getInstance()
                            .build("/main/home")
                            .withString("page_name", "publish")
                            .withString("hash_type", "TOPIC")
                            .withString("hash_id", info.id)
                            .withString("hash_tag", info.topicName)
                            .navigate(v.getContext());

                    Analytics.Companion.reportTopicClick(info.id);
                    EventTracker.track("posternavi_topic");
                }
            });
        }
    }
}
