// Stand-in for the splash ad SDK's TTSplashAd: a text placeholder with a skip button that ends after 3 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final long SHOW_MS = 3000;
    private static final int TYPE_PLACEHOLDER = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    /** Set once skip or time-over is reported; nothing is reported after it. */
    private boolean over;

    public TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
        TextView body = new TextView(context);
        body.setText("开屏广告（占位）");
        body.setTextColor(Color.DKGRAY);
        body.setTextSize(24);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !over) {
                    listener.onAdClicked(view, TYPE_PLACEHOLDER);
                }
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.GRAY);
        skip.setPadding(30, 15, 30, 15);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(true);
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Reports the show, then the time-over after SHOW_MS unless skipped first.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, TYPE_PLACEHOLDER);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end(false);
            }
        }, SHOW_MS);
    }

    private void end(boolean skipped) {
        if (over || listener == null) {
            return;
        }
        over = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
