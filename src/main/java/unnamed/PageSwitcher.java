/*
 * Switches the bottom tabs inside one container, building each page lazily and keeping it for
 * reuse. selectTab hides the current page, then either shows the cached target or creates it.
 * Which page index 0 means depends on the signed-in session's level. The other methods send
 * lifecycle calls to every page built so far, or send page events, refreshes and messages to one
 * page.
 */
package unnamed;

import android.os.Message;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * Handles switching between the four main tabs: Home (0), Discovery (1), Message (2), Mine (3).
 * Index 0 shows GuestPage instead of HomeFragment depending on the current session's level.
 */
public class PageSwitcher {

    /**
     * Host handed to every page this switcher constructs.
     */
    private final PageHost pageHost;

    private HomeFragment homePage;
    private DiscoveryPage discoverPage;
    private MessageFragmentPage messagePage;
    private MineFragmentPage minePage;
    private GuestPage guestPage;

    /**
     * Page last shown by selectTab; null until the first selection.
     */
    private Page currentPage;
    /**
     * Index of the last selectTab call. It starts at -1, so any first call with an index from 0 to
     * 3 goes ahead.
     */
    private int mLastIndex = -1;

    public PageSwitcher(PageHost pageHost) {
        this.pageHost = pageHost;
    }

    public void selectTab(ViewGroup container, int index) {
        // Repeating the same index does nothing, even if the session level has changed so that
        // index 0 would now map to another page.
        if (mLastIndex == index) {
            return;
        }

        mLastIndex = index;

        // Looks only at cached fields; it returns null for a page that has never been built.
        Page targetPage = pageForIndex(index);

        if (currentPage != null) {
            // The outgoing page is hidden before the incoming one is shown or created.
            currentPage.onHide(container);
        }

        if (targetPage != null) {
            // A cached page with no view yet is created and shown; one that already has a view is
            // just shown again.
            if (targetPage.getView() == null) {
                targetPage.createAndShow(container);
            } else {
                targetPage.onShow(container);
            }
        } else {
            // Nothing is cached for this index, so the page is built, stored in its field, and
            // then created and shown.
            targetPage = getOrCreatePage(index);
            targetPage.createAndShow(container);
        }

        currentPage = targetPage;
    }

    /**
     * Maps an index to an already built page without building anything. For index 0 a missing
     * session counts as level 0. So no session or level 1 selects guestPage, and level 2 selects
     * homePage.
     */
    private Page pageForIndex(int index) {
        UserSession session = AccountManager.getInstance().getSession();
        Page result;
        switch (index) {
            case 0:
                int userLevel = session == null ? 0 : session.getLevel();
                result = userLevel <= 1 ? guestPage : homePage;
                break;
            case 1:
                result = discoverPage;
                break;
            case 2:
                result = messagePage;
                break;
            case 3:
                result = minePage;
                break;
            default:
                // Any other index falls back to guest or home. Unlike case 0, a null session here
                // selects homePage.
                result = session != null && session.getLevel() <= 1 ? guestPage : homePage;
                break;
        }
        return result;
    }

    /**
     * Returns the page for the index, constructing and caching it on first use with a default
     * PageConfig and no PageCallback. For index 0 and for any other index outside 1 to 3,
     * GuestPage is chosen only when a session exists with level 1 or below; otherwise HomeFragment
     * is chosen.
     */
    private Page getOrCreatePage(int index) {
        UserSession session = AccountManager.getInstance().getSession();
        Page result;
        switch (index) {
            case 0:
                if (session != null && session.getLevel() <= 1) {
                    if (guestPage == null) {
                        guestPage = new GuestPage(pageHost, new PageConfig.PageConfigBuilder(GuestPage.class).build(), null);
                    }
                    result = guestPage;
                } else {
                    if (homePage == null) {
                        homePage = new HomeFragment(pageHost, new PageConfig.PageConfigBuilder(HomeFragment.class).build(), null);
                    }
                    result = homePage;
                }
                break;
            case 1:
                if (discoverPage == null) {
                    discoverPage = new DiscoveryPage(pageHost, new PageConfig.PageConfigBuilder(DiscoveryPage.class).build(), null);
                }
                result = discoverPage;
                break;
            case 2:
                if (messagePage == null) {
                    messagePage = new MessageFragmentPage(pageHost, new PageConfig.PageConfigBuilder(MessageFragmentPage.class).build(), null);
                }
                result = messagePage;
                break;
            case 3:
                if (minePage == null) {
                    minePage = new MineFragmentPage(pageHost, new PageConfig.PageConfigBuilder(MineFragmentPage.class).build(), null);
                }
                result = minePage;
                break;
            default:
                if (session != null && session.getLevel() <= 1) {
                    if (guestPage == null) {
                        guestPage = new GuestPage(pageHost, new PageConfig.PageConfigBuilder(GuestPage.class).build(), null);
                    }
                    result = guestPage;
                } else {
                    if (homePage == null) {
                        homePage = new HomeFragment(pageHost, new PageConfig.PageConfigBuilder(HomeFragment.class).build(), null);
                    }
                    result = homePage;
                }
                break;
        }
        return result;
    }

    /**
     * Calls onDestroy with the given container on every page built so far. The fields keep their
     * references, so a later selectTab reuses these same objects.
     */
    public void releaseViews(ViewGroup container) {
        if (homePage != null) {
            homePage.onDestroy(container);
        }
        if (discoverPage != null) {
            discoverPage.onDestroy(container);
        }
        if (messagePage != null) {
            messagePage.onDestroy(container);
        }
        if (minePage != null) {
            minePage.onDestroy(container);
        }
        if (guestPage != null) {
            guestPage.onDestroy(container);
        }
    }

    /**
     * Only the page currently shown receives page events, and none arrive before the first
     * selectTab.
     */
    public void dispatchPageEvent(int eventCode, int scrollPercent) {
        if (currentPage != null) {
            currentPage.onPageEvent(eventCode, scrollPercent);
        }
    }

    /**
     * Index 0 refreshes homePage only when the session is null or above level 1 and the page
     * exists. Index 1 calls discoverPage.refresh() without a null check, so the discovery tab must
     * have been built first. Other indexes do nothing.
     */
    public void refreshTab(int index) {
        if (index == 0) {
            UserSession session = AccountManager.getInstance().getSession();
            if (session == null || session.getLevel() > 1) {
                if (homePage != null) {
                    homePage.refresh();
                }
            }
        } else if (index == 1) {
            discoverPage.refresh();
        }
    }

    /**
     * Messages go to the mine, home or discovery page, and only while it is the current page.
     */
    public void handleMessage(Message message) {
        // Nothing is delivered before the first selectTab.
        if (currentPage == null) return;
        if (currentPage == minePage) {
            minePage.onMessage(message);
        } else if (currentPage == homePage) {
            homePage.onMessage(message);
        } else if (currentPage == discoverPage) {
            discoverPage.onMessage(message);
        }
    }

    /**
     * Pauses every page built so far, shown or hidden, in a fixed order; resumeAll resumes them in
     * the same order.
     */
    public void pauseAll() {
        if (homePage != null) homePage.onPause();
        if (discoverPage != null) discoverPage.onPause();
        if (messagePage != null) messagePage.onPause();
        if (minePage != null) minePage.onPause();
        if (guestPage != null) guestPage.onPause();
    }

    public void resumeAll() {
        if (homePage != null) homePage.onResume();
        if (discoverPage != null) discoverPage.onResume();
        if (messagePage != null) messagePage.onResume();
        if (minePage != null) minePage.onResume();
        if (guestPage != null) guestPage.onResume();
    }
}
