/*
 * Shows the scratch card passed in the launching intent: its background and prize images from
 * assets, its reward amount and type, and its symbol grid. Once the ScratchCard reports more than
 * 60% scratched, the cover is hidden and the grid decides the outcome. Three or more cells equal
 * to "2" make a win paid at the card's own reward; otherwise onScratched draws a smaller amount by
 * card count and chance. Either way a GetRewardDialog offers a normal or a doubled claim, and the
 * card's new status is saved through DataManager.
 */
package com.pelrara.town.main;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelrara.town.BaseActivity;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.GameDataManager;
import com.pelrara.town.R;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.widget.ScratchCard;
import com.sdk.Analytics;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Random;

public class LuckDetailActivity extends BaseActivity {
    @BindView(R.id.iv_reward)
    ImageView ivReward;
    @BindView(R.id.tv_reward_number)
    TextView tvRewardNumber;
    @BindView(R.id.tv_reward_type)
    TextView tvRewardType;
    @BindView(R.id.iv_backgroup)
    ImageView ivBackgroup;
    @BindView(R.id.scratchCard)
    ScratchCard scratchCard;
    @BindView(R.id.gv_card)
    GridView gvCard;

    private CardGridAdapter cardAdapter;
    /**
     * Read from the "CARD" extra in onCreate and used right away, so the extra must be present.
     * Once scratched, its status becomes 2 for a win and 1 otherwise.
     */
    private Card card;
    /**
     * Assigned just before each show and read by the button listeners when they dismiss it.
     */
    GetRewardDialog rewardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_detail);
        ButterKnife.bind(this);

        card = (Card) getIntent().getSerializableExtra("CARD");

        // Asset paths are built from the card's resource folder, so bg02.png and prize03.png must
        // exist under that folder in assets.
        Glide.with(this).asDrawable()
                .load("file:///android_asset/" + card.getCardResource() + "/bg02.png")
                .into(ivBackgroup);
        Glide.with(this).asDrawable()
                .load("file:///android_asset/" + card.getCardResource() + "/prize03.png")
                .into(ivReward);

        tvRewardNumber.setText("" + card.getRewardNumber());
        tvRewardType.setText(card.getRewardType() == 0 ? "元" : "金币");

        scratchCard.setScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratched(ScratchCard v, float percent) {
                // Strictly above 0.6, so exactly 60% scratched does not count.
                if (percent > 0.6) {
                    // Called before getUserCardCount is read in the non-winning branch, so that
                    // read sees whatever this call changed.
                    GameDataManager.getInstance(Analytics.getContext()).addUserCard();
                    v.setVisibility(View.GONE);

                    int rewardCount = 0;
                    // Counts grid cells whose text is "2", ignoring case; the cells come from
                    // setData at the end of onCreate.
                    for (int i = 0; i < cardAdapter.getCount(); i++) {
                        if ("2".equalsIgnoreCase(cardAdapter.getItem(i))) {
                            rewardCount++;
                        }
                    }

                    // Three or more matches is a win: status 2, the received flag set in
                    // DataManager, and a dialog that pays the card's reward once or doubled
                    // through payWin.
                    if (rewardCount >= 3) {
                        card.setStatus(2);
                        DataManager.getInstance(Analytics.getContext())
                                .setRewardReceived(true);
                        // Paid in the card's own reward type: yuan for type 0, else coins.
                        String title = "恭喜获得" + card.getRewardNumber() + (card.getRewardType() == 0 ? "元" : "金币");
                        GetRewardDialog.ButtonConfig btnCfg = new GetRewardDialog.ButtonConfig("立即领取",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        payWin(card.getRewardNumber());
                                        rewardDialog.dismiss();
                                    }
                                }, "翻倍领取", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payWin(card.getRewardNumber() * 2);
                                rewardDialog.dismiss();
                            }
                        });

                        rewardDialog = GetRewardDialog.newInstance(title);
                        rewardDialog.setButtonConfig(btnCfg);
                        rewardDialog.show(getSupportFragmentManager(), "SETTING");

                    } else {

                        card.setStatus(1);

                        // 新手阶段领取现金
                        String title;
                        GetRewardDialog.ButtonConfig btnCfg;
                        // While getUserCardCount is 3 or less, the prize is a random amount from
                        // 1.00 to just under 3.00 yuan, since nextDouble stays below 1.
                        // DecimalFormat rounds only the title to two places; addMoney gets the
                        // unrounded amount.
                        if (GameDataManager.getInstance(Analytics.getContext()).getUserCardCount() <= 3) {
                            Random r = new Random();
                            final double amount = 1 + r.nextDouble() * 2;
                            title = "恭喜获得" + new DecimalFormat("0.00").format(amount) + "元";
                            btnCfg = new GetRewardDialog.ButtonConfig("立即领取",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GameDataManager.getInstance(Analytics.getContext())
                                                    .addMoney(amount);
                                            rewardDialog.dismiss();
                                        }
                                    }, "翻倍领取", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GameDataManager.getInstance(Analytics.getContext())
                                            .addMoney(amount * 2);
                                    rewardDialog.dismiss();
                                }
                            });
                        } else if(GameDataManager.getInstance(Analytics.getContext()).getUserCardCount() == 100) {
                            final double amount = 3;
                            title = "恭喜获得" + new DecimalFormat("0.00").format(amount) + "元";
                            btnCfg = new GetRewardDialog.ButtonConfig("立即领取",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GameDataManager.getInstance(Analytics.getContext())
                                                    .addMoney(amount);
                                            rewardDialog.dismiss();
                                        }
                                    }, "翻倍领取", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GameDataManager.getInstance(Analytics.getContext())
                                            .addMoney(amount * 2);
                                    rewardDialog.dismiss();
                                }
                            });
                        } else {
                            // nextInt(10) > 5 holds for 6 to 9, four draws in ten, and pays 0.02
                            // to just under 0.10 yuan; the other six in ten pay coins.
                            if(new Random().nextInt(10) > 5){
                                Random r = new Random();
                                final double amount = 0.02 + r.nextDouble() * 0.08;
                                title = "恭喜获得" + new DecimalFormat("0.00").format(amount) + "元";
                                btnCfg = new GetRewardDialog.ButtonConfig("立即领取",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                GameDataManager.getInstance(Analytics.getContext())
                                                        .addMoney(amount);
                                                rewardDialog.dismiss();
                                            }
                                        }, "翻倍领取", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GameDataManager.getInstance(Analytics.getContext())
                                                .addMoney(amount * 2);
                                        rewardDialog.dismiss();
                                    }
                                });
                            } else {
                                // nextInt(170) + 30 gives 30 to 199 coins, so 200 itself is never
                                // drawn.
                                final int amount = new Random().nextInt(200 - 30) + 30;
                                title = "恭喜获得" + amount + "金币";
                                btnCfg = new GetRewardDialog.ButtonConfig("立即领取",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                GameDataManager.getInstance(Analytics.getContext()).addIcons(amount);
                                                rewardDialog.dismiss();
                                            }
                                        }, "翻倍领取", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GameDataManager.getInstance(Analytics.getContext()).addIcons(amount * 2);
                                        rewardDialog.dismiss();
                                    }
                                });
                            }
                        }

                        rewardDialog = GetRewardDialog.newInstance(title);
                        rewardDialog.setButtonConfig(btnCfg);
                        rewardDialog.show(getSupportFragmentManager(), "SETTING");
                    }
                    // Runs in both branches right after the dialog is shown; the dialog's later
                    // claim does not touch the card again.
                    DataManager.getInstance(Analytics.getContext()).updateCard(card);
                }
            }
        });
        scratchCard.setCover(getDrawable(R.mipmap.ic_mongolia));

        cardAdapter = new CardGridAdapter(this);
        gvCard.setAdapter(cardAdapter);

        cardAdapter.setCard(card);
        // The card's grid string is split on "-" into one cell per token; for example "1-2-2"
        // gives the cells "1", "2" and "2".
        String[] contents = card.getGridView().split("-");
        cardAdapter.setData(Arrays.asList(contents));

    }

    /**
     * Type 0 pays into money and any other type into coins, matching how tvRewardType labels the
     * card.
     */
    private void payWin(int amount) {
        if (card.getRewardType() == 0) {
            GameDataManager.getInstance(Analytics.getContext()).addMoney(amount);
        } else {
            GameDataManager.getInstance(Analytics.getContext()).addIcons(amount);
        }
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }
}
