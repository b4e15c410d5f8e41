/*
 * The walk tab inflates its layout and, on each resume, sets the step dial to SportStatistics'
 * current steps, then asks for a redraw. Java callers reach Companion.getInstance through the
 * public static companion field, and each call builds a new fragment.
 */
package com.weldeza.sports.cn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeza.sports.R;
import com.weldeza.sports.main.widget.StepDialView;

/**
 * The walk tab: today's steps on the step dial.
 */
public final class WalkFragment extends Fragment {
    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walk, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StepDialView stepDialView = (StepDialView) getView().findViewById(R.id.stepDialView);
        stepDialView.setCurrentStepCount(SportStatistics.INSTANCE.getSteps());
        // Forces a redraw, so the new count is drawn even if setting it does not trigger one.
        stepDialView.invalidate();
    }

    public static final class Companion {
        private Companion() {
        }

        public WalkFragment getInstance() {
            return new WalkFragment();
        }
    }
}
