/*
 * The me tab, which only inflates fragment_me; new instances come from companion.getInstance().
 */
package com.weldeza.sports.cn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeza.sports.R;

/**
 * The me tab: its title.
 */
public final class MeFragment extends Fragment {
    /**
     * The static field gives Java callers the getInstance factory.
     */
    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    public static final class Companion {
        private Companion() {
        }

        public MeFragment getInstance() {
            return new MeFragment();
        }
    }
}
