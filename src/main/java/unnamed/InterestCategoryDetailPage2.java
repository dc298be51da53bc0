/*
 * Shows a tabbed category page: createView inflates the layout and binds a TabLayout, a ViewPager
 * and a back button. The presenter, set through setPresenter, supplies the pager adapter in
 * showResult and handles the back tap.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.wl.R;

public class InterestCategoryDetailPage2 implements View.OnClickListener, SearchContracts.SearchView {

    private View rootView;

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private SearchContracts.SearchPresenter presenter;

    @Override
    public void attach() {

    }

    @Override
    public void setPresenter(SearchContracts.SearchPresenter lifeCycler) {
        this.presenter = lifeCycler;
    }

    @Override
    public View createView(Context context, Bundle arguments) {
        rootView = LayoutInflater.from(context).inflate(R.layout.interest_category_detail_page, null);
        bindViews();

        return rootView;
    }

    private void bindViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.interest_category_detail_tab);
        mViewPager = (ViewPager) rootView.findViewById(R.id.interest_category_detail_view_pager);
        rootView.findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void showResult(PagerTabAdapter result) {
        mViewPager.setAdapter(result);
        // The pager has its adapter before it is linked, so the tabs are built from that adapter.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.back_btn) {
            presenter.onBackPressed();
        }
    }

    @Override
    public void detach() {

    }

    @Override
    public void destroy() {

    }
}
