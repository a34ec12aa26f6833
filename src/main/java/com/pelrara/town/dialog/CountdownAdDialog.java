/*
 * Shows a dialog as a view added straight to an activity's window, centered and dimming what is
 * behind it, with a title area, up to two buttons, an optional hint and hide link, a cancel icon
 * and an ad slot. Each public show variant funnels into showInternal with its own flags. The first
 * call inflates and adds the view; later calls while that view is still up only refresh texts and
 * listeners through updateButtons. dialogView doubles as the showing flag: it is set when the view
 * is built and cleared by dismiss or by a failed show. The ad is requested only after the view is
 * in the window.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.lib.AdConfig;
import com.ad.lib.AdInfo;
import com.ad.lib.AdListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdRequest;
import com.ad.lib.AdViewFactory;
import com.pelrara.town.R;
import com.sdk.Analytics;
import com.sdk.util.AdChecker;

/**
 * One instance manages at most one view at a time, so two dialogs open at once need two instances.
 */
public class CountdownAdDialog {

    /**
     * Non-null from inflation until dismiss removes the view or a failed show drops it; isShowing,
     * showInternal and dismiss all key on it.
     */
    private View dialogView = null;
    /**
     * Cancel-icon listener from the latest show call; dismiss does not clear it, so
     * invokeClickListener still reaches it after the dialog is gone.
     */
    private View.OnClickListener clickListener = null;
    private TextView mainText;
    private TextView subText;
    private TextView centerText;
    private ImageView cancelIcon;
    private Button leftButton;
    private Button rightButton;
    private TextView hideButton;
    private TextView hintText;
    private FrameLayout adContainer;
    /**
     * Value the handler acts on next; it returns to 3 after the last step so the sequence can run
     * again.
     */
    private int countdown = 3;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this object, which must therefore have one.
     */
    private Handler countdownHandler = new Handler() {
        // Steps the cancel icon through 3-2-1 once per second, then makes it clickable again.
        @Override
        public void handleMessage(Message msg) {
            // Trace from 3: the first message shows cancel_3 and sets 2, the next two, a second
            // apart, show cancel_2 then cancel_1 and end at 0, and a fourth restores
            // dialog_chahao, so one run takes about three seconds.
            if (countdown == 3) {
                countdown = 2;
                cancelIcon.setBackgroundResource(R.drawable.cancel_3);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
                cancelIcon.setClickable(false);
            } else if (countdown == 2) {
                cancelIcon.setClickable(false);
                countdown = 1;
                cancelIcon.setBackgroundResource(R.drawable.cancel_2);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);

            } else if (countdown == 1) {
                cancelIcon.setClickable(false);
                countdown = 0;
                cancelIcon.setBackgroundResource(R.drawable.cancel_1);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // Resetting here lets a fresh first message restart the full count.
                countdown = 3;
                cancelIcon.setClickable(true);
                cancelIcon.setBackgroundResource(R.drawable.dialog_chahao);
            }
        }
    };


    /**
     * Also true when a dismiss was ignored for a destroyed activity, because the view reference is
     * kept then.
     */
    public boolean isShowing() {
        return dialogView != null;
    }

    /**
     * Center-text mode: mainText fills the single centered line, there is no subtitle or left
     * button, and the lone right button has its compound drawables cleared.
     */
    public void show(Activity activity, String mainText, View.OnClickListener clickListener, String rightStr, View.OnClickListener rightListener) {
        showInternal(true, activity, mainText, null, clickListener, null, null, rightStr, rightListener, null, false, null, null);
    }

    /**
     * Same as showWithThreeButtons with no left button, so the given button lands in the right
     * slot.
     */
    public void showWithSubtitle(Activity activity, String mainText, String subText, View.OnClickListener clickListener, String rightStr, View.OnClickListener rightListener) {
        // Because leftStr is null and compact is false, bindViews also clears the right button's
        // compound drawables.
        this.showWithThreeButtons(activity, mainText, subText, clickListener, null, null, rightStr, rightListener);
    }

    /**
     * The first button arguments fill the left slot and the second ones fill the right slot.
     */
    public void showWithThreeButtons(Activity activity, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener) {
        showInternal(false, activity, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener, null, false, null, null);
    }

    /**
     * Differs from showWithThreeButtons only in compact, which matters only when leftStr is empty:
     * the right button then keeps its compound drawables.
     */
    public void showCompact(Activity activity, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener) {
        showInternal(false, activity, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener, null, true, null, null);
    }

    /**
     * The hint line and the hide link are each shown only when their text is non-empty, and
     * hideListener is attached only then.
     */
    public void showWithHint(Activity activity, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener, String hint, String hideStr, View.OnClickListener hideListener) {
        showInternal(false, activity, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener, hint, false, hideStr, hideListener);
    }

    /**
     * On API 17 and up a destroyed activity is refused too, since isDestroyed does not exist
     * earlier. isCenterText, compact, hint, hideStr and hideListener only take effect when the
     * view is built fresh.
     */
    private void showInternal(boolean isCenterText, Activity activity, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener, String hint, boolean compact, String hideStr, View.OnClickListener hideListener) {
        if (activity == null || activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            Log.e("Dialog", "show: failed, activity is not existed");
            return;
        }

        // Stored before the showing check, so even a refresh of an open dialog changes what
        // invokeClickListener calls.
        this.clickListener = clickListener;

        // Already up: center-text mode, compact, hint and hide link keep what the first show set,
        // and no analytics event or ad request is made.
        if (dialogView != null) {
            Log.e("Dialog", "show: is showing");
            updateButtons(dialogView, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener);
            return;
        }
        // Logged once per newly built view, before inflation, so it is counted even when the add
        // below fails.
        Analytics.getInstance().onEvent(activity, "dialog_s");
        try {
            // Inflated without a parent, so the root's own layout size is ignored and lp decides
            // size and position. dialogView is assigned before addView, which is why the catch
            // must reset it.
            dialogView = activity.getLayoutInflater().inflate(R.layout.dialog, null);
            adContainer = dialogView.findViewById(R.id.dialog_ad);
            bindViews(isCenterText, dialogView, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener, hint, compact, hideStr, hideListener);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // FLAG_NOT_FOCUSABLE keeps key input, including the back key, with the activity window
            // and lets touches outside the view reach the windows behind it. FLAG_DIM_BEHIND with
            // dimAmount 0.3 dims them on a 0 to 1 scale.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.3f;
            lp.format = PixelFormat.RGBA_8888;

            // Width comes from the dialog_width dimension in whole pixels; height wraps the
            // content.
            int dialogWidth = activity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            lp.width = dialogWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // If the activity's window can no longer take views, this throws, the catch resets
            // dialogView and no ad is requested.
            activity.getWindowManager().addView(dialogView, lp);
            // When no ad may be shown, adContainer keeps the visibility the layout gives it.
            if (AdChecker.canShowAd(Analytics.getContext())) {
                loadAd(activity);
            }
        } catch (Exception e) {
            // The view that was not added is dropped, so the next show builds a new one.
            dialogView = null;
        }
    }

    /**
     * The callbacks read the adContainer field when they fire, so a result arriving after a
     * dismiss and a new show lands in the newer dialog's container.
     */
    private void loadAd(Activity activity) {

        AdRequest request = new AdRequest();

        request.setAdId(AdConfig.getDialogAdId());
        request.setWidth(1080);
        request.setHeight(1920);
        request.setAdCount(2);
        AdManager.getInstance()
                .createLoader(activity, 0)
                .loadAd(request, new AdListener() {
                    @Override
                    public void onAdLoaded(AdInfo ad) {
                        // Each loaded ad appends one more full-size child; the container is never
                        // emptied first.
                        adContainer.setVisibility(View.VISIBLE);
                        View view = AdViewFactory.createAdView(activity, ad);
                        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        adContainer.addView(view);
                    }

                    @Override
                    public void onAdFailed() {
                        // GONE frees the slot's space, so the dialog shrinks to its text and
                        // buttons.
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdShown() {
                        Analytics.getInstance().onEvent(activity, "dialog_s_a");
                    }

                    @Override
                    public void onAdClicked() {
                        Analytics.getInstance().onEvent(activity, "dialog_s_c");
                    }
                });
    }

    /**
     * Refreshes an open dialog and never makes a view visible again, so a button hidden by an
     * earlier empty text stays hidden even when new text arrives. centerText is not updated, so
     * center-text mode keeps the old title. The view argument is not read.
     */
    private void updateButtons(View view, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener) {

        this.mainText.setText(mainText);
        this.subText.setText(subText);
        this.cancelIcon.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(leftStr)) {
            this.leftButton.setVisibility(View.GONE);
        } else {
            this.leftButton.setText(leftStr);
            this.leftButton.setOnClickListener(leftListener);
        }

        if (TextUtils.isEmpty(rightStr)) {
            this.rightButton.setVisibility(View.GONE);
        } else {
            this.rightButton.setText(rightStr);
            this.rightButton.setOnClickListener(rightListener);
        }
    }

    /**
     * Looks up every child once and keeps it in a field, which updateButtons relies on later. An
     * empty or null string hides the hint, the hide link or a button.
     */
    private void bindViews(boolean isCenterText, View view, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener, String hint, boolean compact, String hideStr, View.OnClickListener hideListener) {

        this.mainText = view.findViewById(R.id.tv_main_text);
        this.subText = view.findViewById(R.id.tv_sub_text);
        this.centerText = view.findViewById(R.id.tv_center_text);
        this.cancelIcon = view.findViewById(R.id.iv_cancel);
        this.leftButton = view.findViewById(R.id.btn_left);
        this.rightButton = view.findViewById(R.id.btn_right);
        this.hideButton = view.findViewById(R.id.hide_btn);
        this.hintText = view.findViewById(R.id.tv_hint_text);

        this.mainText.setText(mainText);
        this.subText.setText(subText);
        // centerText always mirrors mainText; the visibility block below decides which one is
        // seen.
        this.centerText.setText(mainText);


        this.cancelIcon.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(hint)) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hint);
        }

        if (TextUtils.isEmpty(hideStr)) {
            hideButton.setVisibility(View.GONE);
        } else {
            hideButton.setVisibility(View.VISIBLE);
            hideButton.setText(hideStr);
            hideButton.setOnClickListener(hideListener);
        }

        if (isCenterText) {
            this.mainText.setVisibility(View.GONE);
            this.subText.setVisibility(View.GONE);
            this.centerText.setVisibility(View.VISIBLE);
        } else {
            this.mainText.setVisibility(View.VISIBLE);
            this.subText.setVisibility(View.VISIBLE);
            this.centerText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(leftStr)) {
            this.leftButton.setVisibility(View.GONE);
            if (!compact) {
                // With the right button alone, its compound drawables are cleared unless compact
                // is set. Example: show passes no left text and compact false, so they are
                // cleared.
                this.rightButton.setCompoundDrawables(null, null, null, null);
            }
        } else {
            this.leftButton.setText(leftStr);
            this.leftButton.setOnClickListener(leftListener);
        }

        if (TextUtils.isEmpty(rightStr)) {
            this.rightButton.setVisibility(View.GONE);
        } else {
            this.rightButton.setText(rightStr);
            this.rightButton.setOnClickListener(rightListener);
        }

    }

    /**
     * Fires the last stored cancel listener with a null view, so that listener must not read its
     * argument.
     */
    public void invokeClickListener() {
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }

    public void dismiss(Activity activity) {
        // When the call is ignored, dialogView is kept and isShowing() stays true. A finishing
        // activity still has its window, so the view is removed then too.
        if (activity == null || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            Log.e("Dialog", "dismiss: ignore, activity is not existed");
            return;
        }

        // Nulling after removal turns a second dismiss into a no-op and lets the next show build a
        // fresh view.
        if (dialogView != null) {
            activity.getWindowManager().removeView(dialogView);
            dialogView = null;
        }
    }
}
