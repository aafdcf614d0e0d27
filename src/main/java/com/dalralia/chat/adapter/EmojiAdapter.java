/*
 * Grid adapter for an emoji picker: each string in the emoji list becomes one image cell, and one
 * extra cell after them holds the delete button. getItemCount adds that extra position only when
 * the list is non-empty. getItemViewType gives every position past the list the delete type, and
 * onAttachedToRecyclerView makes that cell fill a whole grid row. Taps on emoji cells go to the
 * registered OnEmojiClickListener with the position and string. setEmojis and setEnabled only
 * store values, so the caller must refresh the adapter afterwards.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.dalralia.chat.utils.EmojiTable;
import com.dalralia.chat.manager.ItemTypeList;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int emojiViewType = 0;
    private final int deleteViewType = 1;
    private List<String> emojis;
    private Context context;
    private LayoutInflater inflater;
    private boolean enabled;
    private OnEmojiClickListener listener;

    public EmojiAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the custom span lookup; other layout managers keep their
        // default sizing.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
                    .getLayoutManager();
            // the delete item spans the whole row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == deleteViewType ? layoutManager
                            .getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 emojis, positions 0 to 19 are emoji cells and position 20, the extra one counted
        // by getItemCount, is the delete cell.
        if (position < emojis.size()) {
            return emojiViewType;
        }
        return deleteViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == emojiViewType) {
            View acceptView = inflater.inflate(ItemTypeList.layoutIds[2], parent, false);
            return new EmojiViewHolder(acceptView, context);
        } else if (viewType == deleteViewType) {
            View sendView = inflater.inflate(R.layout.item_emoji_delete, parent, false);
            return new DeleteViewHolder(sendView, context);
        }

        // getItemViewType only returns the two types above, so this line is not reached for
        // positions from this adapter.
        return null;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmojiViewHolder) {
            bindEmojiViewHolder((EmojiViewHolder) holder, position);
        } else if (holder instanceof DeleteViewHolder) {
            bindDeleteViewHolder((DeleteViewHolder) holder, position);
        }
    }

    /**
     * The delete cell needs no per-row data; its look comes from the inflated layout alone.
     */
    private void bindDeleteViewHolder(DeleteViewHolder holder, int position) {

    }

    private void bindEmojiViewHolder(EmojiViewHolder holder, final int position) {
        final String emoji = emojis.get(position);
        // The image comes from EmojiTable, looked up by the emoji string; the holder's text view
        // is not filled here.
        holder.emojiImage.setImageResource(EmojiTable.getResource(1, emoji));

        // Both the image and the whole row are toggled, so a disabled picker shows disabled cells
        // and a tap on the row does not fire the click listener.
        if (enabled) {
            holder.emojiImage.setEnabled(true);
            holder.itemView.setEnabled(true);
        } else {
            holder.emojiImage.setEnabled(false);
            holder.itemView.setEnabled(false);
        }

        // The lambda captures this bind's emoji and position, but it reads the listener at tap
        // time, so a listener set later still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick(position, emoji);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing, not even the delete cell.
        if (this.emojis != null && this.emojis.size() > 0) {
            return emojis.size() + 1;
        }
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(int position, String emoji);
    }

    /**
     * Looks up the text, image and delete views by id in the emoji cell layout; only the image is
     * used when binding.
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView emojiText;
        private ImageView emojiImage;
        private ImageView deleteImage;

        public EmojiViewHolder(View view,Context context) {
            super(view);
            this.context = context;
            emojiText = view.findViewById(R.id.et_emoji);
            emojiImage = view.findViewById(R.id.image_emoji);
            deleteImage = view.findViewById(R.id.image_emoji_delete);

        }

    }

    class DeleteViewHolder extends RecyclerView.ViewHolder {

        private ImageView deleteImage;

        public DeleteViewHolder(View view,Context context) {
            super(view);
            deleteImage = view.findViewById(R.id.image_emoji_delete);

        }

    }
}
