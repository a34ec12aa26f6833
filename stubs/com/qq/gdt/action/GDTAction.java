// Stand-in for the ad-conversion SDK's GDTAction: actions are not reported anywhere.
package com.qq.gdt.action;

public class GDTAction {

    public static void logAction(String action) {
    }
}
