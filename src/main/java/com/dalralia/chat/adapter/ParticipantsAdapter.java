/*
 * Single-choice participant list that shows an avatar, a name and a radio button in each row.
 * setParticipants copies the given entries into the adapter's own list and resets the selection to
 * the first row. Binding loads each avatar with Glide or a default drawable, sets the name, and
 * sets the radio button from the participant's check flag. A tap on the row or its button moves
 * the check flag from the previously selected participant to this one, calls
 * onSelectionChanged(false) and then onParticipantSelected, and rebinds all rows.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.enity.ImMessage;
import com.jalrovik.net.util.StringUtils;

import java.util.ArrayList;

public class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ParticipantsAdapter";
    /**
     * Filled by copying in setParticipants, so later changes to the caller's list do not show
     * here, although the entry objects themselves are shared.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> participants;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private OnParticipantSelectListener listener;
    /**
     * Index of the participant last checked through a tap; it is reset to 0 for each new list.
     */
    private int selectedPosition = 0;

    public ParticipantsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setParticipants(ArrayList<ImMessage.BodyBean.DataBean> participants) {

        // An existing list is reused rather than replaced. Null or empty input leaves it empty.
        if (this.participants != null) {
            this.participants.clear();
        }else {
            this.participants = new ArrayList<>();
        }

        selectedPosition = 0;
        if (participants != null && participants.size() > 0) {
            this.participants.addAll(participants);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, whatever its view type.
        View acceptView = inflater.inflate(R.layout.list_participants_item, parent, false);
        return new ParticipantViewHolder(acceptView, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParticipantViewHolder) {
            bindParticipantViewHolder((ParticipantViewHolder) holder, position);
        }
    }

    private void bindParticipantViewHolder(final ParticipantViewHolder holder, final int position) {
        final ImMessage.BodyBean.DataBean participant = participants.get(position);

        // With no avatar URL, clearing the view's Glide request stops an earlier load into this
        // view from replacing the default image.
        if (StringUtils.isEmpty(participant.getAvatar())) {
            Glide.with(context).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
        }else {
            // Oval is set only on this branch, so the default image keeps whatever shape the view
            // already has, which may be oval from an earlier bind.
            holder.avatarImage.setOval(true);
            Glide.with(context)
                    .load(participant.getAvatar())
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning true tells Glide the failure is handled, so the default
                            // image set here stays in the view.
                            holder.avatarImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the view as
                            // usual.
                            return false;
                        }

                    })
                    .into(holder.avatarImage);
        }

        holder.nameText.setText(participant.getName());

        // The handler captures this bind's position and participant. Example: with row 2 selected,
        // tapping row 5 clears row 2's flag, sets row 5's flag, reports position 5, and the full
        // rebind shows only row 5 checked.
        holder.checkBox.setOnClickListener(v -> {
            participants.get(selectedPosition).setCheck(false);
            selectedPosition = position;
            participant.setCheck(true);

            if (listener != null) {
                // The selection change is reported before the selected participant, with
                // needNotify false.
                listener.onSelectionChanged(false);
                listener.onParticipantSelected(position, participant);
            }
            notifyDataSetChanged();
        });

        holder.itemView.setOnClickListener(v -> {
            participants.get(selectedPosition).setCheck(false);
            selectedPosition = position;
            participant.setCheck(true);

            if (listener != null) {
                listener.onSelectionChanged(false);
                listener.onParticipantSelected(position, participant);
            }
            notifyDataSetChanged();
        });


        // The button is set in both branches because a reused holder may still show its previous
        // state.
        if (participant.isCheck()) {
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same row.
        return position;
    }

    public void setOnParticipantSelectListener(OnParticipantSelectListener listener) {
        this.listener = listener;
    }


    public interface OnParticipantSelectListener {
        void onParticipantSelected(int position, ImMessage.BodyBean.DataBean millParticipant);

        void onSelectionChanged(boolean needNotify);
    }

    class ParticipantViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private RoundedImageView avatarImage;
        private TextView nameText;
        private RadioButton checkBox;

        public ParticipantViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            checkBox = view.findViewById(R.id.check_people);
            avatarImage = view.findViewById(R.id.image_user_avatar);
            nameText = view.findViewById(R.id.tv_name);
        }

    }
}
