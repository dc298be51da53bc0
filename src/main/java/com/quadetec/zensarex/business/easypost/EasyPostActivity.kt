/*
 * Builds a quick-post editor: a view pager of generated posts, each a text paired with an image
 * drawn at random from data the view model loads in the background. A loading view shows until
 * loadState fires; then the pager appears with one batch built from a random text. The random-text
 * button replaces the current page's text, and the random-image button appends a new batch that
 * keeps the current text and scrolls to it. The send button asks the current page for a bitmap and
 * hands it to the view model. sendState then drives a loading dialog, and a successful send posts
 * PUBLISH_SUCCESS on the bus and closes the editor.
 */
package com.quadetec.zensarex.business.easypost

import android.animation.Animator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.quadetec.commonui.widget.LoadingView
import com.quadetec.zensarex.R
import unnamed.BusEvent
import unnamed.ConfirmDialog
import unnamed.ContentPagerAdapter
import unnamed.EasyPostConfig
import org.greenrobot.eventbus.EventBus
import unnamed.EventIds
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.LocalizedStrings
import unnamed.PostBatch
import unnamed.SendStatus
import unnamed.TextEventTracker
import unnamed.UiHelper

class EasyPostActivity : AppCompatActivity() {

    private lateinit var viewModel: EasyPostViewModel
    /**
     * Created on first access, which happens when onCreate assigns it to the pager; buildPostBatch
     * and the click handlers read the page count and the pages from it.
     */
    val adapter by lazy {
        ContentPagerAdapter(supportFragmentManager = supportFragmentManager)
    }

