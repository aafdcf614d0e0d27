/*
 * Shows a meeting bar whose label and button follow vote, evaluation, sign-in and answer state
 * held in a VoteViewModel. setMeetingActivity must run before anything else uses the view model.
 * It fetches the activity-scoped model and registers observers that store an integer status and
 * toggle visibility, and some of them call refresh. refresh turns the status into label text and
 * picks one of three button layouts from the model's submission and sign-in flags. A tap on the
 * detail button sends the current status back to the model as a detail vote type.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.utils.DensityUtils;

import app.meeting.viewmodel.VoteViewModel;

public class SignAnswerBar extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout answerLayout;
    private Button detailButton;
    private TextView hasSignText;
    private TextView contentText;

    /**
     * Code 0 to 5 as read by refresh; it holds whatever the last observer to fire stored.
     */
    private int status;
    private boolean visible;

    private VoteViewModel viewModel;

    public SignAnswerBar(Context context) {
        super(context);
        init(context);
    }

    public boolean getIsVisible() {
        return visible;
    }

    public void setMeetingActivity(JalrovikMeetingActivity activity) {
        // The provider is keyed on the activity, so other views built from the same activity share
        // this model and its flags.
        viewModel = new ViewModelProvider(activity).get(VoteViewModel.class);
        viewModel.observeLabelVoteType().observe(activity, labelVoteType -> {
            setVisible(true);
            // The emitted type becomes status. This is the only observer that marks the user as
            // having voted before refresh.
            status = labelVoteType;
            viewModel.setVoted(true);
            refresh();
        });

        // Detail types, such as the status onClick posts, replace status and hide the bar without
        // calling refresh.
        viewModel.observeDetailVoteType().observe(activity, detailVoteType -> {
            status = detailVoteType;
            setVisible(false);
        });

        viewModel.observeTotalVotes().observe(activity, totalVotes -> {
            // Once an answer has been submitted and the vote finished, any total-vote update hides
            // the bar instead of reshowing it.
            if (viewModel.isAnswerSubmitted() && viewModel.isFinished()) {
                setVisible(false);
            } else {
                setVisible(true);
                // Unlike the label observer, a total-votes update clears the voted flag before
                // refresh, and the emitted value is stored as status as it is; a value of 2, for
                // example, leads refresh to the sign-in layout.
                viewModel.setVoted(false);
                status = totalVotes;
                refresh();
            }
        });

        viewModel.observeAnswerSubmitted().observe(activity, submitted -> {
            if (submitted && viewModel.isFinished()) {
                setVisible(false);
            }
        });

        viewModel.observeFinished().observe(activity, finished -> {
            // Finishing hides the bar only when the vote page was opened and no answer was
            // submitted; otherwise visibility is left as it is.
            if (finished && viewModel.isVotePageOpened() && !viewModel.isAnswerSubmitted()) {
                setVisible(false);
            }
        });

        // The open flag drives visibility directly; the text is not refreshed here.
        viewModel.observeVoteOpen().observe(activity, this::setVisible);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        this.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public SignAnswerBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;

        inflate(getContext(), R.layout.conversation_sign_answer_bar, this);

        contentText = findViewById(R.id.tv_content);

        detailButton = findViewById(R.id.bt_detail);
        detailButton.setOnClickListener(this::onClick);

        hasSignText = findViewById(R.id.tv_has_sign);

        answerLayout = findViewById(R.id.conversation_answer_layout);
    }

    @Override
    public void onClick(View v) {
        // Before setMeetingActivity the model is null, so taps are ignored.
        if (v.getId() == R.id.bt_detail && viewModel != null) {
            viewModel.setDetailVoteType(status);
        }

    }

    public void refresh() {
        // A status outside 0 to 5 matches no case, so text stays null and the label is cleared.
        String text = null;
        switch (status) {
            case 0:
                text = context.getString(viewModel.isVoteSubmitted() ? R.string.str_already_vote_lable : R.string.str_vote_lable);
                break;
            case 1:
                text = context.getString(viewModel.isEvaluationSubmitted() ? R.string.str_already_evaluation_lable : R.string.str_evaluation_lable);
                break;
            case 2:
                text = context.getString(R.string.str_sign_in_progress);
                break;
            case 3:
                text = context.getString(R.string.str_answer_progress);
                break;
            case 4:
                text = context.getString(R.string.str_public_result_vote);
                break;
            case 5:
                text = context.getString(R.string.str_public_result);
                break;
        }
        contentText.setText(text);

        // The cast holds only while answerLayout sits in a RelativeLayout; the same params object
        // is edited and re-applied in every branch.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) answerLayout.getLayoutParams();
        // Status 2 is sign-in: a signed-in user gets the 22dp row with the signed text and no
        // button, others get the 30dp row with a sign-in button.
        if (status == 2) {
            if (viewModel.isSignedIn()) {
                layoutParams.height = DensityUtils.dp2px(22.0F);
                answerLayout.setLayoutParams(layoutParams);
                detailButton.setVisibility(View.GONE);
                hasSignText.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = DensityUtils.dp2px(30.0F);
                answerLayout.setLayoutParams(layoutParams);
                detailButton.setVisibility(View.VISIBLE);
                hasSignText.setVisibility(View.GONE);
                detailButton.setText(context.getString(R.string.str_sign_in));
            }
        } else if (!viewModel.isEvaluationSubmitted() && !viewModel.isVoteSubmitted()) {
            layoutParams.height = DensityUtils.dp2px(30.0F);
            answerLayout.setLayoutParams(layoutParams);
            detailButton.setVisibility(View.VISIBLE);
            hasSignText.setVisibility(View.GONE);
            detailButton.setText(context.getString(R.string.str_view_tip));
        } else {
            layoutParams.height = DensityUtils.dp2px(22.0F);
            answerLayout.setLayoutParams(layoutParams);
            detailButton.setVisibility(View.GONE);
            hasSignText.setVisibility(View.GONE);
        }

    }

}
