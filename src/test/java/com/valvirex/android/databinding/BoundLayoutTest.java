/*
 * Checks two layout mechanisms under Robolectric. A data-binding class built over an inflated
 * layout must expose that layout's root and the child views it names, and must clear the root's
 * tag. A custom detail row must take its title, its content text and its content visibility from
 * an attribute set passed at construction.
 */
package com.valvirex.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrovik.common.widget.recycler.DetailItemView;
import com.valvirex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

/**
 * A bound layout gives its binding class the views it names, and a custom view reads the
 * attributes of its styleable from a layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundLayoutTest {

    @Test
    public void bindingHoldsTheViewsOfItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // With a null parent and attachToRoot false, inflate returns the layout's own root view,
        // so the identity checks below compare against the exact view the binding wraps.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_share, null, false);

        // The binding is built directly over the root with a null binding component.
        DialogInvitationShareBinding binding = new DialogInvitationShareBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        // assertSame requires the binding fields to be the very instances found in the tree, not
        // copies or views from a second inflation.
        assertSame(root.findViewById(R.id.gv_share_types), binding.gvShareTypes);
        assertSame(root.findViewById(R.id.tv_share_cancel), binding.tvShareCancel);
        // The root's layout tag only serves the lookup and is cleared once the views are mapped.
        assertNull(root.getTag());
    }

    @Test
    public void customViewReadsItsStyleable() {
        // Attribute values are given as strings, so contentVisible receives "true" and the view
        // must parse it as a boolean.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Meeting room")
                .addAttribute(R.attr.itemContent, "9001")
                .addAttribute(R.attr.contentVisible, "true")
                .build();

        DetailItemView item = new DetailItemView(RuntimeEnvironment.getApplication(), attrs);

        assertEquals("Meeting room", ((TextView) item.findViewById(R.id.detail_item_title_tv)).getText().toString());
        TextView content = item.findViewById(R.id.detail_item_content_tv);
        assertEquals("9001", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        // The attribute set gives no value for the status icon, and the view is expected to report
        // it GONE.
        assertEquals(View.GONE, item.findViewById(R.id.detail_item_status_iv).getVisibility());
    }
}