    companion object Launcher {
        fun launch(context: Context) {

            val intent = Intent().apply {
                setClass(context, EasyPostActivity::class.java)
            }
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.sliding_right_in, R.anim.sliding_to_left_out)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiHelper.setStatusBar(this)
        setContentView(R.layout.easypost_activity)
        viewModel = ViewModelProviders.of(this).get(EasyPostViewModel::class.java)
        findViewById<ImageView>(R.id.common_back_btn).setOnClickListener{
            // Leaving asks for confirmation first; confirm hides the keyboard, sets the exit slide
            // and finishes, while cancel leaves the editor as it was.
            ConfirmDialog.showConfirm(this@EasyPostActivity, UiHelper.getString("exit_tip", LocalizedStrings.Module.PUBLISH),
                    UiHelper.getString("common_cancel"), UiHelper.getString("common_confirm"), object : ConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    KeyboardUtils.hideKeyboard(this@EasyPostActivity)
                    overridePendingTransition(R.anim.sliding_to_left_in, R.anim.sliding_right_out)
                    finish()
                }

                override fun onCancel() {
                }

            })
        }

        findViewById<TextView>(R.id.common_title_view).apply {
            text = UiHelper.getString("image_status", LocalizedStrings.Module.PUBLISH)
        }
        findViewById<TextView>(R.id.easypost_send).apply {
            text = UiHelper.getString("publish", LocalizedStrings.Module.PUBLISH)
        }

        findViewById<TextView>(R.id.random_text_title).apply {
            text = UiHelper.getString("random_text", LocalizedStrings.Module.PUBLISH)
        }
        findViewById<TextView>(R.id.random_image_title).apply {
            text = UiHelper.getString("random_image", LocalizedStrings.Module.PUBLISH)
        }
        findViewById<TextView>(R.id.easy_post_tip_text).apply {
            text = UiHelper.getString("easy_post_swipe_tip", LocalizedStrings.Module.PUBLISH)
        }
        findViewById<LottieAnimationView>(R.id.easy_post_tip_anim).apply {
                setAnimation("temp.json")
        }


        findViewById<ViewPager>(R.id.easypost_view_pager).apply {
            adapter = this@EasyPostActivity.adapter
        }
        findViewById<ConstraintLayout>(R.id.easypost_random_text).apply {
            setOnClickListener {
                this@EasyPostActivity.findViewById<ViewPager>(R.id.easypost_view_pager).apply {
                    // Only the text of the page currently shown changes; the view model picks it
                    // from the loaded data according to the language.
                    this@EasyPostActivity.adapter.getPage(currentItem).fillText(viewModel.pickRandomText())
                    // The random-text action sets page id 1 and the random-image action sets 2,
                    // each just before reporting it.
                    TextEventTracker.INSTANCE.setPageId(1)
                    TextEventTracker.INSTANCE.reportPageId()
                }
            }
        }
        findViewById<ConstraintLayout>(R.id.easypost_random_image).apply {
            setOnClickListener {
                // The batch is built from the page shown before the scroll, so it keeps that
                // page's text with a fresh random image; with 3 pages and index 1 showing, it
                // takes index 1's text, becomes index 3, and setCurrentItem(4 - 1) scrolls to it.
                adapter.addBatch(buildPostBatch())
                this@EasyPostActivity.findViewById<ViewPager>(R.id.easypost_view_pager).apply {
                    setCurrentItem(this@EasyPostActivity.adapter.getCount() - 1, true)
                }
                TextEventTracker.INSTANCE.setPageId(2)
                TextEventTracker.INSTANCE.reportPageId()
                // The swipe tip is shown only when the config allows it; the listener hides the
                // tip layout again when the animation ends or is cancelled.
                if (EasyPostConfig.shouldShowTip()) {
                    this@EasyPostActivity.findViewById<ConstraintLayout>(R.id.easy_post_tip_layout).apply {
                        visibility = View.VISIBLE
                    }
                    this@EasyPostActivity.findViewById<LottieAnimationView>(R.id.easy_post_tip_anim).apply {
                        playAnimation()
                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                this@EasyPostActivity.findViewById<ConstraintLayout>(R.id.easy_post_tip_layout).apply {
                                    visibility = View.GONE
                                }
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                                this@EasyPostActivity.findViewById<ConstraintLayout>(R.id.easy_post_tip_layout).apply {
                                    visibility = View.GONE
                                }
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }

                        })
                    }
                }
            }
        }
        findViewById<TextView>(R.id.easypost_send).apply {
            setOnClickListener {
                this@EasyPostActivity.findViewById<ViewPager>(R.id.easypost_view_pager).apply {
                    // The bitmap arrives through the callback, so sending and the text report
                    // happen only once the page delivers it.
                    this@EasyPostActivity.adapter.getPage(currentItem).requestBitmap { bitmap ->
                        viewModel.sendBitmap(bitmap)
                        TextEventTracker.INSTANCE.reportText()
                    }
                }
            }
        }
        // init starts loading before the observer is attached; LiveData still hands the posted
        // value to this observer once it is active, so this order does not lose the signal.
        viewModel.init()
        viewModel.loadState.observe(this, Observer<Int> {
            // Any non-null value counts as loaded: the loading view is hidden, the pager is shown
            // and the first batch is added.
            it?.let {
                findViewById<LoadingView>(R.id.common_loading_view).apply {
                    visibility = View.GONE
                }
                findViewById<ViewPager>(R.id.easypost_view_pager).apply {
                    visibility = View.VISIBLE
                }
                // The adapter is empty at this point, so buildPostBatch takes the null-text path
                // and the first post gets a random text.
                adapter.addBatch(buildPostBatch())
                findViewById<ViewPager>(R.id.easypost_view_pager).apply {
                    setCurrentItem(this@EasyPostActivity.adapter.getCount() - 1, true)
                }
                return@Observer
            }
        })

        // One dialog instance serves every sendState update, so SENDING shows it and SUCCESS or
        // FAIL dismiss that same one.
        val loadingDialog = LoadingDialog(this)

        viewModel.sendState.observe(this, Observer<SendStatus> {
            it?.let {
                when (it) {
                    SendStatus.SUCCESS -> {
                        loadingDialog.dismiss()
                        val bundle = Bundle()
                        // The event carries only its id and an empty bundle.
                        EventBus.getDefault().post(BusEvent(EventIds.PUBLISH_SUCCESS, bundle))
                        finish()
                    }
                    SendStatus.SENDING -> {
                        loadingDialog.show()
                    }
                    SendStatus.FAIL -> {
                        loadingDialog.dismiss()
                        Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT).show()
                    }

                }
                return@Observer
            }
        })

        TextEventTracker.INSTANCE.reportStart()

    }

    /**
     * Each batch holds one post. With no pages yet, the post gets a null text, so the view model
     * picks a random one; otherwise it reuses the text of the page currently shown, paired with a
     * new random image.
     */
    fun buildPostBatch(): PostBatch {
        val batch = PostBatch()
        if (adapter.getCount() < 1) {
            batch.add(viewModel.buildPost(null))
        } else {
            findViewById<ViewPager>(R.id.easypost_view_pager).apply {
                batch.add(viewModel.buildPost(this@EasyPostActivity.adapter.getPage(currentItem).getPostItem().getText()))
            }
        }
        return batch
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onStop, which passes false for the same send button.
        UiHelper.setViewStatus(this, findViewById<TextView>(R.id.easypost_send), true)
    }

    override fun onStop() {
        super.onStop()
        UiHelper.setViewStatus(this, findViewById<TextView>(R.id.easypost_send), false)
    }
}
