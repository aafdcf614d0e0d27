/*
 * Checks the horizontal chip row of selected contacts: two entries lay out as two chips in list
 * order, a tap on a chip removes that entry through the remove listener, and after a fresh layout
 * one chip remains. getLastPosition follows the list, going from 1 for two entries to 0 for one.
 */
package com.dalralia.call.widget.call.addmore.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.AddMoreDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectAdapterTest {

    /**
     * Builds an entry that has only a display name and an origin device type set.
     */
    private static AddMoreDataModel model(String name, int deviceType) {
        AddMoreDataModel model = new AddMoreDataModel();
        model.setDisplayName(name);
        model.setOriginDeviceType(deviceType);
        return model;
    }

    /**
     * An exact 800 by 200 measure and layout is needed so RecyclerView creates child views without
     * a real window; both chips fit in this width.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 200);
    }

    @Test
    public void chipRowShowsTheSelectionAndATapRemovesThatEntry() {
        Context context = RuntimeEnvironment.getApplication();
        List<AddMoreDataModel> selected = new ArrayList<>();
        selected.add(model("Ann", 1));
        selected.add(model("Room 4", 4));
        ContactSelectAdapter adapter = new ContactSelectAdapter(context, selected);
        // As AddMore does: a tap on a chip removes that entry and the row is refreshed.
        adapter.setOnItemRemoveListener((view, data, position) -> {
            selected.remove((AddMoreDataModel) data);
            adapter.refresh();
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        layout(list);

        assertEquals(2, list.getChildCount());
        assertEquals("Room 4", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
        // With two entries the last position is 1, which is the size minus one.
        assertEquals(1, adapter.getLastPosition());

        // Tapping chip 0 removes Ann, so Room 4 is left as the only entry.
        list.getChildAt(0).performClick();
        // A second layout is needed before the child count shows the refreshed adapter.
        layout(list);

        assertEquals(1, selected.size());
        assertEquals("Room 4", selected.get(0).getDisplayName());
        assertEquals(1, list.getChildCount());
        assertEquals(0, adapter.getLastPosition());
    }
}
