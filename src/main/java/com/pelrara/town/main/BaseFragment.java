package com.pelrara.town.main;

import android.support.v4.app.Fragment;

import com.pelrara.town.GameDataManager;

/**
 * Base of the three tab fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Called after a reward has been added; reports the new balance.
     */
    protected void onRewardGranted() {
        GameDataManager.getInstance(getContext()).reportMoneyToSdk(getContext());
    }
}
