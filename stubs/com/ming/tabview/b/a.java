// Stand-in for the tab library's tab listener (obfuscated name kept as called).
package com.ming.tabview.b;

public interface a {

    /** Called when a tab is selected. */
    void a(com.ming.tabview.widget.a item);
}
