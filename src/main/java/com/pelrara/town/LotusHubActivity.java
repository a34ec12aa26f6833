/*
 * Shows the hub screen: onCreate loads the layout, makes the back button close the screen, and
 * fills a vertical RecyclerView with rows built from the notes DataManager lists. buildItems turns
 * the flat note list into HubItem rows and inserts a DATE heading each time the formatted day
 * changes, so the headings come out right only when notes arrive grouped by day. Both row kinds
 * carry the day string; only TIME rows carry a time and text.
 */
package com.pelrara.town;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrara.town.cache.DataManager;
import com.pelrara.town.cache.HubNote;
import com.pelrara.town.hub.HubAdapter;
import com.pelrara.town.hub.HubItem;
import com.pelrara.town.widget.ItemSpacingDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The hub (动态): the notes the game wrote, newest first, under a heading for each day.
 */
public class LotusHubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotus_hub);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView listView = findViewById(R.id.hub_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new ItemSpacingDecoration(0,
                getResources().getDimensionPixelSize(R.dimen.hub_item_spacing)));
        // The notes are read once, here; nothing in this activity reloads them while the screen
        // stays open.
        listView.setAdapter(new HubAdapter(this, buildItems(DataManager.getInstance(this).listHubNotes())));
    }

    /**
     * Notes come newest first; a DATE row opens each day.
     */
    private List<HubItem> buildItems(List<HubNote> notes) {
        // Both formats use the device's default time zone, so two notes a few minutes apart across
        // local midnight fall under two headings.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        List<HubItem> items = new ArrayList<>();
        // Starting at null makes the first note always open a heading, since day.equals(null) is
        // false.
        String lastDay = null;
        for (HubNote note : notes) {
            Date date = new Date(note.getCreatedAt());
            String day = dayFormat.format(date);
            // Only the previous note's day is compared, so a day that shows up again after a
            // different day gets a second heading.
            if (!day.equals(lastDay)) {
                items.add(new HubItem(HubItem.Type.DATE, day, null, null));
                lastDay = day;
            }
            // Two notes on day d at 09:15 and 08:00 give DATE d, TIME d 09:15 …, TIME d 08:00 ….
            items.add(new HubItem(HubItem.Type.TIME, day, timeFormat.format(date), HubItem.noteText(note)));
        }
        return items;
    }
}
