/*
 * Drives the search results page: a read-only search box, three tabs (latest, post, user) with
 * indicators, and a container whose content SearchTabContentPresenter swaps per tab. bindViews
 * restores the query and browse flag from the arguments, or from saved state when the arguments
 * give no query. It then selects the latest tab, which both switches the content and submits the
 * box text. Every tab selection, whether from a click or from selectUserTab, switches the content
 * and submits again, always passing the browse flag inverted. Tapping the box passes the stored
 * query back to navigator.openSearch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

public class SearchPagePresenter implements View.OnClickListener, SearchTopicContract.SearchTopicContractView{
    private final FragmentManager2 host;
    private final SearchTopicContract.SearchTopicContractPresenter navigator;
    private final Bundle arguments;
    /**
     * The query shown in the box. It can end up null when neither bundle holds it.
     */
    private String query;
    /**
     * The last text passed to the tab content. It is cleared on each tab change and stays empty if
     * the box is blank.
     */
    private String submittedText;
    /**
     * Read from the same bundle as the query.
     */
    private boolean browseMode;

    private TextView searchEdit, latestTab, postTab, userTab;
    private View backButton, latestIndicator, postIndicator, userIndicator;

    private ViewGroup pageContainer;
    private SearchTabContentPresenter tabContentPresenter;

    public SearchPagePresenter(FragmentManager2 fragmentManager2, SearchTopicContract.SearchTopicContractPresenter searchPresenter, Bundle arguments) {
        host = fragmentManager2;
        navigator = searchPresenter;
        this.arguments = arguments;
    }

    @Override
    public View createView(Context context, Bundle savedState) {
        View v = LayoutInflater.from(context).inflate(R.layout.search_page, null);
        bindViews(v, savedState);
        return v;
    }

    private void bindViews(View v, Bundle savedInstanceState) {
        // Arguments win, and saved state is read only when they gave no query; in that case the
        // browse flag is also taken from saved state. getString returns null for a missing key, so
        // query may become null.
        query = "";
        if (arguments != null) {
            query = arguments.getString("search_query");
            browseMode = arguments.getBoolean("is_browse");
        }
        if (TextUtils.isEmpty(query) && savedInstanceState != null) {
            query = savedInstanceState.getString("search_query");
            browseMode = savedInstanceState.getBoolean("is_browse");
        }
        backButton = v.findViewById(R.id.common_back_btn);
        searchEdit = (TextView) v.findViewById(R.id.search_edit);
        searchEdit.setOnClickListener(this);
        postTab = (TextView) v.findViewById(R.id.search_post_tab);
        latestTab = (TextView) v.findViewById(R.id.search_latest_tab);
        userTab = (TextView) v.findViewById(R.id.search_user_tab);

        latestIndicator = v.findViewById(R.id.indicator1);
        postIndicator = v.findViewById(R.id.indicator2);
        userIndicator = v.findViewById(R.id.indicator3);

        postTab.setText(LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_post_tab"));
        userTab.setText(LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_user_tab"));
        latestTab.setText(LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_latest_tab"));
        pageContainer = (ViewGroup) v.findViewById(R.id.discover_fragment_page_container);
        // Created before selectTab below, which calls switchTab on it.
        tabContentPresenter = new SearchTabContentPresenter(host, navigator);
        backButton.setOnClickListener(this);
        postTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        latestTab.setOnClickListener(this);
        // The box text must be set before selectTab, because submitSearch reads the text back from
        // the view.
        searchEdit.setText(query);
        // The initial selection shows the latest tab and runs the first search.
        selectTab(latestTab);

        // Reports the query to the page tracker once per bind.
        PageEventTracker.INSTANCE.setUrl(query);
        PageEventTracker.INSTANCE.reportUrl();
    }

    /**
     * Highlights the chosen tab and its indicator, switches the content to index 0, 1 or 2 for
     * latest, post or user, then submits again. Selecting the tab already shown switches and
     * searches again too. A view that is none of the three tabs changes nothing on screen but
     * still clears submittedText and searches.
     */
    private void selectTab(View tab) {
        if (tab == latestTab) {
            latestIndicator.setVisibility(View.VISIBLE);
            postIndicator.setVisibility(View.INVISIBLE);
            userIndicator.setVisibility(View.INVISIBLE);
            // Any bound view's context serves for resources; the colors are read through
            // backButton's.
            latestTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_pressed));
            postTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_default));
            userTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_default));
            tabContentPresenter.switchTab(pageContainer, 0);
        } else if (tab == postTab) {
            latestIndicator.setVisibility(View.INVISIBLE);
            postIndicator.setVisibility(View.VISIBLE);
            userIndicator.setVisibility(View.INVISIBLE);
            latestTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_default));
            postTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_pressed));
            userTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_default));
            tabContentPresenter.switchTab(pageContainer, 1);

        } else if (tab == userTab) {
            latestIndicator.setVisibility(View.INVISIBLE);
            postIndicator.setVisibility(View.INVISIBLE);
            userIndicator.setVisibility(View.VISIBLE);
            latestTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_default));
            postTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_default));
            userTab.setTextColor(backButton.getContext().getResources().getColor(R.color.search_tab_text_color_pressed));
            tabContentPresenter.switchTab(pageContainer, 2);
        }
        // Cleared first, so a blank box leaves submittedText empty rather than holding the
        // previous tab's text.
        submittedText = "";
        submitSearch();
    }

    @Override
    public void attach() {

    }

    @Override
    public void destroy() {
        // Releases the tab content held in pageContainer; detach leaves it in place.
        tabContentPresenter.release(pageContainer);
    }

    @Override
    public void detach() {
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            navigator.onBackPressed();
        } else if (v == postTab) {
            selectTab(v);
        } else if (v == userTab) {
            selectTab(v);
        } else if (v == latestTab) {
            selectTab(v);
        } else if (v == searchEdit) {
            // The box does not edit text here; it opens search through the navigator with the
            // stored query and browse flag.
            navigator.openSearch(query, browseMode);
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(searchEdit);
    }

    @Override
    public void selectUserTab() {
        // Entry point for other code to move to the user tab; it reruns the search just like a
        // click.
        selectTab(userTab);
    }

    private void submitSearch() {
        // Example: box text "  cats " is trimmed to "cats" and searched, while "   " trims to
        // empty and returns without searching.
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        submittedText = text;
        // The second argument is the inverse of browseMode, so it is true outside browse mode.
        tabContentPresenter.search(submittedText, !browseMode);
    }
}
