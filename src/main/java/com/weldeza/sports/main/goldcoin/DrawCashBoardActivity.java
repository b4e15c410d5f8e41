/*
 * Lets the user pick one withdrawal amount from a three-column grid and one of two payout
 * channels, then sends the pair to PayoutService. The adapter's click listener keeps one CashItem
 * selected. The WeChat and AliPay containers use their View selected state as an either-or switch.
 * The withdraw button reads that state to pick the channel string, and withdraw then scans the
 * items list for the selected entry.
 */
package com.weldeza.sports.main.goldcoin;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.CashItem;
import com.weldeza.sports.cn.ItemAdapter;
import com.weldeza.sports.cn.PayoutService;
import com.weldeza.sports.cn.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DrawCashBoardActivity extends BaseActivity {
  /**
   * The click listener uses the adapter position as an index into this list, so grid positions
   * follow the order in which initItems adds entries.
   */
  private final ArrayList<CashItem> items = new ArrayList<CashItem>();
  private HashMap viewCache;

  // Accessors used by the anonymous listeners in onCreate.
  public static final ArrayList getItems(DrawCashBoardActivity activity) {
    return activity.items;
  }

  public static final void requestWeChatWithdraw(DrawCashBoardActivity activity) {
    activity.withdrawWeChat();
  }

  public static final void requestAliPayWithdraw(DrawCashBoardActivity activity) {
    activity.withdrawAliPay();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_draw_cash_board);
    StatusBarHelper.INSTANCE.applyImmersive(this);
    StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
    // Push the content below the status bar.
    LinearLayout rootLayout = (LinearLayout) this.findCachedViewById(R.id.rootLayout);
    // Adds the status bar height to the existing top padding instead of replacing it, so padding
    // from the layout file is kept.
    rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight(this),
        rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
    this.setSupportActionBar((Toolbar) this.findCachedViewById(R.id.toolbar));
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Must run before the adapter is built, since the adapter is handed this list on the next
    // line.
    initItems();
    ItemAdapter adapter = new ItemAdapter((List)this.items);
    adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position) {
           // Every item is visited and only the one whose index equals the clicked position stays
           // selected. Clicking position 2 clears indices 0, 1, 3, 4 and 5 and sets index 2.
           int index = 0;

           // Only the clicked amount stays selected.
           for(int size = DrawCashBoardActivity.getItems(DrawCashBoardActivity.this).size(); index < size; ++index) {
             ((CashItem)DrawCashBoardActivity.getItems(DrawCashBoardActivity.this).get(index)).setSelected(index == position);
           }

           // Redraws the whole list because one click changes at least two rows: the old selection
           // and the new one.
           adapter.notifyDataSetChanged();
           return true;
        }
     });
    RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    RelativeLayout weChatContainer = (RelativeLayout)this.findCachedViewById(R.id.weChatContainer);
    // WeChat starts selected, so pressing the button before touching either container submits on
    // the wechat channel.
    weChatContainer.setSelected(true);
    ((RelativeLayout)this.findCachedViewById(R.id.weChatContainer)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
           RelativeLayout container = (RelativeLayout)DrawCashBoardActivity.this.findCachedViewById(R.id.weChatContainer);
           container.setSelected(true);
           container = (RelativeLayout)DrawCashBoardActivity.this.findCachedViewById(R.id.aliPayContainer);
           container.setSelected(false);
        }
     });
    ((RelativeLayout)this.findCachedViewById(R.id.aliPayContainer)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
           RelativeLayout container = (RelativeLayout)DrawCashBoardActivity.this.findCachedViewById(R.id.weChatContainer);
           container.setSelected(false);
           container = (RelativeLayout)DrawCashBoardActivity.this.findCachedViewById(R.id.aliPayContainer);
           container.setSelected(true);
        }
     });
    ((MaterialButton)this.findCachedViewById(R.id.drawCashButton)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
           RelativeLayout container = (RelativeLayout)DrawCashBoardActivity.this.findCachedViewById(R.id.weChatContainer);
           // Any state other than WeChat selected falls through to AliPay. Both container
           // listeners leave exactly one of the two selected.
           if (container.isSelected()) {
              DrawCashBoardActivity.requestWeChatWithdraw(DrawCashBoardActivity.this);
           } else {
              DrawCashBoardActivity.requestAliPayWithdraw(DrawCashBoardActivity.this);
           }
        }
     });
  }

  private final void initItems() {
    this.items.add(new CashItem((Activity) this, 1, true));
    this.items.add(new CashItem((Activity) this, 3, true));
    this.items.add(new CashItem((Activity) this, 5, false, 4, null));
    this.items.add(new CashItem((Activity) this, 10, false, 4, null));
    this.items.add(new CashItem((Activity) this, 20, false, 4, null));
    this.items.add(new CashItem((Activity) this, 30, false, 4, null));
  }

  private final void withdrawWeChat() {
    withdraw("wechat");
  }

  private final void withdrawAliPay() {
    withdraw("alipay");
  }

  /**
   * Hands the selected amount to the payout service on the given channel and shows its answer.
   */
  private final void withdraw(String channel) {
    // Stops at the first selected item, so one press sends at most one payout request.
    for (CashItem item : this.items) {
      if (item.isSelected()) {
        boolean paidOut = PayoutService.INSTANCE.withdraw(channel, item.getAmount());
        // The boolean from PayoutService only chooses which message the toast shows.
        Toast.makeText(this, paidOut ? R.string.withdraw_paid_out : R.string.withdraw_not_paid_out, Toast.LENGTH_SHORT).show();
        return;
      }
    }
    // Reached only when the scan finds no selected item, and then no payout request is made.
    Toast.makeText(this, R.string.withdraw_choose_amount, Toast.LENGTH_SHORT).show();
  }

  /**
   * Creates the map on first use, then returns the cached view for the id. On a miss it calls
   * findViewById and stores the result.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home id comes from the up arrow enabled in onCreate, and pressing it closes this screen.
    if (item != null && item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
