/*
 * Connects GetRewardDialog's three TextView fields to views in its inflated layout and later
 * disconnects them. The constructor looks up each id and casts it, failing if a view is missing or
 * of another type. unbind nulls the fields and may run only once.
 */
package com.pelrara.town.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class GetRewardDialog_ViewBinding implements Unbinder {
    private GetRewardDialog target;

    public GetRewardDialog_ViewBinding(GetRewardDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        GetRewardDialog target = this.target;
        // target is cleared on the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
    }
}
