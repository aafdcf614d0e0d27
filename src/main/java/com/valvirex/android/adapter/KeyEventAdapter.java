/*
 * Binds a list of KeyNemoEvent recordings to list rows. Each row shows a thumbnail, a duration, a
 * caption built by formatEventTime, a favorite marker, a processing or play state, and a
 * highlighted background for the selected file. The events list is held by reference and edited in
 * place by removeEvent and replaceEvents. setSelectedFileId and setCurrentUserId only store
 * values, which are read when the rows are next bound. Row children are cached in a ViewHolder
 * stored as the row's tag.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.PixelUtils;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.jalrovik.net.manager.UrlManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KeyEventAdapter extends BaseAdapter  {

	protected final Context context;
	/**
	 * Edited in place by removeEvent and replaceEvents, so the list passed to the constructor must
	 * be mutable, and it stays shared with the caller.
	 */
	protected List<KeyNemoEvent>     events;
	private final LayoutInflater     inflater;
	private ImageLoader 			 imageLoader;

	private final int                placeholderRes = R.drawable.bg_cell_state_small;

	/**
	 * Stays -1 until set; a row is highlighted when its file id equals this value, and neither
	 * setter calls notifyDataSetChanged.
	 */
	private long selectedFileId = -1;
	private long currentUserId = -1;//当前用户的id
	
	public KeyEventAdapter(Context cxt, List<KeyNemoEvent> list) {
		context = cxt;
		events = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * A linear scan by event id that returns the first matching position, or -1 when the list is
	 * null or nothing matches.
	 */
	public int indexOfEvent(long eventId) {
		if (events != null) {
			for (int i = 0; i < events.size(); i++) {
				if (events.get(i).getId() == eventId) {
					return i;
				}
			}
		}
		return -1;
	}

	public void removeEvent(long eventId) {
		int pos = indexOfEvent(eventId);
		// notifyDataSetChanged still runs when no event matched, which simply binds the same rows
		// again.
		if (pos != -1) {
			events.remove(pos);
		}
		notifyDataSetChanged();

	}

	static final class ViewHolder {
		ImageView preview;
		TextView durationText;
		TextView dateText;
		TextView processingText;
		ImageView playIcon;
		ImageView processingBackground;
		View favoriteMarker;
	}

	public void setSelectedFileId(long fileId) {
		selectedFileId = fileId;
	}

	public void setCurrentUserId(long userId) {
		currentUserId = userId;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are event ids rather than positions, so an id stays tied to its event after
		// another event is removed.
		return events.get(arg0).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyNemoEvent event = events.get(position);

		ViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();

			rowView = inflater.inflate(R.layout.keynemoevent_list_item, parent,
					false);
			holder.preview = rowView
					.findViewById(R.id.vod_list_item_preview);
			holder.dateText = rowView
					.findViewById(R.id.keyevent_list_item_date);
			holder.durationText = rowView
					.findViewById(R.id.vod_list_item_duration);
			holder.favoriteMarker = rowView
					.findViewById(R.id.keyevent_item_favority_marker);
			holder.playIcon = rowView
					.findViewById(R.id.vod_list_item_play);
			holder.processingBackground = rowView
					.findViewById(R.id.vod_list_item_processing_bg);
			holder.processingText = rowView
					.findViewById(R.id.vod_list_item_processing);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.durationText
				.setText(PixelUtils.formatDuration(event.getDuration()));

		String dateDesc = formatEventTime(event, position);
		holder.dateText.setText(dateDesc);
		/** just use color*/
		if (event.isPlayed()) {
			// Played events get the dimmer color; both branches set a color because a recycled row
			// keeps the last one it was given.
			holder.dateText.setTextColor(
					context.getResources().getColor(R.color.nemo_black_40));
		} else {
			holder.dateText.setTextColor(context.getResources().getColor(R.color.exp_nemo_text));
		}
		if (event.isFavority()) {
			holder.favoriteMarker.setVisibility(View.VISIBLE);
		} else {
			holder.favoriteMarker.setVisibility(View.GONE);
		}

		// state 0: the file is still being processed
		if (event.getState() == 0) {
			holder.playIcon.setVisibility(View.GONE);
			holder.processingBackground.setVisibility(View.VISIBLE);
			holder.processingText.setVisibility(View.VISIBLE);
		} else {
			// Any state other than 0 counts as ready, with the play icon shown.
			holder.processingBackground.setVisibility(View.GONE);
			holder.processingText.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vod_list_item_play));
		}


		if (event.getFileId() == selectedFileId) {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.keyevent_listitem_selected_bg_color));
		} else {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.keyevent_listitem_normal_bg_color));
		}

		// With no thumbnail, the image is cleared so a recycled row does not keep another event's
		// picture, and the placeholder is shown as the background.
		if (event.getThumbnail() != null) {
			String thumbnailUrl = UrlManager.getInstance().getDecodedThumbnailUrl(event.getThumbnail(), event.getFileId());
			imageLoader.displayUrlWithPlaceholder(thumbnailUrl, holder.preview, R.drawable.bg_cell_state_small);
		} else {
			holder.preview.setImageDrawable(null);
			holder.preview.setBackgroundResource(R.drawable.bg_cell_state_small);
		}
		

		return rowView;
	}

	public KeyNemoEvent getItem (int position) {
		return events.get(position);
	}


	/**
	 * Clears and refills the same list object without notifying, so the rows redraw only after
	 * notifyDataSetChanged.
	 */
	public void replaceEvents(List<KeyNemoEvent> keyNemoEvents) {
		events.clear();
		events.addAll(keyNemoEvents);
	}

	/**
	 * Builds the caption in three parts. Type 0 events get an author prefix: the me text when the
	 * author is currentUserId, otherwise the author's display name. Then comes a time part, then
	 * the recording suffix.
	 */
	public String formatEventTime(KeyNemoEvent event, int pos) {
		long currentTime = System.currentTimeMillis();
		String str = "";
		if (event.getType() == 0) {
			if (event.getAuthor() == currentUserId) {
				str = context.getString(R.string.keyevent_me) + " ";
			} else {
				str = event.getAuthor_display_name() + " ";
			}
		}

		// 5 * 60 * 1000 = 300000 ms. An event started 2 minutes ago at position 0 gets the
		// moment-ago text, while the same event at position 1 falls through to the date.
		if (event.getStartTime() > currentTime - 5 * 60 * 1000 && pos == 0) { // in 5min
			str += context.getResources().getString(R.string.vod_list_item_moment_ago);
		} else {
			// check if it's yesterday
			Calendar calendar = Calendar.getInstance();
			// Moves a calendar back one day from now and keeps that day of year and year, to
			// compare against the event's start time.
			calendar.setTime(new Date());
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			int curDay = calendar.get(Calendar.DAY_OF_YEAR);
			int curYear = calendar.get(Calendar.YEAR);
			calendar.setTime(new Date(event.getStartTime()));
			int preDay = calendar.get(Calendar.DAY_OF_YEAR);
			// Compares the event's date with the day before today. For example, today 15 and an
			// event on the 14th adds the yesterday text before the date.
			if (curDay == preDay && curYear == calendar.get(Calendar.YEAR)) {
				str += context.getResources().getString(R.string.keyevent_yesterday);
			}

			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(event.getStartTime());
			// The date pattern comes from a string resource and is formatted with Locale.US, so
			// month and day names do not follow the device locale.
			str += new SimpleDateFormat(context.getResources().getString(R.string.vod_file_date_format),
					Locale.US).format(new Date(event.getStartTime()));
		}
		str += context.getResources().getString(R.string.keyevent_recording);
		return str;
	}
}
