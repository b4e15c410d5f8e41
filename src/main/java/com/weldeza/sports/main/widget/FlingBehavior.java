package com.weldeza.sports.main.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.weldeza.sports.cn.ConstructorMarker;
import com.weldeza.sports.cn.NullChecks;

/**
 * An AppBarLayout behavior that bends each fling to follow the direction of the last drag.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {
    public static final com.weldeza.sports.main.widget.FlingBehavior.Companion Companion = new com.weldeza.sports.main.widget.FlingBehavior.Companion(null);
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(attrs, "attrs");
    }

    public void handlePreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        NullChecks.checkParameter(coordinatorLayout, "coordinatorLayout");
        NullChecks.checkParameter(child, "child");
        NullChecks.checkParameter(target, "target");
        NullChecks.checkParameter(consumed, "consumed");
        super.onNestedPreScroll(coordinatorLayout, (View)child, target, dx, dy, consumed);
        // Records the direction of the most recent pre-scroll. A positive dy counts as scrolling
        // down.
        this.scrollingDown = dy > 0;
    }

    public boolean handleFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        NullChecks.checkParameter(coordinatorLayout, "coordinatorLayout");
        NullChecks.checkParameter(child, "child");
        NullChecks.checkParameter(target, "target");
        float velocityYFinal = velocityY;
        // The fling sign is forced to match the last drag. After a downward drag the velocity
        // becomes non-negative, and otherwise non-positive. For example, a velocity of 1200 after
        // dy of -5 becomes -1200.
        if (velocityY <= (float)0 || this.scrollingDown) {
            if (velocityY < (float)0 && this.scrollingDown) {
                velocityYFinal = velocityY * (float)-1;
            }
        } else {
            velocityYFinal = velocityY * (float)-1;
        }

        boolean consumedFinal = consumed;
        // For a negative fling on a RecyclerView, consumed is true only when the first visible
        // child's adapter position is above 3. Otherwise it is false, whatever the caller passed.
        if (target instanceof RecyclerView && velocityYFinal < (float)0) {
            consumedFinal = ((RecyclerView)target).getChildAdapterPosition(((RecyclerView)target).getChildAt(0)) > 3;
        }

        return super.onNestedFling(coordinatorLayout, (View)child, target, velocityX, velocityYFinal, consumedFinal);
    }

    /**
     * child must be an AppBarLayout, or the cast throws.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return handleFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY, consumed);
    }

    /**
     * child must be an AppBarLayout, or the cast throws.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        handlePreScroll(coordinatorLayout, (AppBarLayout) child, target, dx, dy, consumed);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
