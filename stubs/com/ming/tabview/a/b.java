// Stand-in for the tab library's fragment adapter (obfuscated name kept as called).
package com.ming.tabview.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class b {

    private final FragmentManager fragmentManager;
    private final Fragment[] fragments;
    private int paddingDp;

    public b(FragmentManager fragmentManager, Fragment[] fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /** Sets the padding around each tab label, in dp. */
    public void a(int paddingDp) {
        this.paddingDp = paddingDp;
    }

    public int getPaddingDp() {
        return paddingDp;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getCount() {
        return fragments.length;
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    /** The fragment's class name without "Fragment". */
    public String getTitle(int position) {
        return fragments[position].getClass().getSimpleName().replace("Fragment", "");
    }
}
