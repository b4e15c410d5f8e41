/*
 * Button that keeps a RewardInfo and shows its amount as the button text; setReward stores the
 * reward and refreshes the text in one step.
 */
package com.weldeza.sports.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.weldeza.sports.cn.RewardInfo;

public final class RewardButton extends AppCompatButton {

    private RewardInfo reward;

    public RewardButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public RewardButton(Context ctx, AttributeSet attrs, int i) {
        super(ctx, attrs, i);
    }

    public final RewardInfo getReward() {
        return this.reward;
    }

    public final void setReward(RewardInfo rewardInfo) {

        this.reward = rewardInfo;

        // With a null reward the ternary yields null, and string concatenation turns it into the
        // literal text "null".
        setText("" + (reward != null ? reward.getAmount() : null));
    }
}
