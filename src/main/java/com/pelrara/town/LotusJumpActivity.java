/*
 * Runs a touch-driven jump screen. Dragging the stone slides the stone, frog and guide sideways.
 * Holding on the ground strip charges a jump that squashes the frog and enlarges its climb step,
 * and releasing starts the climb. The climb, landing check and reset run as a chain of handler
 * messages through onHandlerMessage. The frog's bottom centre and middle are tested against each
 * HehuaView's cached rect, and the 1-based index picks the HomeItem in levelConfig whose type
 * decides which CountdownAdDialog opens. Reward buttons credit GameDataManager directly when
 * rewardReady is true, or only after a verified reward ad otherwise.
 */
package com.pelrara.town;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ad.lib.AdManager2;
import com.ad.lib.tt.TTInterstitialActivity;
import com.pelrara.town.dialog.CountdownAdDialog;
import com.pelrara.town.event.Value;
import com.pelrara.town.sound.SoundManager;
import com.pelrara.town.home.HomeItem;
import com.pelrara.town.home.HomeLevelConfig;
import com.pelrara.town.home.HomeLevelUtils;
import com.pelrara.town.home.ItemType;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;
import com.pelrara.town.widget.HehuaView;
import com.pelrara.town.widget.PowerCollectAnim;
import com.sdk.Analytics;
import com.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotusJumpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Only slides horizontally while dragged; its rect, stoneRect, decides whether ACTION_DOWN
     * starts a drag.
     */
    private ImageView stoneView;
    private LinearLayout frogLayout;

    /**
     * The sizes below are measured once in onCreate with UNSPECIFIED specs, then used for
     * centring, hit points and rects.
     */
    private int stoneHeight;
    private int frogLayoutHeight;
    private int frogLayoutWidth;
    private int stoneWidth;
    private int jumpGuideWidth;
    private float lastX;
    private float lastY;

    /**
     * Besides labelling analytics events, false halves every money reward, so an item worth 3.0
     * pays 1.5.
     */
    protected boolean isSelfJump = false; //时候是自己的跳跃

    /**
     * Pixels the frog rises per climb step. Each charge tick adds 3, for about 50 ticks until
     * frogScale reaches 0.5, so the most is roughly 150. Message 4 zeroes it.
     */
    private int swimOffset = 0;
    /**
     * Climb progress, going 0, 0.1, 0.2 and so on. The climb ends once it passes 1, which takes
     * about 11 steps, so the total rise is about 11 × swimOffset (for example 20 charge ticks give
     * 60 × 11 = 660 px).
     */
    private float hopProgress = 0f;
    /**
     * The frog's home position, which resetFrog returns to. Zero doubles as "not captured yet", so
     * initRects reads it from the layout on a touch. startX also changes after a stone drag.
     */
    private float startX = 0;
    private float startY = 0;
    /**
     * Vertical squash applied while charging, as scaleY = 1 - frogScale. It grows by 0.01 per tick
     * and stops at 0.5.
     */
    float frogScale = 0;
    /**
     * False while a finger holds the stone or the ground. The charge message 5 reschedules itself
     * only while this stays false, so ACTION_UP ends the charge loop.
     */
    private boolean autoMove = true;
    private boolean draggingFrog = false;
    private boolean touchingLake = false;
    /**
     * Holds nine views in a fixed order: the view at position i shows levelConfig item i, and
     * position i + 1 is the hit index that JumpResult reports.
     */
    private List<HehuaView> hehuaViews = new ArrayList<>();
    /**
     * Both rects are built lazily by initRects on the first touch, because view positions are not
     * known in onCreate.
     */
    private Rect stoneRect = null;
    private Rect groundRect = null;
    private HomeLevelConfig levelConfig = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private LinearLayout row1Layout = null;
    /**
     * When true, reward buttons credit at once without a reward ad, and showAd returns early.
     */
    private boolean rewardReady = false;
    /**
     * Counts climb steps since the last reset. Step 3 switches the frog's background and step 8
     * switches it back.
     */
    private int hopCount = 0;
    /**
     * Splash image shown at the frog's bottom centre after a miss into open water.
     */
    private ImageView waterFlower;
    private PowerCollectAnim powerAnim;

    /**
     * Inner image inside frogLayout. The slide and sink animations move it with margins and alpha,
     * and resetFrog zeroes them again.
     */
    private ImageView frogView;
    private ImageView groundView;

    private ImageView jumpGuide;
    private ImageView soundButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the super first, so BaseActivity setup (messageHandler, tip dialog) happens before
        // the views below are used.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Registration is paired with the unregister in onDestroy; EventBus needs the @Subscribe
        // method updateUI to exist for this call to succeed.
        EventBus.getDefault().register(this);

        frogLayout = findViewById(R.id.qingwa);
        frogView = findViewById(R.id.qingwa_view);
        jumpGuide = findViewById(R.id.jump_guide);

        stoneView = findViewById(R.id.stone);
        groundView = findViewById(R.id.ground);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        row1Layout = findViewById(R.id.hehua_row_1);

        ViewGroup.LayoutParams layoutParams = row1Layout.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // Reuses margin params when the parent already supplies them; otherwise it wraps the
        // existing width and height in new MarginLayoutParams so a top margin can be set.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            params = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        //根据值设置距离
        params.topMargin = screenHeight / 3;
        // Places the first row a third of the way down; on a 1920 px tall screen the top margin is
        // 640.
        row1Layout.setLayoutParams(params);

        // Order matters: it must match the order of levelConfig items and the 1-based hit index.
        hehuaViews.add(findViewById(R.id.hehua_1));
        hehuaViews.add(findViewById(R.id.hehua_2));
        hehuaViews.add(findViewById(R.id.hehua_3));
        hehuaViews.add(findViewById(R.id.hehua_4));
        hehuaViews.add(findViewById(R.id.hehua_5));
        hehuaViews.add(findViewById(R.id.hehua_6));
        hehuaViews.add(findViewById(R.id.hehua_7));
        hehuaViews.add(findViewById(R.id.hehua_8));
        hehuaViews.add(findViewById(R.id.hehua_9));

        waterFlower = findViewById(R.id.water_flower);
        powerAnim = findViewById(R.id.power_collect);

        soundButton = findViewById(R.id.sound_off_on);
        soundButton.setOnClickListener(this);

        // Called after all views are found and before measuring, so an override can change them
        // first.
        setupViews();

        // The views are not laid out yet in onCreate, so getWidth would return 0. Measuring with
        // UNSPECIFIED gives their natural sizes instead.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        frogLayout.measure(w, h);
        stoneView.measure(w, h);
        groundView.measure(w, h);
        jumpGuide.measure(w, h);

        for (HehuaView hehuaView : hehuaViews) {
            hehuaView.measure();
        }

        frogLayoutHeight = frogLayout.getMeasuredHeight();
        frogLayoutWidth = frogLayout.getMeasuredWidth();
        jumpGuideWidth = jumpGuide.getMeasuredWidth();
        stoneHeight = stoneView.getMeasuredHeight();
        stoneWidth = stoneView.getMeasuredWidth();

        // The config must be loaded before binding, because bindHehuaItems reads its items.
        levelConfig = HomeLevelUtils.getLevelConfig();

        bindHehuaItems();

    }

    /**
     * 重新加载关卡
     */
    private void reloadLevel() {
        // Fetches a fresh config and rebinds the views. Most dialog outcomes call this, so the
        // board changes after each landing.
        levelConfig = HomeLevelUtils.getLevelConfig();
        bindHehuaItems();
    }

    /**
     * Binds item i to view i. A config with more than nine items makes get throw
     * IndexOutOfBoundsException; with fewer items, the later views keep their previous binding.
     */
    private void bindHehuaItems() {
        for (int index = 0; index < levelConfig.getItems().size(); index++) {
            hehuaViews.get(index).bind(levelConfig.getItems().get(index));
        }
    }

    /**
     * Undoes the slide and sink effects on frogView and puts frogLayout back at home. It also
     * clears the squash amount and the hop count so the next charge starts fresh. scaleY itself is
     * restored by the first climb step, not here.
     */
    private void resetFrog() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frogView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        frogView.setAlpha(1.0f);
        frogView.setLayoutParams(layoutParams);

        frogLayout.setVisibility(View.VISIBLE);
        frogLayout.setX(startX);
        frogLayout.setY(startY);
        frogScale = 0;
        hopCount = 0;
        refreshJumpGuide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guide layout is refreshed here because a finished charge may have changed the guide
        // count while this screen was in front.
        refreshJumpGuide();
        SoundManager.getInstance().resumeBackgroundMusic();
    }

    /**
     * After the guide has been shown three times, its bottom margin is set to 136 dp; before that
     * the layout's own margin stays.
     */
    private void refreshJumpGuide() {
        boolean hasShowedJumpGuide = !AppPreferences.getInstance(this).shouldShowGuide();
        if (hasShowedJumpGuide) {
            if (jumpGuide.getVisibility() == View.GONE) {
                jumpGuide.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpGuide.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dpToPx(LotusJumpActivity.this, 136);
            jumpGuide.setLayoutParams(layoutParams);
        }
    }

    private void hideJumpGuide() {
        jumpGuide.setVisibility(View.GONE);
    }

    /**
     * Empty in this class, so every message passed to showToast is dropped unless a subclass shows
     * it.
     */
    protected void showToast(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 refreshes the guide; other results are ignored here.
        if (requestCode == 100) {
            refreshJumpGuide();
        }
    }

    /**
     * Moves the frog up by the fixed swimOffset on each call, so the climb is linear in pixels per
     * step.
     */
    private void moveFrogUp(float progress) {
        float y = frogLayout.getY() - swimOffset;
        frogLayout.setY(y);
    }

    protected void setupViews() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs on every touch. On the first touch it captures the home position and the rects, and
        // on every touch it refreshes the HehuaView hit rects.
        initRects();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The stone is checked before the ground, so a point inside both starts a drag rather
            // than a charge.
            if (stoneRect.contains((int) event.getX(), (int) event.getY())) {
                autoMove = false;
                draggingFrog = true;
            } else if (groundRect.contains((int) event.getX(), (int) event.getY())) {
                // The bomb check runs first, so a bombed frog gets the bomb dialog even when
                // isOutOfJumps() is also true. Returning false leaves the touch unconsumed, and no
                // charge starts.
                if (isBombed()) {
                    handleHitItem(ItemType.BOMB_ITEM, null, 0);
                    return false;
                }

                if (isOutOfJumps()) {
                    handleHitItem(ItemType.TIMES_OUT, null, 0);
                    return false;
                }

                // Clearing autoMove keeps each charge tick rescheduling itself until ACTION_UP
                // sets it back.
                autoMove = false;
                touchingLake = true;

                // Stops a second charge loop from starting while a message 5 is still queued.
                if(!messageHandler.hasMessages(5)){
                    SoundManager.getInstance().playChargeSound();

                    powerAnim.setVisibility(View.VISIBLE);
                    // The first charge tick fires after 10 ms; later ticks are scheduled by
                    // message 5 itself every 50 ms.
                    messageHandler.sendEmptyMessageDelayed(5, 10);

                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            autoMove = true;
            if (draggingFrog) {
                draggingFrog = false;
                // Rebuilt at the stone's new X, because the cached rect would still point at where
                // the drag began.
                stoneRect = new Rect((int) stoneView.getX(), (int) stoneView.getY(), (int) stoneView.getX() + stoneWidth, (int) stoneView.getY() + stoneHeight);
                // Only X is saved, since the drag moves nothing vertically and startY stays valid.
                startX = frogLayout.getX();
                powerAnim.setOrigin(startX+frogLayoutWidth/2,startY+frogLayoutHeight/2);
                onDragEnd();
            } else if (touchingLake) {
                // Each completed charge counts a guide showing; from the third on refreshJumpGuide
                // applies the later margin.
                AppPreferences.getInstance(this).incrementGuideCount();
                SoundManager.getInstance().stopChargeSound();
                powerAnim.setVisibility(View.GONE);

                // Resets the charge visual before the climb starts, so the next charge begins from
                // empty.
                powerAnim.reset();

                touchingLake = false;
                // Skips a second climb if a message 1 is still queued from the previous release.
                if(!messageHandler.hasMessages(1)){
                    onDragStart();
                    messageHandler.sendEmptyMessageDelayed(1, 10);

                }

                hideJumpGuide();

            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (draggingFrog) {
                // Centres the stone, frog and guide under the finger's raw X. For a 200 px stone
                // and a finger at 540, the stone's left edge goes to 440.
                int stoneLeft = (int) event.getRawX() - stoneWidth / 2;
                int frogLeft = (int) event.getRawX() - frogLayoutWidth / 2;
                int guideLeft = (int) event.getRawX() - jumpGuideWidth / 2;
                stoneView.setX(stoneLeft);
                frogLayout.setX(frogLeft);
                jumpGuide.setX(guideLeft);
            }
        }
        return super.onTouchEvent(event);
    }

    private void onDragEnd() {

    }

    /**
     * Drives each jump as a chain of delayed messages. 5 repeats the charge every 50 ms while a
     * lake touch is held. 1 raises the frog one step every 100 ms. 4 settles the landing, 2 starts
     * the splash and 3 puts the frog back. Each step schedules the next, so a removed send stops
     * the chain at that point.
     */
    @Override
    protected void onHandlerMessage(Message msg) {
        if (msg.what == 5) {

            // Each tick squashes the frog a little more and adds 3 px to the climb step, until the
            // 0.5 cap stops both.
            shrinkFrog(frogLayout);
            powerAnim.invalidate();
            if (!autoMove) {
                messageHandler.sendEmptyMessageDelayed(5, 50);
            }

        } else if (msg.what == 1) {

            // Undoes the charge squash before the frog starts rising.
            frogLayout.setScaleY(1.0f);

            // Records the frog's position at the start of each climb step.
            lastX = frogLayout.getX();
            lastY = frogLayout.getY();

            hopCount++;
            if (hopCount == 3) {
                frogView.setBackgroundResource(R.drawable.qwjump);
            } else if (hopCount == 8) {
                frogView.setBackgroundResource(R.drawable.qingwa);
            }

            moveFrogUp(hopProgress);
            hopProgress += 0.1f;
            // Probes the landing without side effects. A pad hit waits 1000 ms before message 4 so
            // the landing is visible first; a miss goes on at once.
            if (hopProgress > 1f) {
                JumpResult jumpResult = probeHit();

                if (jumpResult.hitIndex == 0) {
                    messageHandler.sendEmptyMessage(4);
                } else {
                    messageHandler.sendEmptyMessageDelayed(4, 1000);
                }
            } else {
                messageHandler.sendEmptyMessageDelayed(1, 100);
            }
        } else if (msg.what == 2) {

            playWaterAnim();
        } else if (msg.what == 3) {

            resetFrog();
        } else if (msg.what == 4) {

            Analytics.getInstance().track(this,"m_start_jump");
            // Clears the climb state first, so a new charge and climb start from zero even while
            // the dialogs below are still open.
            hopProgress = 0;
            swimOffset = 0;


            // Rechecks the same position and, on a hit, opens the item's dialog through
            // applyHitType.
            final JumpResult jumpResult = hitAndApply();
            if (jumpResult.hitIndex == 0) {

                Analytics.getInstance().track(this,"jump_water", isSelfJump ? "self" : "neighb");

                showToast("没有跳中荷花");
                if (jumpResult.hitPosition == HehuaView.HitPosition.NULL) {
                    // A miss that touches no pad edge gets the splash: message 2 sinks the frog,
                    // and the splash image is placed at the frog's bottom centre.
                    messageHandler.sendEmptyMessageDelayed(2, 100);
                    // The flower is centred on the frog. With the frog at x 300 and 120 wide, and
                    // the flower 80 wide, its X is 300 + 60 - 40 = 320.
                    waterFlower.setX(frogLayout.getX() + frogLayoutWidth / 2 - getResources().getDimensionPixelSize(R.dimen.width_water_flower) / 2);
                    waterFlower.setY(frogLayout.getY() + frogLayoutHeight - getResources().getDimensionPixelSize(R.dimen.height_water_flower));
                    waterFlower.setVisibility(View.VISIBLE);
                } else {
                    // A miss near a pad edge slides the frog off to that side instead of
                    // splashing. Only LEFT and RIGHT are handled, so any other value leaves the
                    // frog where it is.
                    if (jumpResult.hitPosition == HehuaView.HitPosition.LEFT) {
                        animateFrogSlide(jumpResult.hitPosition);

                    } else if (jumpResult.hitPosition == HehuaView.HitPosition.RIGHT) {
                        animateFrogSlide(jumpResult.hitPosition);

                    }
                }
            } else {
                // After a pad hit the frog goes home 100 ms later, while the item's dialog stays
                // open.
                messageHandler.sendEmptyMessageDelayed(3, 100);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance().pauseBackgroundMusic();
    }

    /**
     * Moves frogView's left margin from 0 to minus or plus one frog width over 500 ms, fading it
     * as it goes. With a 120 px width at value -0.5, the margin is -60 and the alpha is 0.5. When
     * the slide ends the frog is reset, and no lose dialog is shown on this path.
     */
    private void animateFrogSlide(HehuaView.HitPosition hitPosition) {

        ValueAnimator animator = null;
        if (hitPosition == HehuaView.HitPosition.LEFT) {
            animator = ValueAnimator.ofFloat(0, -1f);
        } else {

            animator = ValueAnimator.ofFloat(0, 1f);
        }
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float margin = (float) animation.getAnimatedValue();
                Log.d("MainActivity", "onAnimationUpdate: margin：" + margin);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frogView.getLayoutParams();
                layoutParams.leftMargin = (int) (frogLayoutWidth * margin);
                frogView.setLayoutParams(layoutParams);
                frogView.setAlpha(1 - Math.abs(margin));
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetFrog();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Sinks frogView by pulling its top margin from -10 to minus the frog height over 200 ms. The
     * splash frames start with the sink and the lose dialog opens when it ends. The frog itself is
     * reset later by the timer in startFlowerAnim.
     */
    private void playWaterAnim() {

        Analytics.getInstance().track(this,"m_start_water");

        final AnimationDrawable animationDrawable = startFlowerAnim();
        ValueAnimator animator = ValueAnimator.ofInt(-10, -frogLayoutHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (int) animation.getAnimatedValue();
                Log.d("MainActivity", "onAnimationUpdate: margin：" + margin);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frogView.getLayoutParams();
                layoutParams.topMargin = margin;
                frogView.setLayoutParams(layoutParams);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationDrawable.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showLoseDialog();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Sets the splash drawable and returns it without starting it; playWaterAnim starts it. The
     * cast needs water_flower to be an AnimationDrawable.
     */
    private AnimationDrawable startFlowerAnim() {

        waterFlower.setImageResource(R.drawable.water_flower);
        final AnimationDrawable animationDrawable = (AnimationDrawable) waterFlower.getDrawable();

        // The total time assumes every frame lasts as long as frame 0. For example, 8 frames of 60
        // ms give 480 ms.
        int duration = animationDrawable.getNumberOfFrames() * animationDrawable.getDuration(0);
        // Posted on the same handler as the jump messages, so the reset and the hiding of the
        // flower run on the main thread after the frames end.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetFrog();
                waterFlower.setVisibility(View.GONE);

            }
        }, duration);
        return animationDrawable;

    }

    /**
     * Does nothing once the squash reaches 0.5, so holding longer than about 50 ticks neither
     * deepens the squash nor lengthens the climb.
     */
    private void shrinkFrog(View view) {

        if (frogScale >= 0.5) {
            return;
        }
        swimOffset += 3;
        view.setScaleY(1f - frogScale);
        frogScale += 0.01f;
    }

    /**
     * Returns true in this class, so a ground touch that isn't bombed always opens the TIMES_OUT
     * dialog and never starts a charge, unless the method is overridden.
     */
    protected boolean isOutOfJumps() {
        return true;
    }

    /**
     * Called just before the first climb message is sent on release.
     */
    protected void onDragStart() {

    }

    private class JumpResult {
        // 命中荷花的序号（从1开始），0 表示没有命中
        int hitIndex;
        /**
         * Set only on a miss; a hit always carries NULL here.
         */
        HehuaView.HitPosition hitPosition;

        public JumpResult(int hitIndex, HehuaView.HitPosition hitPosition) {
            this.hitIndex = hitIndex;
            this.hitPosition = hitPosition;
        }
    }


    /**
     * Toggles from the stored preference, so the button icon follows the setting it reads rather
     * than a local flag.
     */
    @Override
    public void onClick(View v) {
        if (soundButton == v) {
            boolean sound = AppPreferences.getInstance(this).isSoundOn();
            if (sound) {
                SoundManager.getInstance().turnSoundOff();
                soundButton.setBackgroundResource(R.drawable.off);
            } else {
                SoundManager.getInstance().turnSoundOn();
                soundButton.setBackgroundResource(R.drawable.laba);
            }
        }
    }

    /**
     * Returns false in this class, so the bomb branch in onTouchEvent is skipped and a closed
     * revive ad always leads to the ALIVE_QW dialog.
     */
    protected boolean isBombed() {
        return false;
    }

    protected void onBombHit() {

    }

    /**
     * Uses the same geometry as hitAndApply but has no side effects. Two points are tested: the
     * bottom centre and the middle centre of frogLayout. With the frog at (300, 500) and 120×160
     * in size, they are (360, 660) and (360, 580). The first view in list order containing either
     * point wins.
     */
    public JumpResult probeHit() {
        boolean hit = false;
        int hehuaIndex = 0;

        int frogX = (int) (frogLayout.getX() + frogLayoutWidth / 2);
        int frogY = (int) (frogLayout.getY() + frogLayoutHeight);

        int frogHeadX = (int) (frogLayout.getX() + frogLayoutWidth / 2);
        int frogHeadY = (int) (frogLayout.getY() + frogLayoutHeight / 2);

        for (HehuaView hehua : hehuaViews) {
            if (hehua.getCachedRect().contains(frogX, frogY) || hehua.getCachedRect().contains(frogHeadX, frogHeadY)) {
                hit = true;
                break;
            }
            hehuaIndex++;
        }

        HehuaView.HitPosition hitPosition = HehuaView.HitPosition.NULL;
        if (hit) {
            // Turns the 0-based loop position into the 1-based hit index, so 0 can mean a miss.
            hehuaIndex++;
        } else {
            hitPosition = findHitPosition();
        }

        return new JumpResult(hit ? hehuaIndex : 0, hitPosition);
    }

    /**
     * Repeats probeHit's test. On a hit, it looks up the matching item and opens its dialog, then
     * returns the same kind of result.
     */
    public JumpResult hitAndApply() {

        boolean hit = false;
        int hehuaIndex = 0;

        int frogX = (int) (frogLayout.getX() + frogLayoutWidth / 2);
        int frogY = (int) (frogLayout.getY() + frogLayoutHeight);

        int frogHeadX = (int) (frogLayout.getX() + frogLayoutWidth / 2);
        int frogHeadY = (int) (frogLayout.getY() + frogLayoutHeight / 2);

        HehuaView hehuaView = null;

        for (HehuaView hehua : hehuaViews) {
            if (hehua.getCachedRect().contains(frogX, frogY) || hehua.getCachedRect().contains(frogHeadX, frogHeadY)) {
                hit = true;
                hehuaView = hehua;
                break;
            }
            hehuaIndex++;
        }

        HehuaView.HitPosition hitPosition = HehuaView.HitPosition.NULL;

        if (hit) {
            hehuaIndex++;

            // Maps the 1-based index back to the item list, so the list must have an entry for
            // every view that can be hit.
            HomeItem item = levelConfig.getItems().get(hehuaIndex - 1);
            applyHitType(hehuaView, item.getType(), item.getMoney());
        } else {
            hitPosition = findHitPosition();
        }

        return new JumpResult(hit ? hehuaIndex : 0, hitPosition);
    }

    /**
     * Tests the frog's full bounding box against each view, so a frog whose two hit points both
     * missed can still overlap an edge. The first non-NULL answer wins.
     */
    private HehuaView.HitPosition findHitPosition() {
        HehuaView.HitPosition hitPosition;
        for (HehuaView hehua : hehuaViews) {
            hitPosition = hehua.hitTest(new Rect((int) frogLayout.getX(), (int) frogLayout.getY(), (int) (frogLayout.getX() + frogLayoutWidth), (int) (frogLayout.getY() + frogLayoutHeight)));
            if (hitPosition != HehuaView.HitPosition.NULL) {
                return hitPosition;
            }
        }
        return HehuaView.HitPosition.NULL;
    }

    protected void showLoseDialog() {

        // Dismisses any tip dialog still showing before reusing it. Both buttons close it, and
        // only the second one also asks for an ad.
        final CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.show(this, "很遗憾,就差一点点", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
            }
        }, "继续参赛", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
                showAd();
            }
        });
    }

    /**
     * 处理命中类型
     */
    public ItemType applyHitType(final HehuaView view, final int hitType, final double money) {
        final ItemType type;
        if (hitType == 0) {
            type = ItemType.BOMB_ITEM;

            Analytics.getInstance().track(this,"jump_bomp", isSelfJump ? "self" : "neighb");
            SoundManager.getInstance().playBombSound();
            // The onBombHit hook runs before the bomb dialog, so an override can mark the frog as
            // bombed first.
            onBombHit();
        } else if (hitType == 1) {
            Analytics.getInstance().track(this,"jump_lucky", isSelfJump ? "self" : "neighb");
            type = ItemType.LUCK_NEXT;
            SoundManager.getInstance().playLuckySound();
        } else if (hitType == 2) {
            Analytics.getInstance().track(this,"jump_money", isSelfJump ? "self" : "neighb");
            type = ItemType.EARN_MONEY;
            SoundManager.getInstance().playMoneySound();
        } else if (hitType == 3) {
            type = ItemType.POWER;
        } else {
            type = ItemType.LUCK_NEXT;
        }

        handleHitItem(type, view, money);
        return type;
    }

    /**
     * Opens the dialog for each outcome on the one shared tip dialog. The buttons route back into
     * reloadLevel, showAd, rewards or other activities. A null view means the outcome came from a
     * ground touch rather than from a pad.
     */
    protected void handleHitItem(ItemType type, View view, double money) {
        final CountdownAdDialog dialog = getTipDialog();
        switch (type) {
            case TIMES_OUT:

                Analytics.getInstance().track(context,"m_wuhehuatiao_qingwa");

                dialog.showCompact(this, getString(R.string.home_lotus_ran_out_main_hint), getString(R.string.home_lotus_ran_out_sub_hint, MoneyFormat.format(GameDataManager.getInstance(this).getTotalMoneyYuan())), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                }, null, null, getString(R.string.home_lotus_ran_out_right_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                        Intent intent = new Intent();
                        intent.setClass(LotusJumpActivity.this, SignActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case BOMB_ITEM:
                // On a pad hit, the pad's top image scales from 0 to 1 over 500 ms with one
                // background, switches to another at the end, and only then shows the bomb dialog.
                // Ground touches go straight to the dialog.
                if (view != null) {
                    final ImageView hitImage = view.findViewById(R.id.hehua_top);
                    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(500);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animator.getAnimatedValue();
                            hitImage.setScaleX(value);
                            hitImage.setScaleY(value);

                        }
                    });

                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            hitImage.setBackgroundResource(R.drawable.baozha);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hitImage.setBackgroundResource(R.drawable.pong);

                            showBombDialog(dialog);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                } else {

                    showBombDialog(dialog);
                }
                break;
            case ALIVE_QW:

                // Both buttons reload the level, so the board is fresh after the revive notice.
                dialog.showCompact(this, getString(R.string.frog_healing_main_hint), getString(R.string.frog_healing_sub_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                        reloadLevel();
                    }
                },null,null, getString(R.string.frog_healing_right_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                        reloadLevel();
                    }
                });

                break;
            case LUCK_NEXT:

                // Gives a count from 1 to 3, since nextInt(3) returns 0 to 2.
                final int luck = new Random().nextInt(3) + 1;

                showToast("得到好运福,获取领取" + luck + "朵荷花机会");
                dialog.showCompact(this, getString(R.string.frog_healing_main_hint), getString(R.string.luck_word, luck), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("获得了" + luck + "朵荷花，但是没有领取");
                        dismissTipDialog();
                        reloadLevel();
                        showAd();
                    }
                }, getString(R.string.home_hit_type_hehua_left_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.getInstance().track(LotusJumpActivity.this,"jump_hehua_ignore", isSelfJump ? "self" : "neighb");
                        showToast("获得了" + luck + "朵荷花，但是没有领取");
                        dismissTipDialog();
                        reloadLevel();
                        showAd();
                    }
                }, getString(R.string.home_hit_type_money_right_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                        // The level reloads before any reward is credited, so showLotusAward does
                        // not reload it again.
                        reloadLevel();

                        Analytics.getInstance().track(LotusJumpActivity.this,"jump_hehua_get", isSelfJump ? "self" : "neighb");

                        // Without rewardReady, the count is credited only after a verified reward
                        // ad. The callback may arrive off the main thread, so the credit and the
                        // dialog run through runOnUiThread.
                        if(!rewardReady){
                            AdManager2.showRewardAd(LotusJumpActivity.this, new AdManager2.AdRewardCallback() {
                                @Override
                                public void onRewardVerify() {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameDataManager.getInstance(LotusJumpActivity.this).addRewardTotal(luck);
                                            showLotusAward(luck);
                                        }
                                    });

                                }

                                @Override
                                public void onAdClosed() {

                                }
                            });
                        }else {
                            GameDataManager.getInstance(LotusJumpActivity.this).addRewardTotal(luck);
                            showLotusAward(luck);
                        }

                    }
                });
                break;
            case EARN_MONEY:
                dialog.showCompact(this, getString(R.string.home_hit_type_money_main_hint), getString(R.string.home_hit_type_money_sub_hint, money + ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.getInstance().track(LotusJumpActivity.this,"jump_money_ignore", isSelfJump ? "self" : "neighb");
                        showToast("赚到了" + MoneyFormat.format(money) + "元，但是没有领取");
                        dismissTipDialog();
                        reloadLevel();
                        showAd();
                    }
                }, getString(R.string.home_hit_type_money_left_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.getInstance().track(LotusJumpActivity.this,"jump_money_ignore", isSelfJump ? "self" : "neighb");
                        showToast("赚到了" + MoneyFormat.format(money) + "元，但是没有领取");
                        dismissTipDialog();
                        reloadLevel();
                        showAd();
                    }
                }, getString(R.string.home_hit_type_money_right_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Analytics.getInstance().track(LotusJumpActivity.this,"jump_money_get", isSelfJump ? "self" : "neighb");

                        // The amount is the full item value for your own jump and half otherwise.
                        // For example, 2.4 pays 1.2 on a jump that isn't your own.
                        if (rewardReady) {
                            double amount = 0;
                            if (isSelfJump) {
                                amount = money;
                            } else {
                                amount = money / 2;
                            }

                            final double finalMoney = amount;

                            LotusJumpActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    showMoneyAward(finalMoney);

                                }
                            });

                            showToast("赚到了" + amount + "元");
                            GameDataManager.getInstance(LotusJumpActivity.this).addMoney(amount);
                            onMoneyChanged(amount);
                            // Returns here so the reward ad below is skipped when no ad is needed.
                            return;
                        }


						// Only the award dialog goes through runOnUiThread. The money credit and
						// onMoneyChanged run in whatever thread delivers the callback.
						AdManager2.showRewardAd(LotusJumpActivity.this, new AdManager2.AdRewardCallback() {
                            @Override
                            public void onRewardVerify() {
                                Log.d("MainActivity", "onRewardVerify() called");
                                double amount = 0;
                                if (isSelfJump) {
                                    amount = money;
                                } else {
                                    amount = money / 2;
                                }

                                final double finalMoney = amount;

                                LotusJumpActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showMoneyAward(finalMoney);

                                    }
                                });

                                showToast("赚到了" + amount + "元");
                                GameDataManager.getInstance(LotusJumpActivity.this).addMoney(amount);
                                onMoneyChanged(amount);
                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });
                    }
                });
                break;
            case POWER:

                Analytics.getInstance().track(context,"m_start_nengliang");

                dialog.showCompact(this, getString(R.string.dlg_get_power_main_hint), getString(R.string.dlg_get_power_sub_hint, MoneyFormat.toPower(money)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAd();
                        dismissTipDialog();
                    }
                }, getString(R.string.dlg_get_power_left_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAd();
                        dismissTipDialog();
                    }
                }, getString(R.string.dlg_get_power_right_btn_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The power amount comes from the same MoneyFormat.toPower conversion used
                        // in the dialog's subtitle, so the claimed amount matches the one shown.
                        if (rewardReady) {
                            final int power = MoneyFormat.toPower(money);

                            LotusJumpActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The level is read before and after addPower, so
                                    // showPowerDialog can tell whether this gain crossed a level;
                                    // the value addPower returns is passed on as the power still
                                    // needed.
                                    int powerLevel = GameDataManager.getInstance(LotusJumpActivity.this.getApplicationContext()).getPowerLevel();
                                    int powerNeeded = GameDataManager.getInstance(LotusJumpActivity.this.getApplicationContext()).addPower(power);
                                    int powerLevelNew = GameDataManager.getInstance(LotusJumpActivity.this.getApplicationContext()).getPowerLevel();

                                    showPowerDialog(power, powerLevel, powerLevelNew, powerNeeded);
                                }
                            });

                            showToast("领取了" + power + "克能量");
                            return;
                        }

                        AdManager2.showRewardAd(LotusJumpActivity.this, new AdManager2.AdRewardCallback() {
                            @Override
                            public void onRewardVerify() {
                                Log.d("MainActivity", "onRewardVerify() called");
                                final int power = MoneyFormat.toPower(money);

                                LotusJumpActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int powerLevel = GameDataManager.getInstance(LotusJumpActivity.this.getApplicationContext()).getPowerLevel();
                                        int powerNeeded = GameDataManager.getInstance(LotusJumpActivity.this.getApplicationContext()).addPower(power);
                                        int powerLevelNew = GameDataManager.getInstance(LotusJumpActivity.this.getApplicationContext()).getPowerLevel();

                                        showPowerDialog(power, powerLevel, powerLevelNew, powerNeeded);
                                    }
                                });

                                showToast("领取了" + power + "克能量");
                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });

                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Both decline buttons show an ad without reviving the frog. The third button revives it,
     * directly when rewardReady is true or through a reward ad otherwise.
     */
    private void showBombDialog(final CountdownAdDialog dialog) {
        Analytics.getInstance().track(context,"m_start_bomp");
        Analytics.getInstance().track(context,"m_zhasitiao_qingwa");

        dialog.showCompact(this, getString(R.string.home_hit_type_boom_main_hint), getString(R.string.home_hit_type_boom_sub_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("炸死了你的青蛙，没有复活就离开了");
                Analytics.getInstance().track(LotusJumpActivity.this,"jump_bomp_ignore", isSelfJump ? "self" : "neighb");
                dismissTipDialog();
                showAd();
            }
        }, getString(R.string.home_hit_type_boom_left_btn_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().track(LotusJumpActivity.this,"jump_bomp_ignore", isSelfJump ? "self" : "neighb");
                showToast("炸死了你的青蛙，没有复活就离开了");
                dismissTipDialog();
                showAd();
            }
        }, getString(R.string.home_hit_type_boom_right_btn_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.getInstance().track(LotusJumpActivity.this,"jump_bomp_get", isSelfJump ? "self" : "neighb");

                if (rewardReady) {
                    reviveFrog();
                    showToast("炸死了你的青蛙，你复活了你的青蛙。");
                    return;
                }

                AdManager2.showRewardAd(LotusJumpActivity.this, new AdManager2.AdRewardCallback() {
                    // A verified reward revives the frog. Whether the frog is back is judged in
                    // onAdClosed through isBombed().
                    @Override
                    public void onRewardVerify() {
                        Analytics.getInstance().track(LotusJumpActivity.this,"m_qingwafuhuo_ad", isSelfJump ? "self" : "neighb");
                        reviveFrog();
                    }

                    // A failed ad also revives the frog, so the player is not left bombed when no
                    // ad can be shown.
                    @Override
                    public void onAdFailed() {
                        //复活青蛙
                        Analytics.getInstance().track(LotusJumpActivity.this,"m_qingwafuhuo_ad_c", isSelfJump ? "self" : "neighb");
                        reviveFrog();
                        showToast("炸死了你的青蛙，你复活了你的青蛙。");
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad dismisses the bomb dialog, and the revive notice opens
                        // only if the frog is no longer bombed.
                        dismissTipDialog();

                        if (!isBombed()) {
                            handleHitItem(ItemType.ALIVE_QW, null, 0);
                        }
                    }
                });
            }
        });
    }
    /**
     * Empty in this class; both revive paths in showBombDialog call it.
     */
    protected void reviveFrog() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Value value) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both buttons reload the level and close the dialog, so the board always changes after a
     * money award.
     */
    private void showMoneyAward(double money) {
        Log.d("MainActivity", "showAwardDialog() called with: money = [" + money + "]");
        final CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.showWithSubtitle(this, getString(R.string.earn_money_main_hint), getString(R.string.earn_money_sub_hint, MoneyFormat.format(money)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadLevel();
                dialog.dismiss(LotusJumpActivity.this);
            }
        }, getString(R.string.earn_money_right_btn_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadLevel();
                dialog.dismiss(LotusJumpActivity.this);
            }
        });
    }

    /**
     * Unlike the money and power awards, this does not reload the level; the lucky path already
     * did that before crediting.
     */
    private void showLotusAward(int number) {
        Log.d("MainActivity", "showAwardHehuaDialog() called with: number = [" + number + "]");
        final CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.showWithSubtitle(this, getString(R.string.earn_hehua_main_hint), getString(R.string.earn_hehua_sub_hint, number), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(LotusJumpActivity.this);
            }
        }, getString(R.string.earn_hehua_right_btn_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(LotusJumpActivity.this);
            }
        });
    }

    protected void onMoneyChanged(double money) {
    }

    /**
     * Both buttons reload the level. If the old level is 2 and the new level is 3, the upgrade
     * text shows level 3 and the hourly reward; otherwise it shows the power gained and the power
     * still needed.
     */
    private void showPowerDialog(int power, int oldPowerLevel, int newPowerLevel, int powerNeeded) {
        Log.d("MainActivity", "showGetPowerDialog() called with: power = [" + power + "]");
        String subHint = "";
        // Crossing a level shows the new level and its hourly reward; otherwise the text shows the
        // power gained and the power still needed for the next level.
        if (newPowerLevel > oldPowerLevel) {
            subHint = getString(R.string.dlg_win_power_sub_hint_upgrade, newPowerLevel, MoneyFormat.format(GameDataManager.getInstance(getApplicationContext()).getHourlyReward()));
        } else {
            subHint = getString(R.string.dlg_win_power_sub_hint, power, powerNeeded);
        }
        final CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.showWithSubtitle(this, getString(R.string.dlg_win_power_main_hint), subHint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadLevel();
                dialog.dismiss(LotusJumpActivity.this);
            }
        }, getString(R.string.dlg_win_power_right_btn_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadLevel();
                dialog.dismiss(LotusJumpActivity.this);
            }
        });
    }

    /**
     * Returns early when rewardReady is true. Otherwise, once the interstitial closes,
     * openInterstitial starts TTInterstitialActivity.
     */
    public void showAd() {
        if(rewardReady) return;
        AdManager2.showInterstitial(this, new AdManager2.AdRewardCallback(){

            @Override
            public void onInterstitialClosed() {
                openInterstitial();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onRewardVerify() {

            }
        });
    }

    private void openInterstitial(){
        Intent intent = new Intent();
        intent.setClass(this, TTInterstitialActivity.class);
        startActivity(intent);
    }

    /**
     * onCreate inflates whatever this returns, so any layout used here must contain every id that
     * onCreate looks up.
     */
    protected int getLayoutId(){
        return R.layout.activity_main;
    }

    private void initRects() {
        // Captured on the first touch, once layout has placed the frog. The power animation's
        // origin is set from both values at the same time.
        if (startX == 0) {
            startX = frogLayout.getX();
        }

        if (startY == 0) {
            startY = frogLayout.getY();
            powerAnim.setOrigin(startX+frogLayoutWidth/2,startY+frogLayoutHeight/2);
        }

        if (stoneRect == null) {
            stoneRect = new Rect((int) stoneView.getX(), (int) stoneView.getY(), (int) stoneView.getX() + stoneWidth, (int) stoneView.getY() + stoneHeight);
        }

        if (groundRect == null) {
            // The ground rect spans the full screen width from the ground view's top down to the
            // bottom of the screen. With the ground at y 1500 on a 1080×1920 screen, it is (0,
            // 1500, 1080, 1920).
            groundRect = new Rect(0, (int) groundView.getY(), screenWidth, screenHeight);
        }

        for (HehuaView hehua : hehuaViews) {
            // Passes the frog's measured size to each view on every touch; probeHit and
            // hitAndApply then read each view's getCachedRect.
            hehua.getHitRect(frogLayoutWidth, frogLayoutHeight);
        }
    }
}
