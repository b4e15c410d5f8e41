/*
 * Runs a crossword screen: it inflates the layout and its stubs, then binds the views to LiveData
 * streams from an activity-scoped CrosswordViewModel so that each emission redraws the game view,
 * the choice view, the counters, the level grid, the guide or the tip and button area. onAttach
 * must set viewModel before onViewCreated registers the observers, and all observers are tied to
 * viewLifecycleOwner. The "play more" button opens a loading overlay and a rewarded ad. When the
 * ad pays out, the reward is granted, and the next state emission hides the overlay. A coin reward
 * turns off the choices until the coin animation ends.
 */
package com.calvario.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.calvario.R
import com.galronor.sports.ad.AdLoader
import com.galronor.sports.ad.AdManager
import com.galronor.sports.ad.Analytics
import com.galronor.sports.ad.CrosswordCell
import com.galronor.sports.ad.CrosswordState
import com.galronor.sports.ad.CrosswordViewModel
import com.galronor.sports.ad.LevelGridController
import com.galronor.sports.ad.ResultEvent
import com.weldeza.sports.cn.BaseApplication

class CrosswordFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = CrosswordFragment()
    }

    /**
     * Callbacks for the host. onVisibilityChanged comes from setUserVisibleHint, and onRetry comes
     * from the "play other" button through notifyRetry.
     */
    interface Listener {

        fun onVisibilityChanged(visible: Boolean)

        fun onRetry()
    }

    /**
     * Nullable, so while no host has set it, visibility and retry notifications are dropped.
     */
    var listener: Listener? = null

    /**
     * Holds the attaching context cast in onAttach. It is the Context given to
     * LevelGridController, while showAd reads Fragment.getActivity() instead.
     */
    private var activity: FragmentActivity? = null
    /**
     * Created in onViewCreated. Until then, the state observer's safe call skips the grid update.
     */
    private var gridAdapter: LevelGridController? = null

    /**
     * Any non-null result event makes the model reload. The event's contents are not read.
     */
    class ResultObserver(private val viewModel: CrosswordViewModel) : Observer<ResultEvent> {

        override fun onChanged(result: ResultEvent?) {
            result?.let {
                viewModel.reload()
            }
        }

    }

    /**
     * Reloads the model only for a non-empty tip. TextUtils.isEmpty treats null the same as a
     * zero-length string.
     */
    class ErrorTipObserver(private val viewModel: CrosswordViewModel) : Observer<String> {

        override fun onChanged(tip: String?) {
            if (!TextUtils.isEmpty(tip)) {
                viewModel.reload()
            }
        }

    }

    /**
     * Assigned in onAttach. Reading it before then throws UninitializedPropertyAccessException,
     * and only this class can assign it.
     */
    lateinit var viewModel: CrosswordViewModel
        private set

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the host is not a FragmentActivity, and a null context fails the cast as well.
        val fragmentActivity = context as FragmentActivity
        // Scoping to the activity means the model survives view recreation, and fragments of the
        // same activity that ask for this class get the same instance.
        viewModel = ViewModelProviders.of(fragmentActivity).get(CrosswordViewModel::class.java)
        activity = fragmentActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.crossword_main_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each stub must be inflated before views it adds can be found. The `!!` throws if the
        // stub id is missing from the layout.
        requireView().findViewById<ViewStub>(R.id.choiceViewStub)!!.inflate()
        requireView().findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.visibility = View.VISIBLE
        // The tip text and the red button stay hidden until the finished-tip or play-more observer
        // reveals them.
        requireView().findViewById<AppCompatTextView>(R.id.tips)?.visibility = View.INVISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.buttonRed)?.visibility = View.INVISIBLE
        requireView().findViewById<ViewStub>(R.id.crosswordTitleViewStub)!!.inflate()
        // Uses the context stored in onAttach and passes the ten level item views in order, from
        // lvlItem0 to lvlItem9.
        gridAdapter = LevelGridController(activity as Context,
                requireView().findViewById(R.id.lvlItem0),
                requireView().findViewById(R.id.lvlItem1),
                requireView().findViewById(R.id.lvlItem2),
                requireView().findViewById(R.id.lvlItem3),
                requireView().findViewById(R.id.lvlItem4),
                requireView().findViewById(R.id.lvlItem5),
                requireView().findViewById(R.id.lvlItem6),
                requireView().findViewById(R.id.lvlItem7),
                requireView().findViewById(R.id.lvlItem8),
                requireView().findViewById(R.id.lvlItem9)
        )
        // Inflated before any observer is registered, so its views already exist when the first
        // emission arrives.
        requireView().findViewById<ViewStub>(R.id.viewStub)!!.inflate()
        viewModel.getStateData().observe(viewLifecycleOwner, object : Observer<CrosswordState> {
            override fun onChanged(crosswordState: CrosswordState?) {
                if (crosswordState != null) {
                    // Input locks when no plays remain. For example, remain 0, extra 2 and not
                    // finished gives a locked board that still shows the puzzle, while remain 0
                    // and extra 0 gives the finished view.
                    getView()?.findViewById<CrosswordGameView>(R.id.crosswordGameView)?.setLock(crosswordState.getRemainCount() <= 0)
                    // no plays left at all, or the puzzle is already done
                    val cannotShowGameView = crosswordState.getExtraCount() <= 0 && crosswordState.getRemainCount() <= 0 || crosswordState.isFinished()
                    if (cannotShowGameView) {
                        getView()?.findViewById<CrosswordGameView>(R.id.crosswordGameView)?.showFinished()
                    } else if (!cannotShowGameView) {
                        getView()?.findViewById<CrosswordGameView>(R.id.crosswordGameView)?.showPuzzle(crosswordState.getPuzzle(), crosswordState.getAnswers())
                    }
                    getView()?.findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.setChoices(crosswordState.getChoices())
                    // Integer.valueOf boxes the counts as format arguments for the string
                    // resources.
                    getView()?.findViewById<TextView>(R.id.crosswordRemain)?.text = getString(R.string.crossword_remain, Integer.valueOf(crosswordState.getRemainCount()))
                    getView()?.findViewById<TextView>(R.id.crosswordProgress)?.text = getString(R.string.crossword_progress, Integer.valueOf(crosswordState.getCurrentLevel()), Integer.valueOf(crosswordState.getLevelCount()))
                    gridAdapter?.update(crosswordState.getLevels(), crosswordState.getCurrentLevel())
                    // Closes any loading overlay opened by the play-more click or by onRewarded,
                    // once fresh state has been drawn.
                    hideLoading()
                }
            }
        })
        viewModel.getAnswerData().observe(viewLifecycleOwner, object : Observer<Pair<Boolean, Char>> {
            override fun onChanged(fill: Pair<Boolean, Char>?) {
                if (fill != null) {
                    // The pair holds (Boolean, Char), but showAnswer takes the character first and
                    // the flag second.
                    getView()?.findViewById<CrosswordGameView>(R.id.crosswordGameView)?.showAnswer(fill.second, fill.first)
                }
            }
        })
        viewModel.getRemainData().observe(viewLifecycleOwner, object : Observer<Pair<Int, CrosswordCell>> {
            override fun onChanged(fill: Pair<Int, CrosswordCell>?) {
                if (fill != null) {
                    // Only the cell's count goes into the remaining-plays text. requireView is
                    // reached only while the view exists, because the observer is bound to
                    // viewLifecycleOwner.
                    requireView().findViewById<TextView>(R.id.crosswordRemain)!!.text = getString(R.string.crossword_remain, Integer.valueOf(fill.second.getCount()))
                }
            }
        })
        viewModel.getCoinRewardData().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(bool: Boolean?) {
                // Only an explicit true counts, and null or false do nothing. Choices are disabled
                // here and re-enabled by the animation-end listener registered below.
                if (true == bool) {
                    getView()?.findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.setItemClickable(false)
                    // The delayed runnable is not tied to the view lifecycle, so getView()?. skips
                    // the animation if the view is gone after 100 ms.
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            getView()?.findViewById<LottieAnimationView>(R.id.crosswordCoinAnim)?.playAnimation()
                        }
                    }, 100L)
                }
            }
        })
        viewModel.getChoiceClickableData().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(bool: Boolean?) {
                // A null value leaves clickability as it is.
                if (bool != null) {
                    getView()?.findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.setItemClickable(bool)
                }
            }
        })
        viewModel.getGuideData().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(bool: Boolean?) {
                // True shows the guide, while false or null hide it.
                if (true == bool) {
                    getView()?.findViewById<CrosswordGuideView>(R.id.guideView)?.showGuide()
                } else {
                    getView()?.findViewById<CrosswordGuideView>(R.id.guideView)?.hideGuide()
                }
            }
        })
        viewModel.getFinishedTipData().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(tips: String?) {
                // Swaps the choice view for the tip text and a "play other" button. Each emission
                // re-sets the click listener and logs another shown event.
                if (tips != null) {
                    getView()?.findViewById<AppCompatTextView>(R.id.buttonRed)?.visibility = View.VISIBLE
                    getView()?.findViewById<AppCompatTextView>(R.id.buttonRed)?.setText(R.string.crossword_play_other)

                    getView()?.findViewById<AppCompatTextView>(R.id.tips)?.visibility = View.VISIBLE
                    getView()?.findViewById<AppCompatTextView>(R.id.tips)?.text = tips

                    getView()?.findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.visibility = View.INVISIBLE

                    getView()?.findViewById<AppCompatTextView>(R.id.buttonRed)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            notifyRetry()
                        }
                    })

                    AdManager.instance.getEventLogger()?.logPlayOtherShown()
                }

            }
        })
        viewModel.getPlayMoreData().observe(viewLifecycleOwner, object : Observer<Pair<String, Int>> {
            override fun onChanged(tips: Pair<String, Int>?) {
                // The pair holds (tip text, count), and the count is formatted into the button
                // label through the application context.
                if (tips != null) {
                    getView()?.findViewById<AppCompatTextView>(R.id.buttonRed)?.visibility = View.VISIBLE
                    getView()?.findViewById<AppCompatTextView>(R.id.tips)?.visibility = View.VISIBLE
                    getView()?.findViewById<AppCompatTextView>(R.id.tips)?.text = tips.first
                    getView()?.findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.visibility = View.INVISIBLE
                    getView()?.findViewById<AppCompatTextView>(R.id.buttonRed)?.setText(BaseApplication.getContext().getString(R.string.crossword_play_more_times, tips.second))
                    getView()?.findViewById<AppCompatTextView>(R.id.buttonRed)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                            AdManager.instance.getEventLogger()?.logPlayMoreClicked()
                            // The overlay stays up while the ad loads, and the ad callbacks in
                            // showAd take it down.
                            showLoading()
                            showAd()
                        }
                    })

                    AdManager.instance.getEventLogger()?.logPlayMoreShown()
                }

            }
        })

        // Both result events and non-empty ad tips end in viewModel.reload().
        viewModel.getResultData().observe(viewLifecycleOwner, ResultObserver(viewModel))
        AdManager.instance.getTipData().observe(viewLifecycleOwner, ErrorTipObserver(viewModel))

        // `!!` throws if the animation view is missing. The JSON and its image folder are loaded
        // from assets.
        requireView().findViewById<LottieAnimationView>(R.id.crosswordCoinAnim)!!.apply {
            this.setImageAssetsFolder("lottie/crossword_coin_anim/images")
            this.setAnimation("lottie/crossword_coin_anim/crossword_coin_anim.json")
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Undoes the setItemClickable(false) from the coin reward observer.
                    getView()?.findViewById<CrosswordChoiceView>(R.id.crosswordChoiceView)?.setItemClickable(true)
                }

            })

        }
    }

    fun notifyRetry() {
        listener?.onRetry()
    }

    /**
     * Does nothing while the fragment is detached, because getActivity() returns null.
     */
    fun showAd() {
        getActivity()?.let { activity ->
            AdManager.instance.getEventLogger()?.logAdRequest()
            AdLoader().show(object : AdLoader.AdLoadListener {
                // Reopens the overlay before granting the reward. The state emission that follows
                // hides it again.
                override fun onRewarded(nextIndex: Int) {
                    showLoading()
                    viewModel.grantReward()
                }

                override fun onAdClicked() {
                    AdManager.instance.getEventLogger()?.logRewardAdClicked()
                    AdManager.instance.getEventLogger()?.logAdClicked()
                }

                override fun onAdClosed() {
                    // Closing the ad or failing to load it both clear the overlay, whether or not
                    // a reward came first.
                    hideLoading()
                }

                override fun onAdFailed() {
                    AdManager.instance.getEventLogger()?.logAdFailed()
                    hideLoading()
                }

                override fun onAdShown() {
                    AdManager.instance.getEventLogger()?.logRewardAdShown()
                    AdManager.instance.getEventLogger()?.logAdShown()
                }
            }, activity, "Crossword")
        }
    }

    /**
     * Does nothing without a view. showLoading and hideLoading toggle the same layout between
     * VISIBLE and GONE.
     */
    fun showLoading() {
        getView()?.findViewById<ConstraintLayout>(R.id.loading_layout)?.let {
            it.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        getView()?.findViewById<ConstraintLayout>(R.id.loading_layout)?.let {
            it.visibility = View.GONE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The listener hears every change, but the shown events are logged only when the fragment
        // becomes visible.
        listener?.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            AdManager.instance.getEventLogger()?.logCrosswordShown()
            Analytics.logEvent("Crossword", 1)
        }
    }

}

// AndroidX fragment 1.0.0 has no Fragment.requireView() yet (it came in 1.1.0); this is the same.
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
