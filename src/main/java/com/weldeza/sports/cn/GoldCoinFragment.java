package com.weldeza.sports.cn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeza.sports.R;
import com.weldeza.sports.main.widget.CoinCashWidgetView;

/**
 * The gold coin tab: the coin total that the walking home's daily tasks add up.
 */
public final class GoldCoinFragment extends Fragment {
    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gold_coin, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The walking home (com.weldeza.sports.MainActivity) keeps the total in this file.
        int totalCoin = PreferenceHelper.get(getContext(), "optimizer_main_page").getInt("PREF_KEY_TOTAL_COIN", 0);
        ((CoinCashWidgetView) getView().findViewById(R.id.coinCashWidget)).setText(String.valueOf(totalCoin));
    }

    public static final class Companion {
        private Companion() {
        }

        public GoldCoinFragment getInstance() {
            return new GoldCoinFragment();
        }
    }
}
