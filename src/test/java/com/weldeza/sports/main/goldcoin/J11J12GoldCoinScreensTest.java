/*
 * Covers GoldCoinDetailActivity, whose list shows four entries and whose home button finishes it.
 * It then covers DrawCashBoardActivity: a grid of six amounts in three columns, payout containers
 * where only one is selected at a time, and a withdraw button. Withdrawing shows a toast and adds
 * a request to PayoutService. Clicks go through a helper that idles the main looper afterwards, so
 * posted work has run before anything is read.
 */
package com.weldeza.sports.main.goldcoin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.TextView;
import com.weldeza.sports.R;
import com.weldeza.sports.cn.PayoutService;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class J11J12GoldCoinScreensTest {
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void j11ListsFourEntriesAndUpCloses() {
        GoldCoinDetailActivity d = Robolectric.buildActivity(GoldCoinDetailActivity.class).setup().get();
        RecyclerView list = d.findViewById(R.id.recyclerView);
        assertEquals(4, list.getChildCount());
        // The first entry's title and amount are joined with a space and checked together.
        assertEquals("Withdraw to WeChat -11650", text(list.getChildAt(0), R.id.titleTextView) + " " + text(list.getChildAt(0), R.id.amountTextView));
        assertEquals("+12000", text(list.getChildAt(1), R.id.amountTextView));
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
    }

    /**
     * Field initializers run for each test method, since JUnit makes a new instance per method, so
     * every test gets a new board, the detail test included.
     */
    private final DrawCashBoardActivity a = Robolectric.buildActivity(DrawCashBoardActivity.class).setup().get();
    private final RecyclerView grid = a.findViewById(R.id.recyclerView);

    /**
     * Returns the view so a click and a selection check fit in one expression.
     */
    private View click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private String withdraw() {
        click(a.findViewById(R.id.drawCashButton));
        List<String> requests = PayoutService.INSTANCE.getRequests();
        // Gives the latest toast text, a space, then the newest request, e.g. "Not paid out.
        // wechat 5"; earlier requests are not checked.
        return ShadowToast.getTextOfLatestToast() + " " + requests.get(requests.size() - 1);
    }

    @Test
    public void j12SelectedAmountGoesToPayoutOfSelectedContainer() {
        assertEquals(6, grid.getChildCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Clicking the third cell selects the amount that shows up as 5 in the request, and with
        // the default container that gives "wechat 5".
        click(grid.getChildAt(2));
        assertEquals("Not paid out. wechat 5", withdraw());
        click(a.findViewById(R.id.aliPayContainer));
        assertEquals("Not paid out. alipay 5", withdraw());
    }

    @Test
    public void oneAmountAndOneContainerSelected() {
        click(grid.getChildAt(0));
        click(grid.getChildAt(4));
        for (int i = 0; i < 6; i++) {
            // Only the amount clicked last (index 4) stays selected; the one at index 0 is
            // cleared.
            assertEquals(i == 4, grid.getChildAt(i).isSelected());
        }
        View weChat = a.findViewById(R.id.weChatContainer), aliPay = a.findViewById(R.id.aliPayContainer);
        // The weChat container is the one selected by default.
        assertTrue(weChat.isSelected() && !aliPay.isSelected());
        assertTrue(click(aliPay).isSelected() && !weChat.isSelected());
        assertTrue(click(weChat).isSelected() && !aliPay.isSelected());
    }
}
