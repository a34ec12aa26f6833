/*
 * Binds WalletActivity's fields to views in the source layout and attaches its click handlers in
 * the constructor, then clears both in unbind. The three option rows share one debouncing
 * listener, so onViewClicked has to tell them apart by the view it receives. withdraw, changeMoney
 * and back take no argument. unbind may run only once; after that, every field it touches is null.
 */
package com.pelrara.town.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

/**
 * Binds WalletActivity's views; the three options go to onViewClicked, ln_icon to changeMoney,
 * iv_withdraw to withdraw and iv_back to back.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private WalletActivity target;

  /**
   * This field and those below keep the clicked views only so that unbind can remove their
   * listeners.
   */
  private View oneView;

  private View twoView;

  private View threeView;

  private View iconView;

  private View withdrawView;

  private View backView;

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;
    View view;
    target.ivAdLogo = Utils.findRequiredViewAsType(source, R.id.iv_ad_logo, "field 'ivAdLogo'", ImageView.class);
    target.tvAdDescribe = Utils.findRequiredViewAsType(source, R.id.tv_ad_describe, "field 'tvAdDescribe'", TextView.class);
    // Being one instance, it drops a tap on one option that comes right after a tap on another.
    DebouncingOnClickListener optionListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // The description names both the field and the method so that a missing view gives a clear
    // error.
    view = Utils.findRequiredView(source, R.id.ln_one, "field 'lnOne' and method 'onViewClicked'");
    target.lnOne = Utils.castView(view, R.id.ln_one, "field 'lnOne'", LinearLayout.class);
    oneView = view;
    view.setOnClickListener(optionListener);
    view = Utils.findRequiredView(source, R.id.ln_two, "field 'lnTwo' and method 'onViewClicked'");
    target.lnTwo = Utils.castView(view, R.id.ln_two, "field 'lnTwo'", LinearLayout.class);
    twoView = view;
    view.setOnClickListener(optionListener);
    view = Utils.findRequiredView(source, R.id.ln_three, "field 'lnThree' and method 'onViewClicked'");
    target.lnThree = Utils.castView(view, R.id.ln_three, "field 'lnThree'", LinearLayout.class);
    threeView = view;
    view.setOnClickListener(optionListener);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The withdraw view is both stored in ivWithdraw and given a click handler, so the activity
    // can change it as well as react to it.
    view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'ivWithdraw' and method 'withdraw'");
    target.ivWithdraw = Utils.castView(view, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdraw();
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // ln_icon is used only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'changeMoney'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMoney();
      }
    });
    // iv_back is bound only for its click, which calls back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after the binding is released.
    target.ivAdLogo = null;
    target.tvAdDescribe = null;
    target.lnOne = null;
    target.lnTwo = null;
    target.lnThree = null;
    target.tvIcon = null;
    target.tvMoney = null;
    target.ivWithdraw = null;
    target.ivIcon = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
