/*
 * Connects WalkFragment to its layout: the constructor finds each view by id, stores five of them
 * in the fragment's fields and attaches debouncing click listeners that forward to toGame,
 * watchVideo, toWallet and changeIcon. Each clickable view is also kept here so unbind can detach
 * its listener. unbind clears the fragment's fields and listeners once; a second call throws
 * because target is already null.
 */
package com.pelrara.town.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.robinhood.ticker.TickerView;

public class WalkFragment_ViewBinding implements Unbinder {
  private WalkFragment target;

  private View viewWatchVideo;

  private View viewFlog;

  private View viewChangeIcon;

  private View viewIcon;

  private View viewMoney;

  public WalkFragment_ViewBinding(final WalkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the layout lacks the id, so a missing
    // view fails at bind time rather than later.
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TickerView.class);
    target.tvTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_tv_icon, "field 'tvTvIcon'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // rl_flog and ln_watch_video are both fields and click targets, so one lookup feeds both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.rl_flog, "field 'rlFlog' and method 'toGame'");
    target.rlFlog = Utils.castView(view, R.id.rl_flog, "field 'rlFlog'", RelativeLayout.class);
    viewFlog = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_watch_video, "field 'lnWatchVideo' and method 'watchVideo'");
    target.lnWatchVideo = Utils.castView(view, R.id.ln_watch_video, "field 'lnWatchVideo'", LinearLayout.class);
    viewWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchVideo();
      }
    });
    // ln_icon and ln_money have no field; both pass the clicked view to toWallet.
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_money, "method 'toWallet'");
    viewMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_icon, "method 'changeIcon'");
    viewChangeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeIcon();
      }
    });
  }

  @Override
  public void unbind() {
    WalkFragment target = this.target;
    // target also serves as the bound flag, cleared before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepNumber = null;
    target.tvTvIcon = null;
    target.tvMoney = null;
    target.rlFlog = null;
    target.lnWatchVideo = null;

    // Detaching the listeners stops these views from calling into the fragment after its fields
    // are cleared.
    viewFlog.setOnClickListener(null);
    viewFlog = null;
    viewWatchVideo.setOnClickListener(null);
    viewWatchVideo = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewChangeIcon.setOnClickListener(null);
    viewChangeIcon = null;
  }
}
