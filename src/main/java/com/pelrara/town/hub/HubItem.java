package com.pelrara.town.hub;

import com.pelrara.town.cache.HubNote;

/**
 * One row of the hub: a day heading (DATE) or a note at its time (TIME).
 */
public class HubItem {

    public enum Type {
        DATE,
        TIME
    }

    private Type type;
    private String dateText;
    private String time;
    private String content;

    public HubItem(Type type, String dateText, String time, String content) {
        this.type = type;
        this.dateText = dateText;
        this.time = time;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getDateText() {
        return dateText;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    /**
     * A note as one sentence: title, tag and content, e.g. "您参加1次比赛,没有跳中荷花".
     */
    public static String noteText(HubNote note) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{note.getTitle(), note.getTag(), note.getContent()}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
