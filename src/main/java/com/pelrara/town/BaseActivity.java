/*
 * Base for the app's activities. It starts the push agent and reports resume and pause to
 * analytics. It lazily creates one tip dialog and one confirm dialog per activity, and blocks the
 * back key for three seconds whenever either dialog is fetched. A back press while the tip dialog
 * is showing runs its click listener and closes it instead of leaving. Messages sent to
 * messageHandler reach onHandlerMessage on the main thread.
 */
package com.pelrara.town;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.pelrara.town.dialog.CountdownAdDialog;
import com.pelrara.town.dialog.TreasureDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity {

    protected Context context;

    protected CountdownAdDialog tipDialog;
    protected TreasureDialog confirmDialog;

    /**
     * Cleared by each dialog getter and set again by a timer three seconds later; while it is
     * false, onBackPressed ignores the key.
     */
    protected boolean canGoBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected CountdownAdDialog getTipDialog() {

        if (tipDialog == null) {
            tipDialog = new CountdownAdDialog();
        }

        // Each call posts its own timer, and the first timer to fire turns back on again. A call
        // made two seconds after another call therefore gets only one second of lock.
        canGoBack = false;

        // Handler() binds to the calling thread's looper, so the getter must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                canGoBack = true;
            }
        }, 3000);

        return tipDialog;
    }

    protected TreasureDialog getConfirmDialog() {

        if (confirmDialog == null) {
            confirmDialog = new TreasureDialog();
        }

        canGoBack = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                canGoBack = true;
            }
        }, 3000);

        return confirmDialog;
    }

    protected void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss(this);
        }
    }

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss(this);
        }
    }

    /**
     * Called after a reward has been added; reports the new balance.
     */
    protected void onRewardGranted() {
        GameDataManager.getInstance(this).reportMoneyToSdk(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {

        if (!canGoBack) {
            return;
        }

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.invokeClickListener();
            tipDialog.dismiss(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Main-looper handler that forwards every message to onHandlerMessage, which subclasses
     * override.
     */
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandlerMessage(msg);
        }
    };

    protected void onHandlerMessage(Message msg) {
    }
}
