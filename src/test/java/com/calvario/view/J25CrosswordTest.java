/*
 * Robolectric tests for the crossword game. CrosswordFragment is played through its views in a
 * plain FragmentActivity, including after the activity is recreated and after the fragment returns
 * from the back stack. CrosswordViewModel's rules for picks, rewards and levels are driven
 * directly through choose, grantReward and reload, with its LiveData values read back. Fragment
 * tests tap choices through pick, which waits until the choices accept taps, and read texts and
 * grid cells by id. The answer string "AEUAEO" solves the three levels at two picks each.
 */
package com.calvario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import com.calvario.R;
import com.galronor.sports.ad.CrosswordState;
import com.galronor.sports.ad.CrosswordViewModel;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J25: the crossword fragment in a plain FragmentActivity, then the view model's rules. */
@RunWith(RobolectricTestRunner.class)
public class J25CrosswordTest {
    /**
     * The fragment view under test. Each fragment test sets it before using pick, text or cell.
     */
    private View root;

    /** The view model factory is a static singleton: make it take this test's application. */
    @Before
    public void newFactory() throws Exception {
        // The field is looked up by its private name. If it is missing, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void j25PlaysEveryLevelInAPlainFragmentActivity() throws Exception {
        // setup() runs the activity through create, start and resume, so a commitNow can attach
        // the fragment at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CrosswordFragment fragment = CrosswordFragment.newInstance();
        // A one-element array lets the anonymous listener change a captured local, which Java
        // requires to be effectively final.
        boolean[] retried = {false};
        fragment.setListener(new CrosswordFragment.Listener() {
            public void onVisibilityChanged(boolean visible) {}

            public void onRetry() { retried[0] = true; }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        assertEquals("Picks left: 6", text(R.id.crosswordRemain));
        assertEquals("Level 1/3", text(R.id.crosswordProgress));
        assertEquals(View.VISIBLE, root.findViewById(R.id.guideView).getVisibility());
        // A pick lowers the count by one and hides the guide view.
        pick("A");
        assertEquals("Picks left: 5", text(R.id.crosswordRemain));
        assertEquals("A", cell(0, 1).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.guideView).getVisibility());
        pick("I");
        assertEquals("I", cell(2, 1).getText().toString());
        // E completes level 1. Progress moves to 2 and the grid is cleared, so cell (0,1) is empty
        // again.
        pick("E");
        assertEquals("Level 2/3", text(R.id.crosswordProgress));
        assertEquals("", cell(0, 1).getText().toString());
        pick("O");
        pick("E");
        pick("O");
        assertEquals("You are out of picks.", text(R.id.tips));
        assertEquals("Watch a video for 4 more picks", text(R.id.buttonRed));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.crosswordChoiceView).getVisibility());
        // After this click the four extra picks have arrived, the choices are back, and no loading
        // layout is left showing.
        root.findViewById(R.id.buttonRed).performClick();
        assertEquals("Picks left: 4", text(R.id.crosswordRemain));
        assertEquals(View.VISIBLE, root.findViewById(R.id.crosswordChoiceView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loading_layout).getVisibility());
        // U and A finish level 2, and E and O finish level 3, using exactly the four added picks.
        for (String choice : new String[] {"U", "A", "E", "O"}) {
            pick(choice);
        }
        assertEquals("You solved every puzzle!", text(R.id.tips));
        assertEquals("Level 3/3", text(R.id.crosswordProgress));
        assertEquals("Play another game", text(R.id.buttonRed));
        // The finished game's button calls the listener's onRetry.
        root.findViewById(R.id.buttonRed).performClick();
        assertTrue(retried[0]);
    }

    /** Taps the choice once it takes taps again (the coin animation of a right pick has ended). */
    private void pick(String choice) throws InterruptedException {
        ViewGroup choices = root.findViewById(R.id.crosswordChoiceView);
        // Only the first child is polled. Each round sleeps 5 ms in real time, then runs
        // main-looper tasks due in the next 50 ms, for at most 200 rounds.
        for (int i = 0; i < 200 && !choices.getChildAt(0).isEnabled(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView item = (TextView) choices.getChildAt(i);
            // Only an enabled item whose text equals the letter is clicked, and the first such
            // item gets the click.
            if (item.isEnabled() && item.getText().toString().equals(choice)) {
                item.performClick();
                return;
            }
        }
        // Also reached when the wait ran out with the choices still disabled.
        throw new AssertionError("no choice " + choice);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private TextView cell(int row, int column) {
        ViewGroup game = root.findViewById(R.id.crosswordGameView);
        // The grid's children are rows, and each row's children are cells. Both row and column
        // start at zero.
        return (TextView) ((ViewGroup) game.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void aRecreatedHostKeepsTheGameGoing() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CrosswordFragment.newInstance()).commitNow();
        // The fragment is not kept in a variable here. getRootView climbs from the grid to the
        // window's top view, so findViewById there still reaches every id.
        root = controller.get().findViewById(R.id.crosswordGameView).getRootView();
        pick("A");
        // The activity is recreated while the coin animation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the coin animation has started
        controller.recreate();
        // Recreation builds a new activity and fragment, so the restored fragment is found again
        // by its container id.
        root = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The filled cell and the pick count survive, and E still finishes level 1.
        assertEquals("A", cell(0, 1).getText().toString());
        assertEquals("Picks left: 5", text(R.id.crosswordRemain));
        pick("E");
        assertEquals("Level 2/3", text(R.id.crosswordProgress));
    }

    @Test
    public void aViewBackFromTheBackStackHandlesEachPickOnce() throws Exception {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        CrosswordFragment fragment = CrosswordFragment.newInstance();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Replacing the fragment with a back stack entry destroys the crossword's view.
        // popBackStackImmediate then builds a new view on the same fragment instance.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        root = fragment.getView();
        // A fills one cell and E finishes exactly level 1, so each pick took effect once on the
        // rebuilt view.
        pick("A");
        assertEquals("A", cell(0, 1).getText().toString());
        pick("E");
        assertEquals("Level 2/3", text(R.id.crosswordProgress));
    }

    @Test
    public void picksRewardsAndLevelsFollowTheRules() {
        CrosswordViewModel model = new CrosswordViewModel(RuntimeEnvironment.getApplication());
        // A wrong pick uses a pick and fills nothing; picks run out after six.
        for (int i = 0; i < 6; i++) {
            // 'I' is autoboxed to a Character for the search in the choice list. It is a wrong
            // pick on level 1, and getFirst false records that.
            model.choose(model.getStateData().getValue().getChoices().indexOf('I'));
            assertEquals(false, model.getAnswerData().getValue().getFirst());
        }
        assertTrue(model.getStateData().getValue().getAnswers().isEmpty());
        // Wrong picks post no coin reward.
        assertNull(model.getCoinRewardData().getValue());
        // The second value of playMoreData is 4, the number of picks one reward adds.
        assertEquals(Integer.valueOf(4), model.getPlayMoreData().getValue().getSecond());
        // With zero picks, choose is ignored and the count stays 0.
        model.choose(0); // locked: no pick is used
        assertEquals(0, model.getStateData().getValue().getRemainCount());
        // A reward adds four picks and spends the only extra.
        model.grantReward();
        assertEquals(4, model.getStateData().getValue().getRemainCount());
        assertNull(model.getPlayMoreData().getValue());
        // Right picks fill the blanks; the level's last one posts the result, then reload() brings the next.
        play(model, "AEUA");
        // A and E finish level 1, and U and A finish level 2. That spends the four added picks and
        // ends on level 3.
        assertEquals(3, model.getStateData().getValue().getCurrentLevel());
        // Out of picks with no extra left: the game is over, and no reward is granted any more.
        assertEquals("You are out of picks and videos.", model.getFinishedTipData().getValue());
        // No extra is left, so grantReward changes nothing.
        model.grantReward();
        assertEquals(0, model.getStateData().getValue().getRemainCount());
    }

    @Test
    public void theLastLevelFinishesTheGameAndProgressIsKept() {
        CrosswordViewModel model = new CrosswordViewModel(RuntimeEnvironment.getApplication());
        play(model, "AEUAEO");
        // A second view model on the same application sees the finished state, so progress lives
        // outside the model instance.
        CrosswordState state = new CrosswordViewModel(RuntimeEnvironment.getApplication()).getStateData().getValue();
        assertTrue(state.isFinished());
        assertEquals(3, state.getCurrentLevel());
        assertEquals(Arrays.asList(CrosswordState.LEVEL_DONE, CrosswordState.LEVEL_DONE, CrosswordState.LEVEL_DONE), state.getLevels());
        assertEquals("You solved every puzzle!", model.getFinishedTipData().getValue());
        assertNull(model.getPlayMoreData().getValue());
    }

    /**
     * Each letter is picked by its index in the current choices and must earn a coin. After every
     * second pick a level ends, and its level number is (i + 1) / 2. For example, i = 1, 3, 5
     * gives levels 1, 2, 3. reload then brings up the next level.
     */
    private static void play(CrosswordViewModel model, String answers) {
        for (int i = 0; i < answers.length(); i++) {
            model.choose(model.getStateData().getValue().getChoices().indexOf(answers.charAt(i)));
            assertEquals(true, model.getCoinRewardData().getValue());
            if (i % 2 == 1) {
                assertEquals((i + 1) / 2, model.getResultData().getValue().getLevel());
                model.reload();
            }
        }
    }
}
