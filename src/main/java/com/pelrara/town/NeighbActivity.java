/*
 * Runs the jump game on a neighbour's pond. setupViews takes the current neighbour from
 * NeighbourManager and shows both players' money, or, when there is none, a dialog that closes the
 * screen. Each jump start records a visit, the neighbour's jump count caps play, and money earned
 * here is also credited to the neighbour through onMoneyChanged. Bomb state lives only in the
 * suspended field. When the TIMES_OUT item is hit, the player can move on, which finishes this
 * screen and starts a new one that asks NeighbourManager again.
 */
package com.pelrara.town;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelrara.town.neighbour.Neighbour;
import com.pelrara.town.neighbour.NeighbourManager;
import com.pelrara.town.dialog.CountdownAdDialog;
import com.pelrara.town.home.ItemType;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;
import com.pelrara.town.widget.NeighbourTypeView;
import com.sdk.Analytics;

/**
 * 邻居界面
 */
public class NeighbActivity extends LotusJumpActivity implements View.OnClickListener {

    private TextView titleView;
    private View backView;
    private boolean suspended; // 是否已经被炸
    /**
     * The neighbour shown on this screen, fetched once in setupViews; it is null when
     * NeighbourManager has none.
     */
    private Neighbour neighbour;
    private NeighbourTypeView myView;
    private NeighbourTypeView neighbourView;
    private View.OnClickListener playClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighb;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        neighbour = NeighbourManager.getInstance().getNeighbour();
        Log.d("NeighbActivity", "initView: neighbour: " + neighbour);
        titleView = findViewById(R.id.action_bar_text);

        neighbourView = findViewById(R.id.neighboure);
        myView = findViewById(R.id.me);
        myView.setContent(R.drawable.me_head, R.drawable.head2, GameDataManager.getInstance(this).getMoney());
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        if (neighbour != null) {
            titleView.setText(neighbour.getName());
            neighbourView.setContent(R.drawable.neighbour_head, neighbour.getHeadRes(), neighbour.getMoney());
        } else {
            Log.e("NeighbActivity", "initView: no neighbour");
            showNoNeighbourDialog();
        }
    }

    // 没有邻居时提示并退出
    private void showNoNeighbourDialog() {
        // Both buttons finish the activity, so the screen cannot be played without a neighbour.
        getTipDialog().showCompact(this, getString(R.string.no_neighbour), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                null,
                null,
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSelfJump = false;

        // The play hint appears on each visit for as long as the preference flag stays set.
        if (AppPreferences.getInstance(this).isRateRequired()) {
            showNeighbourPlayHint();
        }
        Analytics.getInstance().onEvent(this, "nb_display");
    }

    private void showNeighbourPlayHint() {
        // Both buttons share this listener, and either one clears the flag, so the hint shows
        // until the first tap.
        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance(NeighbActivity.this).clearRateRequired();
                dismissTipDialog();
            }
        };

        getTipDialog().show(this, getString(R.string.neighbour_play_main_hint),
                playClickListener,
                getString(R.string.neighbour_play_right_btn_hint),
                playClickListener);
    }

    @Override
    protected void showToast(String noteText) {
        super.showToast(noteText);
    }

    @Override
    protected boolean isOutOfJumps() {
        // Play is out once this neighbour's jump count reaches JUMPS_PER_NEIGHBOUR.
        return neighbour.getJumpCount() >= NeighbourManager.JUMPS_PER_NEIGHBOUR;
    }


    @Override
    protected void handleHitItem(ItemType type, View target, double money) {
        // TIMES_OUT replaces the base handling with a dialog that puts half the neighbour's reward
        // in both placeholders; a reward of 2.0 shows 1.0 twice. Other item types go to the base
        // class.
        if (type == ItemType.TIMES_OUT) {
            getTipDialog().showCompact(this,
                    getString(R.string.neighbour_lotus_ran_out_main_hint),
                    getString(R.string.neighbour_lotus_ran_out_sub_hint,
                            MoneyFormat.format(getNeighbourRewardMoney() / 2),
                            MoneyFormat.format(getNeighbourRewardMoney() / 2)),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissTipDialog();
                        }
                    },
                    null,
                    null,
                    getString(R.string.neighbour_lotus_ran_out_right_btn_hint),
                    new View.OnClickListener() {// 过另一个邻居
                        @Override
                        public void onClick(View v) {
                            dismissTipDialog();
                            // If another neighbour exists, this screen finishes and restarts so
                            // setupViews fetches it; otherwise the visited dialog opens, which
                            // also finishes the screen.
                            if(NeighbourManager.getInstance().getNeighbour()==null){
                                showNeighboursVisitedDialog();
                            }else{
                                finish();
                                Analytics.getInstance().onEvent(NeighbActivity.this, "g_neighb_from_neigb");
                                Intent intent = new Intent();
                                intent.setClass(NeighbActivity.this,NeighbActivity.class);
                                NeighbActivity.this.startActivity(intent);
                            }
                        }
                    }
            );
        } else {
            super.handleHitItem(type, target, money);
        }
    }

    @Override
    protected void onDragStart() {
        super.onDragStart();
        // Each jump start counts as a visit to this neighbour in NeighbourManager.
        NeighbourManager.getInstance().visit(neighbour);
        Analytics.getInstance().onEventWithLabel(this, "start_jump", "neighb");
    }

    @Override
    protected void onBombHit() {
        super.onBombHit();
        // Kept in memory only, unlike MainActivity's withdraw lock, so a new NeighbActivity starts
        // out unbombed.
        suspended = true;
    }

    @Override
    protected boolean isBombed() {
        return suspended;
    }

    @Override
    protected void reviveFrog() {
        super.reviveFrog();
        suspended = false;
    }

    @Override
    public void onClick(View v) {
        // Back is handled here and returns early, so the base class never sees that tap.
        if (v == backView) {
            finish();
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void onMoneyChanged(final double money) {
        super.onMoneyChanged(money);
        Log.d("NeighbActivity", "notifyNeighbourMoneyEarn() called with: money = [" + money + "]");
        // Runs on the UI thread because views are updated here; the money earned is added to the
        // neighbour, then both money views are refreshed.
        runOnUiThread(new Runnable() {// 刷新邻居的收益

            @Override
            public void run() {
                NeighbourManager.getInstance().addMoney(neighbour, money);
                neighbourView.setMoney(neighbour.getMoney());
                myView.setMoney(GameDataManager.getInstance(NeighbActivity.this).getMoney());
            }
        });
    }

    private double getNeighbourRewardMoney() {
        // Returns 0 when there is no neighbour, so the TIMES_OUT dialog can still format its text.
        if (neighbour != null) {
            return neighbour.getRewardMoney();
        }
        return 0;
    }
    
    protected void showNeighboursVisitedDialog() { // 没有邻居
        // Unlike the dialog of the same name in MainActivity, both buttons here finish the screen.
        final CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.show(this,  "今天已经拜访过附近邻居了，明天再去吧",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                "知道啦",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

}
