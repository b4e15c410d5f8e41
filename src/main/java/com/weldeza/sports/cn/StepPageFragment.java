/*
 * Shows today's step count from SportStatistics in the step page's text view. onCreateView only
 * inflates the layout. onResume fills in the text, so the figure is read again each time the page
 * comes back. Companion.newInstance builds a new page on each call.
 */
package com.weldeza.sports.cn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeza.sports.R;

/**
 * A page of the step history: today's steps, the only step count the app keeps.
 */
public final class StepPageFragment extends Fragment {
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView has returned its inflated view, so getView() has a view to
        // search here.
        TextView stepsTextView = (TextView) getView().findViewById(R.id.stepsTextView);
        stepsTextView.setText(getString(R.string.step_page_today_steps, SportStatistics.INSTANCE.getSteps()));
    }

    public static final class Companion {
        private Companion() {
        }

        public StepPageFragment newInstance() {
            return new StepPageFragment();
        }
    }
}
