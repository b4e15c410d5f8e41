/*
 * Runs the crossword game from level definitions parsed once from a JSON asset and from progress
 * in a private SharedPreferences file. reload builds a CrosswordState from both and posts it.
 * choose checks a pick against the level's answer string, updates that state in place, saves
 * progress and posts one-off pick events. grantReward adds picks, spends one extra and reloads.
 * postTips decides which tip, if any, follows a state.
 */
package com.galronor.sports.ad

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calvario.R
import org.json.JSONObject

/**
 * The crossword game. The levels come from assets/crossword_levels.json, the progress (level,
 * answers so far, picks left, rewarded ads still allowed, guide seen) from SharedPreferences.
 * Each pick uses one pick; out of picks, a rewarded ad grants more while the extra count lasts.
 */
class CrosswordViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val LEVELS_FILE = "crossword_levels.json"
        private const val PREFS_NAME = "crossword_game"
        private const val KEY_LEVEL = "level"
        private const val KEY_ANSWERS = "answers"
        private const val KEY_REMAIN = "remain"
        private const val KEY_EXTRA = "extra"
        private const val KEY_GUIDED = "guided"
    }

    private val prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Parsed at construction; the code reads a "levels" array and the integers "picks",
     * "picksPerAd" and "extraCount", and each level's "grid", "answers" and "choices".
     */
    private val data = JSONObject(application.assets.open(LEVELS_FILE).bufferedReader().use { it.readText() })
    private val levels = data.getJSONArray("levels")

    private val stateData = MutableLiveData<CrosswordState>()
    /**
     * Pick outcomes use EventData, so an observer that attaches later is not handed an old event.
     */
    private val answerData = EventData<Pair<Boolean, Char>>()
    private val remainData = MutableLiveData<Pair<Int, CrosswordCell>>()
    private val coinRewardData = EventData<Boolean>()
    private val choiceClickableData = EventData<Boolean>()
    private val guideData = MutableLiveData<Boolean>()
    private val finishedTipData = MutableLiveData<String>()
    private val playMoreData = MutableLiveData<Pair<String, Int>>()
    private val resultData = MutableLiveData<ResultEvent>()

    init {
        // The guide shows until the first pick saves KEY_GUIDED.
        guideData.value = !prefs.getBoolean(KEY_GUIDED, false)
        reload()
    }

    fun getStateData(): LiveData<CrosswordState> = stateData

    fun getAnswerData(): LiveData<Pair<Boolean, Char>> = answerData

    fun getRemainData(): LiveData<Pair<Int, CrosswordCell>> = remainData

    fun getCoinRewardData(): LiveData<Boolean> = coinRewardData

    fun getChoiceClickableData(): LiveData<Boolean> = choiceClickableData

    fun getGuideData(): LiveData<Boolean> = guideData

    fun getFinishedTipData(): LiveData<String> = finishedTipData

    fun getPlayMoreData(): LiveData<Pair<String, Int>> = playMoreData

    fun getResultData(): LiveData<ResultEvent> = resultData

    /** Reads the progress back and posts the state of the current level. */
    fun reload() {
        val levelCount = levels.length()
        val level = prefs.getInt(KEY_LEVEL, 1)
        // A saved level past the last one means the game is finished; the last level is then shown
        // with its full answer string, so its grid appears complete.
        val finished = level > levelCount
        val current = if (finished) levelCount else level
        val json = levels.getJSONObject(current - 1)
        val grid = json.getJSONArray("grid")
        // The first level of the page of ten that holds current: current 23 gives 21, so the page
        // is 21..30, cut short at levelCount.
        val first = (current - 1) / 10 * 10 + 1
        val statuses = (first..minOf(first + 9, levelCount)).map {
            // E.g. with current 23, levels 21 and 22 are done, 23 is current and 24..30 are
            // locked; when finished, every level is done.
            if (finished || it < current) CrosswordState.LEVEL_DONE
            else if (it == current) CrosswordState.LEVEL_CURRENT
            else CrosswordState.LEVEL_LOCKED
        }
        // The !! relies on getString returning a non-null value when given a non-null default.
        val answers = if (finished) json.getString("answers") else prefs.getString(KEY_ANSWERS, "")!!
        // When nothing is saved, the picks left and the extras fall back to the asset's defaults.
        val state = CrosswordState(current, levelCount, statuses, (0 until grid.length()).map { grid.getString(it) },
                answers.toMutableList(), if (finished) emptyList() else json.getString("choices").toList(),
                prefs.getInt(KEY_REMAIN, data.getInt("picks")), prefs.getInt(KEY_EXTRA, data.getInt("extraCount")), finished)
        stateData.value = state
        postTips(state)
    }

    /** A tap on the choice at [index] (from CrosswordChoiceView): uses one pick. */
    fun choose(index: Int) {
        // Does nothing before a state exists, once the game is finished, or with no picks left.
        val state = stateData.value ?: return
        if (state.isFinished() || state.remain <= 0) {
            return
        }
        val level = state.getCurrentLevel()
        val expected = levels.getJSONObject(level - 1).getString("answers")
        val char = state.getChoices()[index]
        // The pick must match the character at the next blank's position, answers.size: with
        // expected "CAT" and answers "CA", only 'T' is right.
        val correct = expected[state.answers.size] == char
        // Every pick costs one, right or wrong.
        state.remain--
        if (correct) {
            state.answers.add(char)
        }
        val levelDone = state.answers.size == expected.length
        // Progress is saved at once. Finishing a level advances KEY_LEVEL and clears the saved
        // answers, while KEY_REMAIN carries over to the next level.
        prefs.edit()
                .putInt(KEY_REMAIN, state.remain)
                .putInt(KEY_LEVEL, if (levelDone) level + 1 else level)
                .putString(KEY_ANSWERS, if (levelDone) "" else state.answers.joinToString(""))
                .putBoolean(KEY_GUIDED, true)
                .apply()
        if (guideData.value == true) {
            guideData.value = false
        }
        // LiveData dispatches setValue at once, so observers get the picks left before the answer,
        // then the clickable and coin events.
        remainData.value = Pair(index, CrosswordCell(state.remain))
        answerData.value = Pair(correct, char)
        if (correct) {
            // Only a right pick posts the choice lock and a coin reward.
            choiceClickableData.value = false
            coinRewardData.value = true
        }
        if (levelDone) {
            resultData.value = ResultEvent(level)
        } else if (state.remain <= 0) {
            stateData.value = state
            postTips(state)
        }
    }

    /** A rewarded ad was watched: adds the picks an ad grants and spends one extra. */
    fun grantReward() {
        val state = stateData.value ?: return
        // Does nothing when no rewarded ads remain.
        if (state.getExtraCount() <= 0) {
            return
        }
        prefs.edit()
                .putInt(KEY_REMAIN, state.remain + data.getInt("picksPerAd"))
                .putInt(KEY_EXTRA, state.getExtraCount() - 1)
                .apply()
        // Clears the play-more offer before reload, which may post it again.
        playMoreData.value = null
        reload()
    }

    private fun postTips(state: CrosswordState) {
        val app = getApplication<Application>()
        // Finished comes first; an unfinished state with picks left posts no tip.
        if (state.isFinished()) {
            finishedTipData.value = app.getString(R.string.crossword_tip_finished)
        } else if (state.remain <= 0) {
            if (state.getExtraCount() > 0) {
                playMoreData.value = Pair(app.getString(R.string.crossword_tip_play_more), data.getInt("picksPerAd"))
            } else {
                finishedTipData.value = app.getString(R.string.crossword_tip_no_picks)
            }
        }
    }
}

/**
 * The data of a one-off event of a pick: an observer added after it was posted (a fragment whose
 * activity was recreated) does not get it again; the state data shows its outcome.
 */
private class EventData<T> : MutableLiveData<T>() {
    private var posted = 0

    /**
     * Counts each setValue so that observe can tell newer values from ones posted before it
     * subscribed.
     */
    override fun setValue(value: T?) {
        posted++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // seen is the count at subscribe time. LiveData hands a new observer the last value, and
        // the wrapper drops it unless a newer setValue has happened since.
        val seen = posted
        super.observe(owner, Observer { if (posted > seen) observer.onChanged(it) })
    }
}
