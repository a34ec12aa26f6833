// Stand-in for the push SDK's UMessage: one push message.
package com.umeng.message.entity;

public class UMessage {

    /** Which notification layout the app builds for the message. */
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
