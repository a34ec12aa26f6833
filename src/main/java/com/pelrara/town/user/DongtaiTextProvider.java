package com.pelrara.town.user;

import com.pelrara.town.cache.DataManager;
import com.pelrara.town.cache.HubNote;
import com.pelrara.town.hub.HubItem;
import com.sdk.Analytics;

import java.util.List;

/**
 * The news line of the game screen: the hub's notes in turn, newest first.
 */
public class DongtaiTextProvider {

    private static int index = 0;

    public static String nextText() {
        List<HubNote> notes = DataManager.getInstance(Analytics.getContext()).listHubNotes();
        if (notes == null || notes.isEmpty()) {
            return "跳上荷花就能赚钱，快来试试吧";
        }
        if (index >= notes.size()) {
            index = 0;
        }
        return HubItem.noteText(notes.get(index++));
    }
}
