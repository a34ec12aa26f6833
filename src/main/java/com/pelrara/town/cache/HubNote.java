/*
 * Plain data holder for one note, made of an id, title, creation time, tag, content and level.
 * DataManager.insertHubNote stores it and listHubNotes returns it.
 */
package com.pelrara.town.cache;

public class HubNote {
    /**
     * A boxed Long, so it can stay null until a value is set, unlike the primitive createdAt and
     * level, which default to 0.
     */
    Long noteId;
    String title;
    long createdAt;
    String tag;
    String content;
    int level;


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public Long getNoteId() {
        return this.noteId;
    }
    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }
    public long getCreatedAt() {
        return this.createdAt;
    }
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Copies every argument as given, with no checks, so null strings and a null id are accepted.
     */
    public HubNote(Long noteId, String title, long createdAt, String tag,
            String content, int level) {
        this.noteId = noteId;
        this.title = title;
        this.createdAt = createdAt;
        this.tag = tag;
        this.content = content;
        this.level = level;
    }

    /**
     * Leaves the strings and the id null and createdAt and level at 0; the setters fill the fields
     * in later.
     */
    public HubNote() {
    }
}
