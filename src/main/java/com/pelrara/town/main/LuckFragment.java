/*
 * Drives a screen that lists the cards for the current refresh slot, counts down to the next slot
 * and shows three reward tiers tied to the user's card count. scheduleNextUpdate picks the slot,
 * loads its cards into cardAdapter and starts countdownTask, which ticks once a second on the
 * main-looper handler and calls scheduleNextUpdate again when it reaches zero. Card count,
 * balances and tier flags live in GameDataManager. EmptyValue events refresh the balance labels,
 * and ValueProvider events rerun both the scheduling and updateTreasureLevels. Tier rewards are
 * paid through GetRewardDialog, and cards with status 0 open LuckDetailActivity.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.GameDataManager;
import com.pelrara.town.R;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.event.EmptyValue;
import com.pelrara.town.event.ValueProvider;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckFragment extends BaseFragment {


    @BindView(R.id.iv_level_one)
    ImageView ivLevelOne;
    @BindView(R.id.iv_level_two)
    ImageView ivLevelTwo;
    @BindView(R.id.iv_level_three)
    ImageView ivLevelThree;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;


    @BindView(R.id.pb_today_pecent)
    RoundCornerProgressBar pbTodayPecent;
    @BindView(R.id.tv_next_update_time)
    TextView tvNextUpdateTime;
    @BindView(R.id.tv_icon)
    TextView tvIcon;
    @BindView(R.id.tv_level_one)
    TextView tvLevelOne;
    @BindView(R.id.tv_level_two)
    TextView tvLevelTwo;
    @BindView(R.id.tv_level_three)
    TextView tvLevelThree;
    /**
     * Seconds left until the next refresh slot; set by scheduleNextUpdate and decremented by
     * countdownTask, both on the main thread.
     */
    long remainingSeconds = 0L;
    /**
     * Daily refresh slots in ascending order; scheduleNextUpdate relies on that order to find the
     * first slot still ahead and to key the cards by the slot before it.
     */
    private List<String> updateTimes = Arrays.asList("06:00:00", "12:00:00", "18:00:00", "21:00:00");

    /**
     * Parses the date and time strings built in scheduleNextUpdate in the default time zone; it is
     * only used there, and that method always runs on the main thread.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.lv_card)
    ListView lvCard;

    private CardAdapter cardAdapter;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_luck, null);
        // Binding here, before onViewCreated, is what lets the subscribers and scheduleNextUpdate
        // reach the views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after the views are bound, so the MAIN-thread subscribers below can
        // write to them; onDestroyView unregisters.
        EventBus.getDefault().register(this);

        // The adapter must exist before scheduleNextUpdate, which hands it the slot's cards.
        cardAdapter=new CardAdapter(getContext());
        lvCard.setAdapter(cardAdapter);

        tvIcon.setText(GameDataManager.getInstance(getActivity()).getIconNumber() + "");
        tvMoney.setText(GameDataManager.getInstance(getActivity()).getMoneyText() + "");
        updateTreasureLevels();
        // Starts the first countdown; countdownTask starts each later one itself.
        scheduleNextUpdate();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(EmptyValue event) {
        tvIcon.setText(GameDataManager.getInstance(getActivity()).getIconNumber() + "");
        tvMoney.setText(GameDataManager.getInstance(getActivity()).getMoneyText() + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUseCount(ValueProvider value) {
        scheduleNextUpdate();
        updateTreasureLevels();
    }

    /**
     * The bar spans 0 to 288 cards, the top threshold. Each tier shows its open chest once the
     * count reaches 49, 128 or 288; a reached tier gets the grey claimed label if its flag is set,
     * otherwise the orange claimable background. Example: with 130 cards, tiers one and two are
     * open and tier three stays closed.
     */
    public void updateTreasureLevels() {
        pbTodayPecent.setMax(288);
        pbTodayPecent.setProgress(GameDataManager.getInstance(getContext()).getUserCardCount());
        if (GameDataManager.getInstance(getContext()).getUserCardCount() >= 49) {
            ivLevelOne.setImageResource(R.mipmap.ic_treasure_one_open);
            if(GameDataManager.getInstance(getContext()).getLevelOne()){
                tvLevelOne.setText("已领取");
                tvLevelOne.setBackgroundResource(R.drawable.shape_bg_grey);
            }else{
                tvLevelOne.setBackgroundResource(R.drawable.shape_bg_orign);
            }
        } else {
            ivLevelOne.setImageResource(R.mipmap.ic_treasure_one_close);
        }

        if (GameDataManager.getInstance(getContext()).getUserCardCount() >= 128) {
            ivLevelTwo.setImageResource(R.mipmap.ic_treasure_two_open);
            if(GameDataManager.getInstance(getContext()).getLevelTwo()){
                tvLevelTwo.setText("已领取");
                tvLevelTwo.setBackgroundResource(R.drawable.shape_bg_grey);
            }else{
                tvLevelTwo.setBackgroundResource(R.drawable.shape_bg_orign);
            }
        } else {
            ivLevelTwo.setImageResource(R.mipmap.ic_treasure_two_close);
        }

        if (GameDataManager.getInstance(getContext()).getUserCardCount() >= 288) {
            ivLevelThree.setImageResource(R.mipmap.ic_treasure_three_open);
            if(GameDataManager.getInstance(getContext()).getLevelThree()){
                tvLevelThree.setText("已领取");
                tvLevelThree.setBackgroundResource(R.drawable.shape_bg_grey);
            }else{
                tvLevelThree.setBackgroundResource(R.drawable.shape_bg_orign);
            }
        } else {
            ivLevelThree.setImageResource(R.mipmap.ic_treasure_three_close);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Stops the countdown so no later tick writes to the countdown label after the views are
        // unbound.
        handler.removeCallbacks(countdownTask);

    }

    // Finds the next refresh time today (or tomorrow's first one), loads the cards and starts the countdown.
    public void scheduleNextUpdate() {
        // Clears any pending tick first, so each call, including the one from the countdown
        // itself, leaves at most one countdown running.
        handler.removeCallbacks(countdownTask);

        // Takes the first slot still ahead of now. The cards shown are keyed by the slot before
        // it, or by slot 0 when none has passed yet. Example at 13:00: 06:00 and 12:00 are past,
        // 18:00 matches at i = 2, remainingSeconds becomes 18000 and the cards for today 12:00:00
        // are loaded.
        for (int i = 0; i < updateTimes.size(); i++) {
            try {
                long currentTime = System.currentTimeMillis();
                String updateTimestr = com.today.step.lib.DateFormatter.formatCurrentDate("yyyy-MM-dd") + " " + updateTimes.get(i);
                long updateTime = dateTimeFormat.parse(updateTimestr).getTime();
                long diffTime = updateTime - currentTime;
                    // Only a slot strictly after now qualifies; dividing by 1000 drops the
                    // leftover milliseconds.
                    if (diffTime > 0) {
                        remainingSeconds = diffTime / 1000;
                        List<Card> cards=DataManager.getInstance(getContext()).loadCards(com.today.step.lib.DateFormatter.formatCurrentDate("yyyy-MM-dd") + " " + updateTimes.get(i == 0 ? 0 : i - 1));
                        cardAdapter.setData(cards);
                        // The first tick comes one second later, so the countdown label keeps its
                        // old text until then.
                        handler.postDelayed(countdownTask, 1000);
                        return;
                    }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reached when no slot today is still ahead, as after 21:00: counts down to tomorrow's
        // 06:00 and loads the cards keyed by that same time.
        try {
            long currentTime = System.currentTimeMillis();
            String updateTimestr =  getDateString(1)+ " " + updateTimes.get( 0);
            long updateTime = dateTimeFormat.parse(updateTimestr).getTime();
            long diffTime = updateTime - currentTime;
            remainingSeconds=diffTime / 1000;
            List<Card> cards=DataManager.getInstance(getContext()).loadCards(getDateString(1) + " " + updateTimes.get( 0 ));
            cardAdapter.setData(cards);
            handler.postDelayed(countdownTask, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each run subtracts one second and shows what remains. Example: starting from 3 it shows
     * 00:00:02, then 00:00:01, and on reaching 0 it calls scheduleNextUpdate, which starts the
     * next countdown.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds = remainingSeconds - 1;
            if (remainingSeconds > 0) {
                tvNextUpdateTime.setText(formatCountdown(remainingSeconds));
                handler.postDelayed(this, 1000);
            } else {
               scheduleNextUpdate();
                Message message = new Message();
                message.what = 106;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Bound to the main looper, so countdownTask runs on the UI thread and may update views.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Returns the date nextDay days from now as yyyy-MM-dd; Calendar carries over month and year
     * ends, so 1 on the last day of a month gives the first of the next.
     */
    public static String getDateString(int nextDay) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, nextDay);
            return sdf.format(c.getTime());
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds. Example: 3725 gives
     * minute 62 and second 5, then hour 1 and minute 2, so 01:02:05. Hours above 99 print with
     * more than two digits.
     */
    public String formatCountdown(Long remainingSeconds) {
        int second = remainingSeconds.intValue();
        int hour=0;
        int minute=0;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if(minute>=60){
            hour = minute / 60;
            minute = minute % 60;
        }

        String secondStr = second >= 10 ? second + "" : "0" + second;
        String minuteStr =  minute >= 10 ? minute + "" : "0" + minute;
        String hourStr =  hour >= 10 ? hour + "" : "0" + hour;
        return hourStr+":"+minuteStr + ":" + secondStr;
    }


    @OnItemClick(R.id.lv_card)
    public void toDetail(int position) {
        // Only cards with status 0 open the detail screen; any other status shows a toast and
        // returns.
        if(cardAdapter.getItem(position).getStatus()!=0){
            Toasty.a(getContext(),"该卡片已刮");
            return;
        }
        Intent intent = new Intent(getContext(), LuckDetailActivity.class);
        // The whole Card goes into the extra under CARD, so Card must be Serializable or
        // Parcelable.
        intent.putExtra("CARD",cardAdapter.getItem(position));
        startActivity(intent);
    }

    /**
     * Each tier pays once. It needs the card count threshold and an unset tier flag. The flag is
     * set in the same click that adds the money and checked again there, so a second tap, or a
     * second dialog opened before the first was claimed, pays nothing. The amounts added are 5,
     * 10 and 30, matching the dialog texts.
     */
    @OnClick({R.id.tv_level_one, R.id.tv_level_two, R.id.tv_level_three})
    public void getUseCardReward(View view) {
        switch (view.getId()) {
            case R.id.tv_level_one:
                if (GameDataManager.getInstance(getContext()).getUserCardCount() >= 49&&!GameDataManager.getInstance(getContext()).getLevelOne()) {
                    GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜获得5元奖励");
                    dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null, "立即领取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!GameDataManager.getInstance(getContext()).getLevelOne()) {
                                GameDataManager.getInstance(getContext()).addMoney(5);
                                GameDataManager.getInstance(getContext()).setLevelOne(true);
                                onRewardGranted();
                            }
                            dialog.dismiss();
                        }
                    }));
                    // All three tiers show their dialog under the same SETTING tag.
                    dialog.show(getFragmentManager(), "SETTING");
                }
                break;
            case R.id.tv_level_two:
                if (GameDataManager.getInstance(getContext()).getUserCardCount() >= 128&&!GameDataManager.getInstance(getContext()).getLevelTwo()) {
                    GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜获得10元奖励");
                    dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null, "立即领取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!GameDataManager.getInstance(getContext()).getLevelTwo()) {
                                GameDataManager.getInstance(getContext()).addMoney(10);
                                GameDataManager.getInstance(getContext()).setLevelTwo(true);
                                onRewardGranted();
                            }
                            dialog.dismiss();
                        }
                    }));
                    dialog.show(getFragmentManager(), "SETTING");
                }
                break;
            case R.id.tv_level_three:
                if (GameDataManager.getInstance(getContext()).getUserCardCount() >= 288&&!GameDataManager.getInstance(getContext()).getLevelThree()) {
                    GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜获得30元奖励");
                    dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null, "立即领取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!GameDataManager.getInstance(getContext()).getLevelThree()) {
                                GameDataManager.getInstance(getContext()).addMoney(30);
                                GameDataManager.getInstance(getContext()).setLevelThree(true);
                                onRewardGranted();
                            }
                            dialog.dismiss();
                        }
                    }));
                    dialog.show(getFragmentManager(), "SETTING");
                }
                break;
        }
    }

    /**
     * Tapping the icon balance row opens the wallet screen.
     */
    @OnClick(R.id.ln_icon)
    public void toWallet(View view) {
        startActivity(new Intent(getContext(),WalletActivity.class));
        switch (view.getId()) {
            case R.id.ln_icon:

                break;
        }
    }
}
