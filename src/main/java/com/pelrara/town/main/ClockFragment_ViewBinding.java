/*
 * Connects ClockFragment's views and handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout, stores it in the fragment's field and attaches listeners
 * that forward to getIcon, sign and toWallet. unbind undoes all of it.
 */
package com.pelrara.town.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class ClockFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ClockFragment target;

  private View redEnvelopesView;

  private View iconView;

  private View moneyView;

  private View signView;

  public ClockFragment_ViewBinding(final ClockFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView fails when the id is missing from the layout and names the quoted field and
    // method in its message. The grid is also kept here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.gv_red_envelopes, "field 'gvRedEnvelopes' and method 'getIcon'");
    target.gvRedEnvelopes = Utils.castView(view, R.id.gv_red_envelopes, "field 'gvRedEnvelopes'", GridView.class);
    redEnvelopesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.getIcon(position);
      }
    });
    target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_sign, "field 'gvSign' and method 'sign'");
    target.gvSign = Utils.castView(view, R.id.gv_sign, "field 'gvSign'", GridView.class);
    signView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.sign(position);
      }
    });
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // These two rows get no field, only a debounced click that calls toWallet with the tapped
    // view, so rapid repeated taps are collapsed.
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_money, "method 'toWallet'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClockFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvRedEnvelopes = null;
    target.tvSignDay = null;
    target.gvSign = null;
    target.tvIcon = null;
    target.tvMoney = null;

    ((AdapterView<?>) redEnvelopesView).setOnItemClickListener(null);
    redEnvelopesView = null;
    ((AdapterView<?>) signView).setOnItemClickListener(null);
    signView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
  }
}
