/*
 * Shows a grid of eight timed coin rewards and a seven-day sign-in grid, with the coin count and
 * money text above them. onViewCreated loads the saved timers from DataManager, passes them to the
 * reward adapter and starts countdownTask on the main-thread handler. That task lowers each timer
 * once a second and saves it back, until onDestroyView removes it. Tapping a ready reward slot or
 * the current sign-in day opens a GetRewardDialog whose confirm button checks the state again
 * before paying coins through GameDataManager. EventBus events refresh the counters only between
 * register in onViewCreated and unregister in onDestroyView.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.pelrara.town.DataBean.RedEnvelope;
import com.pelrara.town.GameDataManager;
import com.pelrara.town.R;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.event.EmptyValue;
import com.pelrara.town.event.ValueHolder;

import java.util.Arrays;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockFragment extends BaseFragment {
    @BindView (R.id.gv_red_envelopes)
    GridView gvRedEnvelopes;
    @BindView (R.id.tv_sign_day)
    TextView tvSignDay;
    @BindView (R.id.gv_sign)
    GridView gvSign;
    @BindView(R.id.tv_icon)
    TextView tvIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; that release clears
     * the bound view fields above, so they must not be used after onDestroyView.
     */
    Unbinder unbinder;

    private RedAdapter redAdapter;
    /**
     * Holds the eight slot countdowns in seconds (the Cur values) and the time each slot was last
     * claimed. The same object is passed to redAdapter, lowered by countdownTask and reset by the
     * reward dialog, and is saved whole through updateRedEnvelope after every change.
     */
    private RedEnvelope rewardTimers;
    private SignDayAdapter signAdapter;

    // Ticks every reward countdown down by one second and saves the new state
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {


            // Each slot drops by one per tick but stops at zero, so a ready slot stays at 0 and
            // never goes negative; for example 3 becomes 2, while 0 stays 0.
            rewardTimers.setStepOneCur(rewardTimers.getStepOneCur() == 0 ? 0 : rewardTimers.getStepOneCur()  - 1);
            rewardTimers.setStepTwoCur(rewardTimers.getStepTwoCur() == 0 ? 0 : rewardTimers.getStepTwoCur()  - 1);
            rewardTimers.setStepThreeCur(rewardTimers.getStepThreeCur() == 0 ? 0 : rewardTimers.getStepThreeCur()  - 1);
            rewardTimers.setStepFourCur(rewardTimers.getStepFourCur() == 0 ? 0 : rewardTimers.getStepFourCur()  - 1);
            rewardTimers.setStepFiveCur(rewardTimers.getStepFiveCur() == 0 ? 0 : rewardTimers.getStepFiveCur()  - 1);
            rewardTimers.setStepSixCur(rewardTimers.getStepSixCur() == 0 ? 0 : rewardTimers.getStepSixCur()  - 1);
            rewardTimers.setStepSevenCur(rewardTimers.getStepSevenCur() == 0 ? 0 : rewardTimers.getStepSevenCur()  - 1);
            rewardTimers.setStepEightCur(rewardTimers.getStepEightCur() == 0 ? 0 :  rewardTimers.getStepEightCur()  - 1);

            // The adapter redraws with the lowered values, and the changed timers are written
            // through DataManager on every tick, not only when a slot is claimed.
            redAdapter.notifyDataSetChanged();
            DataManager.getInstance(com.sdk.Analytics.getContext()).updateRedEnvelope(rewardTimers);

            // Posting itself again keeps a one-second loop running; the loop stops only when
            // onDestroyView removes the pending callback.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * In this class it serves only as a main-thread scheduler for countdownTask; its handleMessage
     * does nothing.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    public ClockFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, null);
        // Binds the annotated fields and click handlers to this view and keeps the returned
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so both updateIcon
        // subscribers run only while the views they write to are bound.
        EventBus.getDefault().register(this);
        // rewardTimers and redAdapter must both be set before the first tick is posted, because
        // countdownTask uses both; the first decrement comes one second after the view is created.
        rewardTimers = DataManager.getInstance(getContext()).getRedEnvelopes();

        redAdapter = new RedAdapter(getContext());
        redAdapter.setTimeInfo(rewardTimers);
        gvRedEnvelopes.setAdapter(redAdapter);
        handler.postDelayed(countdownTask, 1000);

        signAdapter = new SignDayAdapter(getContext());
        gvSign.setAdapter(signAdapter);
        // The sign-day label is built around GameDataManager's sign count, and the same text is
        // rebuilt in updateIcon(ValueHolder).
        tvSignDay.setText("已签到" + GameDataManager.getInstance(getContext()).getSignCount() + "天");
        tvIcon.setText(""+ GameDataManager.getInstance(getActivity()).getIconNumber());
        tvMoney.setText("" + GameDataManager.getInstance(getActivity()).getMoneyText());

        // One coin value per sign-in day, indexed by sign count: day one pays 100 and day seven
        // pays 700.
        signAdapter.setData(Arrays.asList(
                100,200,300,400,500,600,700));
    }


    /**
     * Runs on the main thread for each ValueHolder post. It redraws the sign grid and refreshes
     * the sign-day text and coin count, but not the money text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(ValueHolder event) {
        signAdapter.notifyDataSetChanged();
        tvSignDay.setText("已签到" + GameDataManager.getInstance(getContext()).getSignCount() + "天");
        tvIcon.setText(""+ GameDataManager.getInstance(getActivity()).getIconNumber());
    }

    /**
     * Runs on the main thread for each EmptyValue post and refreshes only the coin count and the
     * money text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(EmptyValue event) {
        tvIcon.setText(""+ GameDataManager.getInstance(getActivity()).getIconNumber());
        tvMoney.setText("" + GameDataManager.getInstance(getActivity()).getMoneyText());
    }

    /**
     * Only the day equal to the current sign count can be claimed, and only while DataManager's
     * reward-claimed flag is clear. For example, with a sign count of 2, tapping position 2 offers
     * signAdapter's third value, 300 coins; any other position takes the else branch.
     */
    @OnItemClick(R.id.gv_sign)
    public void sign(int position) {
        if (position == GameDataManager.getInstance(getContext()).getSignCount()
                && !DataManager.getInstance(getContext()).isRewardClaimed()) {
            GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜" +
                    "获得" + signAdapter.getItem(position) + "金币奖励");
            dialog.show(getFragmentManager(), "SETTING");

            dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null,
                    "立即领取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The coins are added, the count advanced and the flag set together.
                            // While the flag stays set, a second tap is refused, and a second
                            // dialog opened before the claim pays nothing.
                            if (!DataManager.getInstance(getContext()).isRewardClaimed()) {
                                GameDataManager.getInstance(getContext()).addIcons(signAdapter.getItem(position));
                                GameDataManager.getInstance(getContext()).advanceSign();
                                DataManager.getInstance(getContext()).setRewardClaimed(true);
                                onRewardGranted();
                            }
                            // The dialog closes whether or not the claim paid.
                            dialog.dismiss();
                        }
                    }));
        } else {
            es.dmoral.toasty.Toasty.a(getContext(), "无法签到",
                    Toast.LENGTH_SHORT,
                    true).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the countdown and unregistering before unbind keeps the task and the
        // subscribers from running against fields that unbind clears.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(countdownTask);
        unbinder.unbind();
    }

    /**
     * Each position from 0 to 7 has its own timer and coin range from min to max. A slot whose
     * timer is still above zero is refused; otherwise an amount is drawn once and shown in a
     * dialog, and nothing is paid until the dialog is confirmed.
     */
    @OnItemClick(R.id.gv_red_envelopes)
    public void getIcon(int position) {
        Random random = new Random();
        final int[] reward = {0};
        Long time = null;
        int min = 0;
        int max = 0;
        boolean reportBalance = false;

        switch (position){
            case 0:
                time = rewardTimers.getStepOneCur();
                min = 1;
                max = 5;
                break;
            case 1:
                time = rewardTimers.getStepTwoCur();
                min = 5;
                max = 25;
                break;
            case 2:
                time = rewardTimers.getStepThreeCur();
                min = 20;
                max = 29;
                break;
            case 3:
                time = rewardTimers.getStepFourCur();
                min = 29;
                max = 49;
                break;
            case 4:
                time = rewardTimers.getStepFiveCur();
                min = 39;
                max = 59;
                // Slots 4 to 7 (three hours and longer) also call onRewardGranted after the claim.
                reportBalance = true;
                break;
            case 5:
                time = rewardTimers.getStepSixCur();
                min = 99;
                max = 199;
                reportBalance = true;
                break;
            case 6:
                time = rewardTimers.getStepSevenCur();
                min = 199;
                max = 299;
                reportBalance = true;
                break;
            case 7:
                time = rewardTimers.getStepEightCur();
                min = 299 ;
                max = 499;
                reportBalance = true;
                break;

        }

        if(time > 0) {
            es.dmoral.toasty.Toasty.a(getContext(), "暂未到时间");
            return;
        } else {
            // nextInt(max - min + 1) + min draws evenly from min to max inclusive; for position 1,
            // nextInt(21) + 5 gives 5 to 25.
            reward[0] = random.nextInt(max - min + 1) + min;
        }

        // Copied into finals so the click listener can capture them; the amount is fixed when the
        // dialog opens, not when it is confirmed.
        final int rewardAmount = reward[0];
        final boolean finalReportBalance = reportBalance;
        final GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜" +
                "获得" + rewardAmount + "金币奖励");

        dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null,
                "立即领取",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A slot claimed meanwhile from another dialog is counting down again
                        // and pays no more.
                        Long[] left = {rewardTimers.getStepOneCur(), rewardTimers.getStepTwoCur(), rewardTimers.getStepThreeCur(), rewardTimers.getStepFourCur(),
                                rewardTimers.getStepFiveCur(), rewardTimers.getStepSixCur(), rewardTimers.getStepSevenCur(), rewardTimers.getStepEightCur()};
                        if (left[position] > 0) {
                            dialog.dismiss();
                            return;
                        }
                        // Coins are paid first, then the slot's timer restarts in seconds, from 5
                        // minutes for slot 0 up to 12 hours for slot 7, and its claim time is
                        // stamped in epoch milliseconds.
                        GameDataManager.getInstance(getContext()).addIcons(rewardAmount);
                        long timeMills = System.currentTimeMillis();

                        switch (position){
                            case 0:
                                rewardTimers.setStepOneCur(5 * 60L);
                                rewardTimers.setStepOneTime(timeMills);
                                break;
                            case 1:
                                rewardTimers.setStepTwoCur(10 * 60L);
                                rewardTimers.setStepTwoTime(timeMills);
                                break;
                            case 2:
                                rewardTimers.setStepThreeCur(30 * 60L);
                                rewardTimers.setStepThreeTime(timeMills);
                                break;
                            case 3:
                                rewardTimers.setStepFourCur(60 * 60L);
                                rewardTimers.setStepFourTime(timeMills);
                                break;
                            case 4:
                                rewardTimers.setStepFiveCur(3 * 60 * 60L);
                                rewardTimers.setStepFiveTime(timeMills);
                                break;
                            case 5:
                                rewardTimers.setStepSixCur(6 * 60 * 60L);
                                rewardTimers.setStepSixTime(timeMills);
                                break;
                            case 6:
                                rewardTimers.setStepSevenCur(9 * 60 * 60L);
                                rewardTimers.setStepSevenTime(timeMills);
                                break;
                            case 7:
                                rewardTimers.setStepEightCur(12 * 60 * 60L);
                                rewardTimers.setStepEightTime(timeMills);
                                break;

                        };

                        // Saving right after the reset means the slot is counting down in storage
                        // as well as in memory before the dialog closes.
                        DataManager.getInstance(com.sdk.Analytics.getContext()).updateRedEnvelope(rewardTimers);

                        if(finalReportBalance) {
                          onRewardGranted();
                        }

                        dialog.dismiss();
                    }
                }));
        // Shown only after the button config is in place, unlike the sign-in dialog, which is
        // shown first.
        dialog.show(getFragmentManager(), "SETTING");
    }

    /**
     * Both the coin row and the money row open WalletActivity; the two ids reach the same
     * startActivity call.
     */
    @OnClick({R.id.ln_icon, R.id.ln_money})
    public void toWallet(View view) {
        startActivity(new Intent(getContext(), WalletActivity.class));
        switch (view.getId()) {
            case R.id.ln_icon:
                break;
            case R.id.ln_money:
                break;
        }
    }
}
