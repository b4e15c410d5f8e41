/*
 * Turns a MaterialButton into a countdown display that shows the remaining time as HH:MM:SS and
 * then a fixed action text. startCountdown records the start on the elapsedRealtime clock and sets
 * running, which starts a java.util.Timer firing every 500 ms. Each tick is posted to the UI
 * thread and recomputes the text from the clock rather than counting ticks. An attach listener
 * cancels the timer when the view leaves its window and restarts it on return if running is still
 * set.
 */
package com.weldeza.sports.main.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.design.button.MaterialButton;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class CountdownButton extends MaterialButton {
    private String actionText;
    private long startTimeMillis;
    private long durationMillis;
    /**
     * This is non-null only while a timer is scheduled; updateTimer is the only method that
     * creates or cancels it.
     */
    private Timer timer;
    /**
     * The flag stays true after the countdown reaches zero and also survives a detach.
     */
    private boolean running;

    public CountdownButton(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        registerAttachListener();
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        registerAttachListener();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleArg) {
        super(context, attrs, defStyleArg);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        registerAttachListener();
    }

    private final void registerAttachListener() {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                CountdownButton button = CountdownButton.this;
                // Re-applying the stored flag recreates the timer only when a countdown was
                // running before the detach.
                setRunning(button, isRunning(button));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                // Only the timer is stopped, not the flag, so reattaching resumes against the
                // original start time.
                CountdownButton.this.updateTimer(false);
            }
        });
    }

    /**
     * set action text after count down
     *
     * @param actionText your text
     */
    public final void setActionText(String actionText) {
        Intrinsics.checkParameterIsNotNull(actionText, "actionText");
        this.actionText = actionText;
    }

    private final void updateTimer(boolean running) {
        // The null check keeps repeated calls from stacking extra timers; a call with true while a
        // timer exists does nothing.
        if (running && this.timer == null) {
            this.timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    // Timer runs its tasks on its own background thread, so the refresh is posted
                    // to the view's message queue so that the text changes on the UI thread.
                    CountdownButton.this.post(new Runnable() {
                        public final void run() {
                            tick(CountdownButton.this);
                        }
                    });
                }
            };
            Timer timer = this.timer;
            if (timer != null) {
                timer.schedule(task, 0L, 500L);
            }
        } else if (!running) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
            }
        }

    }

    public static final void tick(CountdownButton button) {
        button.refreshCountdown();
    }

    private final void refreshCountdown() {
        if (!this.running) {
            return;
        }
        long countElapsed = SystemClock.elapsedRealtime() - this.startTimeMillis;
        long countRemaining = this.durationMillis - countElapsed;
        // Integer division floors to whole seconds, so any remainder under 1000 ms gives 0 and the
        // action text shows for the final fraction of a second.
        long counter = countRemaining / 1000;
        String showText;
        if (counter <= 0) {
            showText = this.actionText;
        } else {
            Locale locale = Locale.CHINA;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.CHINA");
            String format = "%02d:%02d:%02d";
            long hr = 3600;
            long min = 60;
            // Example: 3725 seconds left gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 3725
            // % 60 = 5 seconds, shown as 01:02:05.
            Object[] args = new Object[]{counter / hr, counter % hr / min, counter % min};
            showText = String.format(locale, format, args);
            Intrinsics.checkExpressionValueIsNotNull(showText, "java.lang.String.format(locale, format, *args)");
        }
        setText(showText);
    }

    public static final boolean isRunning(CountdownButton button) {
        return button.running;
    }

    public static final void setRunning(CountdownButton button, boolean running) {
        button.running = running;
        button.updateTimer(running);
    }

    /**
     * Starts counting down durationMillis from now; the text shows the remaining time, then the
     * action text.
     */
    public final void startCountdown(long durationMillis) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // remaining time does not jump when the user changes the clock.
        this.startTimeMillis = SystemClock.elapsedRealtime();
        this.durationMillis = durationMillis;
        setRunning(this, true);
    }
}
