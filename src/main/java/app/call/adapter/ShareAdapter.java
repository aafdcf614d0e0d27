/*
 * RecyclerView adapter for the in-call share menu. Each item's share type picks a title and icon,
 * and the whiteboard row shows its stop label while in progress. Disabled items get no click
 * handler. Clicks on enabled rows report the holder's current adapter position to an optional
 * listener.
 */
package app.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.holder.ShareViewHolder;
import com.dalralia.call.widget.dialog.CallShareDialog;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {
  private Context context;
  private List<CallShareDialog.ShareItem> shareItems;
  private ShareAdapter.ItemClickListener itemClickListener;

  public ShareAdapter(Context context, List<CallShareDialog.ShareItem> shareItems) {
    this.context = context;
    this.shareItems = shareItems;
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  @NonNull
  public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_call_share, parent, false);
    return new ShareViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
    // Types not listed fall to default and set nothing, so a recycled holder keeps its previous
    // title and icon.
    switch (shareItems.get(position).getShareType()) {
      case SHARE_SCREEN:
        holder.titleText.setText(R.string.button_share_screen);
        holder.icon.setImageResource(R.drawable.drawable_share_screen);
        break;
      case SHARE_PHOTO:
        holder.titleText.setText(R.string.button_share_image);
        holder.icon.setImageResource(R.drawable.drawable_share_photo);
        break;
      case SHARE_WHITE_BOARD:
        if (shareItems.get(position).isProgressing()) {
          holder.titleText.setText(R.string.button_text_whiteboard_stop);
        } else {
          holder.titleText.setText(R.string.button_text_whiteboard);
        }
        holder.icon.setImageResource(R.drawable.drawable_share_whiteboard);
        break;
      case SHARE_SHORT_CAP:
        holder.titleText.setText(R.string.button_text_capture);
        holder.icon.setImageResource(R.drawable.drawable_share_shortcap);
        break;
      default:
        break;
    }

    // Set on every bind because holders are reused between enabled and disabled items.
    boolean enable = shareItems.get(position).isEnabled();
    holder.titleText.setEnabled(enable);
    holder.icon.setEnabled(enable);
    if (enable) {
      holder.itemView.setOnClickListener(v -> {
        if (itemClickListener != null) {
          // Uses the live adapter position so it stays correct after list changes; NO_POSITION
          // means the row is no longer backed by an item.
          final int index = holder.getAdapterPosition();
          if (index == RecyclerView.NO_POSITION) {
            return;
          }
          itemClickListener.onItemClick(index);
        }

      });
    } else {
      // Removes any handler left on a recycled holder by an earlier enabled item.
      holder.itemView.setOnClickListener(null);
    }

  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return shareItems == null ? 0 : shareItems.size();
  }

  public interface ItemClickListener {
    /**
     * click share item
     *
     * @param position the position of item
     */
    void onItemClick(int position);
  }
}
