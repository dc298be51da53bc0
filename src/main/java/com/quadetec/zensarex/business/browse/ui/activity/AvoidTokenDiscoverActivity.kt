/*
 * Hosts a stack of pages in a full-window frame, opens AvoidTokenPage as the first page, and
 * passes each lifecycle callback to the page delegate so the stacked pages follow the activity. In
 * onCreate the content frame must exist before the delegates are built. The presenter takes that
 * delegate and reads the launch intent after a short delay, while later intents reach it at once.
 * Bus events arrive on the main thread: FINISH_PAGE closes the activity, every other id goes to
 * the event handler, and log events go to the log handler. A back press that the page stack does
 * not consume needs a second press within two seconds to leave.
 */
package com.quadetec.zensarex.business.browse.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.FrameLayout
import com.zenvero.pagestack.framework.config.PageConfig
import com.zenvero.pagestack.framework.view.FitSystemWindowFrameLayout
import com.quadetec.commonui.activity.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityPageDelegate
import unnamed.ActivityTracker
import unnamed.Analytics
import unnamed.AvoidTokenPage
import unnamed.BusEvent
import org.greenrobot.eventbus.EventBus
import unnamed.EventHandler
import unnamed.EventHandlerImpl
import unnamed.EventIds
import unnamed.FragmentManager2
import unnamed.LocalizedStrings
import unnamed.LogEvent
import unnamed.LogHandler
import unnamed.LogHandlerImpl
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtils
import unnamed.TokenPresenter
import unnamed.TokenPresenterImpl

class AvoidTokenDiscoverActivity : BaseActivity() {

    private var pageDelegate: FragmentManager2? = null
    private var contentFrame: FrameLayout? = null
    private var eventHandler: EventHandler? = null
    private var logHandler: LogHandler? = null
    /**
     * Counts back presses in the current two-second window; BackPressTimer.onFinish sets it back
     * to 0.
     */
    private var backPressCount: Byte = 0
    private var backTimer: BackPressTimer? = null
    private var presenter: TokenPresenter? = null

    companion object Launcher {
        fun launch(context: Context) {
            Analytics.RegisterTracker.setSource(0)

            val intent = Intent(context, AvoidTokenDiscoverActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initDelegates, because attachContainer is given contentFrame and would
        // get null otherwise.
        setupContentView()
        initDelegates()
        pageDelegate?.push(PageConfig.PageConfigBuilder(AvoidTokenPage::class.java)
                .setArguments(null)
                .build())

        EventBus.getDefault().register(this)

        // Built after initDelegates so it receives the live page delegate rather than null.
        presenter = TokenPresenterImpl(pageDelegate)
        // Runs 500 ms later on the main thread, after onCreate has returned and the first page has
        // been pushed; onNewIntent hands new intents to the presenter at once instead.
        AndroidSchedulers.mainThread().scheduleDirect({
            presenter?.handleIntent(intent)
        }, 500L, TimeUnit.MILLISECONDS)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter?.handleIntent(intent)
    }

    private fun setupContentView() {
        contentFrame = FitSystemWindowFrameLayout(this)
        contentFrame?.setClipToPadding(false)
        contentFrame?.setFitsSystemWindows(true)
        setContentView(contentFrame)
    }

    private fun initDelegates() {

        pageDelegate = ActivityPageDelegate(this)
        pageDelegate?.attachContainer(contentFrame)
        eventHandler = EventHandlerImpl(pageDelegate)
        logHandler = LogHandlerImpl()
    }

    override fun onBackPressed() {
        // Only a press that the page stack reports as unhandled (false) counts toward leaving; a
        // null delegate compares unequal to false, so the press is ignored.
        if (pageDelegate?.onBackPressed() == false) {
            if (backTimer == null) {
                backTimer = BackPressTimer(2000, 500)
            }
            backTimer?.start()
            // Example: the first press gives count 1 and shows the toast; a second press before
            // the 2000 ms timer finishes gives 2 and closes through super.onBackPressed; if the
            // timer finishes first, the count returns to 0 and the next press shows the toast
            // again.
            backPressCount++
            if (backPressCount < 2) {
                ToastUtils.show(LocalizedStrings.get(LocalizedStrings.Module.COMMON, "click_back_again", false))
            } else {
                super.onBackPressed()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEvent) {
        // FINISH_PAGE is handled here because it ends the activity itself; any other id goes to
        // the handler that holds the page delegate.
        when (event.id) {
            EventIds.FINISH_PAGE -> {
                finish()
            }
            else -> {
                eventHandler?.handleEvent(event)

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogEvent(logEvent: LogEvent) {
        logHandler?.handleLog(logEvent)
    }

    override fun onPause() {
        // The page is paused before super.onPause, while the other callbacks forward after their
        // super call.
        pageDelegate?.pausePage()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pageDelegate?.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        pageDelegate?.resumePage()
    }

    override fun onStart() {
        super.onStart()
        pageDelegate?.startPage()
        ActivityTracker.trackActivity(this)
    }

    override fun onStop() {
        super.onStop()
        pageDelegate?.onActivityStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageDelegate?.onActivityDestroy()
        // Pairs with the register call in onCreate; EventBus keeps registered subscribers, so
        // leaving this out would keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }


    // Resets the back press count once the double-press window has passed
    private inner class BackPressTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Ticks every 500 ms but needs no action; only the end of the window matters.
         */
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            backPressCount = 0
        }

    }
}
