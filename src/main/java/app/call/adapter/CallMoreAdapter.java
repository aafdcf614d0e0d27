/*
 * RecyclerView adapter for the in-call "more" menu. For each MoreItem, its type picks a title
 * string and icon, and toggle types show their stop or close variant while the item is
 * progressing. The item's enabled flag, red tip and unread chat count are then applied to the row.
 * Clicks on enabled rows report the holder's current adapter position to one optional listener.
 * The list passed in is kept by reference, so changes to it show only after the caller notifies
 * the adapter.
 */
package app.call.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.holder.CallMoreViewHolder;
import com.dalralia.call.widget.dialog.CallMoreDialog;

import java.util.List;

public class CallMoreAdapter extends RecyclerView.Adapter<CallMoreViewHolder> {

  /**
   * Used both to inflate rows and to load the badge background drawables.
   */
  private Context context;

  /**
   * May be null; getItemCount then reports 0 rows.
   */
  private List<CallMoreDialog.MoreItem> items;
  /**
   * Optional; while null, clicks on enabled rows do nothing.
   */
  private CallMoreAdapter.ItemClickListener itemClickListener;

  public CallMoreAdapter(Context context, List<CallMoreDialog.MoreItem> items) {

    this.context = context;
    this.items = items;
  }

  public void setOnItemClickListener(CallMoreAdapter.ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  @NonNull
  public CallMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_call_more, parent, false);
    return new CallMoreViewHolder(view);
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onBindViewHolder(@NonNull final CallMoreViewHolder holder, int position) {
    CallMoreDialog.MoreItem item = items.get(position);
    // Types not listed fall to default and set nothing, so a recycled holder keeps the title and
    // icon from its previous binding.
    switch (item.getMoreType()) {
      case MORE_INVITE:
        holder.titleText.setText(R.string.add_other);
        holder.icon.setImageResource(R.drawable.drawable_more_invite);
        break;
      case MORE_CHAT:
        holder.titleText.setText(R.string.button_open_im);
        holder.icon.setImageResource(R.drawable.drawable_more_chat);
        break;
      case MORE_RECORD:
        // While recording is in progress the row offers "stop", swapping both the label and the
        // icon.
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.button_text_stop);
          holder.icon.setImageResource(R.drawable.ic_more_record_stop);
        } else {
          holder.titleText.setText(R.string.button_text_record);
          holder.icon.setImageResource(R.drawable.drawable_more_record);
        }

        break;
      // Only the label toggles here; the icon is the same in both states.
      case MORE_AUDIO_ONLY:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.button_audio_stop_only_mute);
        } else {
          holder.titleText.setText(R.string.button_audio_only_mute);
        }
        holder.icon.setImageResource(R.drawable.drawable_more_audio_only);
        break;
      case MORE_FILTER:
        holder.titleText.setText(R.string.str_face_filter_setting);
        holder.icon.setImageResource(R.drawable.ic_more_face_filter);
        break;
      case MORE_PIP:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.button_close_pip);
          holder.icon.setImageResource(R.drawable.ic_more_pip_stop);
        } else {
          holder.titleText.setText(R.string.button_open_pip);
          holder.icon.setImageResource(R.drawable.drawable_more_pip);
        }
        break;
      case MORE_KEYBOARD:
        holder.titleText.setText(R.string.call_dtmf_keyboard);
        holder.icon.setImageResource(R.drawable.drawable_more_keyboard);
        break;
      case MORE_FACE:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.button_close_face_info);
        } else {
          holder.titleText.setText(R.string.button_open_face_info);
        }
        holder.icon.setImageResource(R.drawable.drawable_more_face);
        break;
      case MORE_ANNOTATION:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.button_close_annotation);
        } else {
          holder.titleText.setText(R.string.button_open_annotation);
        }
        holder.icon.setImageResource(R.drawable.drawable_more_annotation);
        break;
      case MORE_REQUEST_SPEAK:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.string_cancel_speak);
          holder.icon.setImageResource(R.drawable.ic_cancel_speak);
        } else {
          holder.titleText.setText(R.string.string_request_speak);
          holder.icon.setImageResource(R.drawable.drawable_more_request_speak);
        }
        break;
      // The title is the same in both states; only the icon shows whether hosting is active.
      case MORE_HOST_MEETING:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.host_meeting);
          holder.icon.setImageResource(R.drawable.hold_meeting_enable);
        } else {
          holder.titleText.setText(R.string.host_meeting);
          holder.icon.setImageResource(R.drawable.hold_meeting);
        }
        break;
      case MORE_LANGUAGE:
        holder.titleText.setText(R.string.str_simultaneous_interpretation);
        holder.icon.setImageResource(R.drawable.ic_more_translator);
        break;
      case MORE_SETTING:
        holder.titleText.setText(R.string.action_settings);
        holder.icon.setImageResource(R.drawable.icon_call_more_setting);
        break;
      case MORE_FECC:
        if (item.isProgressing()) {
          holder.titleText.setText(R.string.str_call_more_fecc_close);
          holder.icon.setImageResource(R.drawable.ic_more_fecc_close);
        } else {
          holder.titleText.setText(R.string.str_call_more_fecc_open);
          holder.icon.setImageResource(R.drawable.ic_more_fecc_open);
        }
        break;
      case MORE_RENAME:
        holder.titleText.setText(R.string.str_rename);
        holder.icon.setImageResource(R.drawable.icon_change_name);
        break;
      default:
        break;
    }

    // Enabled state is set on every bind, not just when false, because holders are reused across
    // items.
    boolean enable = items.get(position).isEnabled();
    holder.titleText.setEnabled(enable);
    holder.icon.setEnabled(enable);
    if (enable) {
      // The listener field is read at click time, so a listener set after binding still receives
      // clicks.
      holder.itemView.setOnClickListener(v -> {
        if (itemClickListener != null) {
          // The live adapter position is used instead of the bound one so that it stays correct
          // after inserts or removals; NO_POSITION means the row is no longer backed by an item.
          final int index = holder.getAdapterPosition();
          if (index == RecyclerView.NO_POSITION) {
            return;
          }
          itemClickListener.onItemClick(index);
        }
      });
    } else {
      // Clearing the listener keeps a recycled holder from an enabled item from still reacting to
      // taps.
      holder.itemView.setOnClickListener(null);
    }
    if (items.get(position).isShowRedTip()) {
      holder.redTip.setVisibility(View.VISIBLE);
    } else {
      holder.redTip.setVisibility(View.GONE);
    }
    // A count of 1 to 99 shows the number on a red dot; anything larger, e.g. 150, shows an empty
    // text on a point drawable instead.
    if (items.get(position).getChatMessageCount() > 0) {
      holder.badge.setVisibility(View.VISIBLE);
      int count = items.get(position).getChatMessageCount();
      if (count > 99) {
        holder.badge.setText("");
        holder.badge.setBackground(context.getResources().getDrawable(R.drawable.image_more_point));
      } else {
        holder.badge.setBackground(context.getResources().getDrawable(R.drawable.bg_red_poind_style));
        holder.badge.setText("" + count);
      }
    } else {
      holder.badge.setVisibility(View.GONE);
    }

  }

  @Override
  public int getItemCount() {
    // A null list counts as empty rather than throwing.
    return items == null ? 0 : items.size();
  }

  /**
   * Receives the clicked row's adapter position, which indexes the list given to the constructor.
   */
  public interface ItemClickListener {
    /**
     * click call more item
     *
     * @param position the position of item
     */
    void onItemClick(int position);
  }

}
