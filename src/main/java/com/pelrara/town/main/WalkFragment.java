/*
 * Shows the steps still available to exchange, the icon and money balances, and either a frog or a
 * video entry chosen by whether another package is installed. Step totals arrive as IntValue
 * events; the raw total is kept in stepCount and shown minus today's exchanged steps from
 * DataManager. changeIcon turns whole thousands of that balance into icons and records them as
 * exchanged. EmptyValue events refresh the balance labels, and both balance rows open
 * WalletActivity.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrara.town.GameDataManager;
import com.pelrara.town.MainActivity;
import com.pelrara.town.R;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.event.EmptyValue;
import com.pelrara.town.event.IntValue;
import com.pelrara.town.util.PackageUtils;
import com.robinhood.ticker.TickerView;
import com.sdk.Analytics;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkFragment extends BaseFragment {
    @BindView(R.id.tv_step_number)
    TickerView tvStepNumber;
    Unbinder unbinder;
    @BindView(R.id.tv_tv_icon)
    TextView tvTvIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_flog)
    RelativeLayout rlFlog;
    @BindView(R.id.ln_watch_video)
    LinearLayout lnWatchVideo;
    /**
     * Today's raw step total from the last IntValue event; 0 until the first one arrives.
     */
    private int stepCount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_walk, null);
         // Creates WalkFragment_ViewBinding, which fills the fields and wires the click handlers.
         unbinder=ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        tvTvIcon.setText(GameDataManager.getInstance(getActivity()).getIconNumber()+"");
        tvMoney.setText(GameDataManager.getInstance(getActivity()).getMoneyText()+"");

        // When that package is installed the frog entry is hidden and the watch-video entry shown;
        // otherwise the reverse.
        if(PackageUtils.isPackageInstalled(getContext(),"com.ming.grabit")){
            rlFlog.setVisibility(View.GONE);
            lnWatchVideo.setVisibility(View.VISIBLE);
        }else{
            rlFlog.setVisibility(View.VISIBLE);
            lnWatchVideo.setVisibility(View.GONE);
        }

        if(!Analytics.adsDisabled){
            loadAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWalk(IntValue intValue) {
            this.stepCount=intValue.getValue();
            int exchangedSteps=DataManager.getInstance(getContext()).getTodayExchangedSteps();
            // Example: a total of 3500 with 2000 already exchanged shows 1500.
            tvStepNumber.setText(intValue.getValue() - exchangedSteps+""); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(EmptyValue event) {
        tvTvIcon.setText(GameDataManager.getInstance(getActivity()).getIconNumber()+"");
        tvMoney.setText(GameDataManager.getInstance(getActivity()).getMoneyText()+"");
    }

    @OnClick({R.id.ln_icon, R.id.ln_money})
    public void toWallet(View view) {
        startActivity(new Intent(getContext(),WalletActivity.class));

        switch (view.getId()) {
            case R.id.ln_icon:

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering keeps events from reaching views that the unbind just cleared.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The frog opens the lotus jump game.
     */
    @OnClick(R.id.rl_flog)
    public void toGame() {
        startActivity(new Intent(getContext(), MainActivity.class));
    }

    @OnClick(R.id.ln_watch_video)
    public void watchVideo(){
            // Each click adds 100 icons, then calls onRewardGranted.
            GameDataManager.getInstance(getContext()).addIcons(100);
            onRewardGranted();
    }

    public void loadAd(){
    }

    // Exchanges every full 1000 unexchanged steps for 200 icons.
    @OnClick(R.id.iv_change_icon)
    public void changeIcon(){
        // Under 1000 steps nothing is exchanged, also before the first step count has arrived.
        if(this.stepCount<1000){
           Toasty.a(getContext(),"必须步数大于1000才可以兑换.", Toast.LENGTH_SHORT, true).show();
           return;
        }
        int exchangedSteps=DataManager.getInstance(getContext()).getTodayExchangedSteps();
        // Example: 2750 steps with 1000 exchanged gives 1750 / 1000 = 1, so 200 icons are added,
        // 1000 more steps are recorded and the display drops to 750. With fewer than 1000
        // unexchanged steps changeNum is 0 and nothing changes.
        int changeNum=(stepCount-exchangedSteps)/1000;
        GameDataManager.getInstance(getContext()).addIcons(changeNum*200);
        DataManager.getInstance(getContext()).addExchangedSteps(changeNum*1000);
        // Read again so the display uses the stored total after the add.
        exchangedSteps=DataManager.getInstance(getContext()).getTodayExchangedSteps();
        tvStepNumber.setText(stepCount - exchangedSteps+""); 
    }
}
