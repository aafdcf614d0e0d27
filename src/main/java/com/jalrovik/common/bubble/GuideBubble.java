package com.jalrovik.common.bubble;

import android.view.View;

import com.jalrovik.common.widget.BubblePopup;

/** A guide bubble at a view, made by its builder; see BubblePopup. */
public class GuideBubble extends BubblePopup<GuideBubble> {

    private boolean repeatShow = true;
    private boolean shown;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shows the bubble below the anchor, moved by x and y. A bubble that does not repeat shows
     * only the first time.
     */
    public void show(View anchor, int x, int y) {
        if (shown && !repeatShow) {
            return;
        }
        shown = true;
        showAtAnchor(anchor, x, y);
    }

    public static class Builder {

        private final GuideBubble bubble = new GuideBubble();

        public Builder setContentView(View contentView) {
            bubble.setContentView(contentView);
            return this;
        }

        public Builder setRepeatShow(boolean repeatShow) {
            bubble.repeatShow = repeatShow;
            return this;
        }

        /**
         * A bubble belongs to the window of the screen it is shown over, so it never stays on
         * when another screen opens; false is the only behaviour there is.
         */
        public Builder setShowAcrossActivities(boolean showAcrossActivities) {
            return this;
        }

        public GuideBubble build() {
            return bubble.build();
        }
    }
}
