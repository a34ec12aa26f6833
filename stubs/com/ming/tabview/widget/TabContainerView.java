// Stand-in for the tab library's TabContainerView: one fragment shown at a time above a bar of tab buttons.
package com.ming.tabview.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ming.tabview.a.b;

public class TabContainerView extends LinearLayout {

    /** Fixed so that fragments restored by the FragmentManager find their container again. */
    private static final int CONTAINER_ID = 0x00ab7001;
    private static final String TAG = "tab";

    private final FrameLayout container;
    private final LinearLayout bar;
    private b adapter;
    private Fragment[] fragments;
    private com.ming.tabview.b.a listener;
    private int current = -1;

    public TabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(CONTAINER_ID);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the adapter's fragments (or the ones the FragmentManager restored), a button for each,
     * and shows the first.
     */
    public void a(b adapter) {
        this.adapter = adapter;
        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragments = new Fragment[adapter.getCount()];
        int padding = (int) (adapter.getPaddingDp() * getResources().getDisplayMetrics().density);
        bar.removeAllViews();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fm.findFragmentByTag(TAG + i);
            if (f == null) {
                f = adapter.getFragment(i);
                ft.add(CONTAINER_ID, f, TAG + i);
            }
            ft.hide(f);
            fragments[i] = f;
            final a item = new a(getContext(), i, adapter.getTitle(i));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
            bar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        ft.commit();
        current = -1;
        if (fragments.length > 0) {
            select((a) bar.getChildAt(0));
        }
    }

    public void a(com.ming.tabview.b.a listener) {
        this.listener = listener;
    }

    private void select(a item) {
        int index = item.getIndex();
        if (index == current) {
            return;
        }
        FragmentTransaction ft = adapter.getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            ((a) bar.getChildAt(i)).setChecked(i == index);
        }
        ft.commit();
        current = index;
        if (listener != null) {
            listener.a(item);
        }
    }
}
