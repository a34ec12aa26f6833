// Stand-in for the tab library's tab item (obfuscated name kept as called): a labelled button.
package com.ming.tabview.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

public class a extends Button {

    private final int index;

    public a(Context context, int index, CharSequence label) {
        super(context);
        this.index = index;
        setText(label);
        setAllCaps(false);
    }

    public int getIndex() {
        return index;
    }

    void setChecked(boolean checked) {
        setTextColor(checked ? Color.WHITE : Color.DKGRAY);
        setBackgroundColor(checked ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xE0, 0xE0, 0xE0));
    }
}
