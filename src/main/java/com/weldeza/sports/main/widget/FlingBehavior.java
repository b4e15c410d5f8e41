/*
 * Adjusts how an AppBarLayout reacts to nested flings inside a CoordinatorLayout. Each nested
 * pre-scroll goes to the base behavior, and its vertical direction is remembered in scrollingDown.
 * The next fling uses that direction to set the sign of its vertical velocity and, for a
 * RecyclerView, to decide the consumed flag before the base behavior handles it. The two overrides
 * only forward to handlePreScroll and handleFling.
 */
package com.weldeza.sports.main.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlingBehavior extends AppBarLayout.Behavior {
    public static final Companion Companion = new Companion(null);
    /**
     * This is true when the last pre-scroll had a positive dy; handleFling reads it, so it
     * reflects whichever pre-scroll came last before the fling.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public void handlePreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkParameterIsNotNull(child, "child");
        Intrinsics.checkParameterIsNotNull(target, "target");
        Intrinsics.checkParameterIsNotNull(consumed, "consumed");
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        this.scrollingDown = dy > 0;
    }

    public boolean handleFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkParameterIsNotNull(child, "child");
        Intrinsics.checkParameterIsNotNull(target, "target");
        float velocityYFinal = velocityY;
        // These branches force the velocity sign to follow the last scroll direction: positive if
        // scrollingDown, otherwise negative, while zero stays zero. Example: a velocity of 1200
        // after a pre-scroll with dy -5 becomes -1200.
        if (velocityY <= 0f || this.scrollingDown) {
            if (velocityY < 0f && this.scrollingDown) {
                velocityYFinal = -velocityY;
            }
        } else {
            velocityYFinal = -velocityY;
        }

        boolean consumedFinal = consumed;
        // For negative flings on a RecyclerView, consumed is replaced by whether the first
        // laid-out child sits past adapter position 3, so the incoming flag is dropped in this
        // case.
        if (target instanceof RecyclerView && velocityYFinal < 0f) {
            consumedFinal = ((RecyclerView)target).getChildAdapterPosition(((RecyclerView)target).getChildAt(0)) > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityYFinal, consumedFinal);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return handleFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        handlePreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    /**
     * Holds no members; the marker constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
