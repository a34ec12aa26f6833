/*
 * Shows a treasure dialog as a view added straight to an activity's window, centered, dimmed
 * behind and 80 percent of the screen wide, with a main text, two buttons and an ad slot. show
 * funnels into showInternal, which inflates and adds the view on the first call; while that view
 * is still up, later calls only refresh text and listeners through updateButtons. dialogView
 * serves as the showing flag and is cleared by dismiss or a failed show. The ad is requested only
 * after the view is in the window.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class TreasureDialog {


    /**
     * Non-null from inflation until dismiss or a failed show; each instance handles at most one
     * view.
     */
    private View dialogView = null;
    private View.OnClickListener clickListener = null;
    private TextView mainText;
    private Button leftButton;
    private Button rightButton;
    private FrameLayout adContainer;


    public void show(Activity activity, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener, String hint, String hideStr, View.OnClickListener hideListener) {
        // Passes null for hint and false for isCenterText and compact. bindViews uses only
        // mainText, the button texts and the button listeners, so subText and the hide arguments
        // have no visible effect.
        showInternal(false, activity, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener, null, false, hideStr, hideListener);
    }

    /**
     * The activity must be alive and, on API 17 and up, not destroyed.
     */
    private void showInternal(boolean isCenterText, Activity activity, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener, String hint, boolean compact, String hideStr, View.OnClickListener hideListener) {
        if (activity == null || activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            Log.e("Dialog", "show: failed, activity is not existed");
            return;
        }

        this.clickListener = clickListener;

        // While the view is up, only the text and button listeners change; no analytics event is
        // sent and no new ad is requested.
        if (dialogView != null) {
            Log.e("Dialog", "show: is showing");
            updateButtons(dialogView, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener);
            return;
        }
        Analytics.getInstance().onEvent(activity, "dialog_s");
        try {
            // Inflated without a parent, so lp decides the size. It is assigned before addView,
            // which is why the catch resets it.
            dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_treasure, null);
            adContainer = dialogView.findViewById(R.id.dialog_ad);
            bindViews(isCenterText, dialogView, mainText, subText, clickListener, leftStr, leftListener, rightStr, rightListener, hint, compact, hideStr, hideListener);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.3f;
            lp.format = PixelFormat.RGBA_8888;

            // The width is 80 percent of the default display width, read through the analytics
            // context's window service: 1080 pixels gives 864.
            lp.width = (int) (((WindowManager) Analytics.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            activity.getWindowManager().addView(dialogView, lp);

            if (AdChecker.canShowAd(Analytics.getContext())) {
                loadAd(activity);
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown, so show returns normally either way. The view
            // that was not added is dropped, so the next show builds a new one.
            Log.e("弹框", Log.getStackTraceString(e));
            dialogView = null;
        }
    }

    /**
     * The callbacks read adContainer when they fire, and each loaded ad appends one more full-size
     * child.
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
                        adContainer.setVisibility(View.VISIBLE);
                        View view = AdViewFactory.createAdView(activity, ad);
                        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        adContainer.addView(view);
                    }

                    @Override
                    public void onAdFailed() {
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
     * Buttons are never hidden here, so both keep the layout's visibility. A listener is set even
     * when null, and an empty text leaves the layout's text in place.
     */
    private void bindViews(boolean isCenterText, View view, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener, String hint, boolean compact, String hideStr, View.OnClickListener hideListener) {

        this.mainText = view.findViewById(R.id.tv_main_text);
        this.leftButton = view.findViewById(R.id.btn_left);
        this.rightButton = view.findViewById(R.id.btn_right);

        this.mainText.setText(mainText);

        // show always passes false, so mainText is visible.
        if (isCenterText) {
            this.mainText.setVisibility(View.GONE);
        } else {
            this.mainText.setVisibility(View.VISIBLE);
        }

        this.leftButton.setOnClickListener(leftListener);
        this.rightButton.setOnClickListener(rightListener);

        if (TextUtils.isEmpty(leftStr)) {
            if (!compact) {
                // Reached only with compact false, as show always passes, so the right button
                // loses its compound drawables whenever there is no left text.
                this.rightButton.setCompoundDrawables(null, null, null, null);
            }
        } else {
            this.leftButton.setText(leftStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            this.rightButton.setText(rightStr);
        }

    }

    /**
     * Listeners are replaced unconditionally, so a null argument clears a button's listener, while
     * an empty text keeps the previous text. The view argument is not read.
     */
    private void updateButtons(View view, String mainText, String subText, View.OnClickListener clickListener, String leftStr, View.OnClickListener leftListener, String rightStr, View.OnClickListener rightListener) {

        this.mainText.setText(mainText);

        this.leftButton.setOnClickListener(leftListener);
        this.rightButton.setOnClickListener(rightListener);

        if (!TextUtils.isEmpty(leftStr)) {
            this.leftButton.setText(leftStr);
            this.leftButton.setOnClickListener(leftListener);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            this.rightButton.setText(rightStr);
        }

    }


    public void dismiss(Activity activity) {
        // A finishing activity still has its window, so the view is removed then too.
        if (activity == null || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            Log.e("Dialog", "dismiss: ignore, activity is not existed");
            return;
        }

        // Removing and then nulling turns a repeat call into a no-op and lets the next show build
        // a fresh view.
        if (dialogView != null) {
            activity.getWindowManager().removeView(dialogView);
            dialogView = null;
        }
    }
}
