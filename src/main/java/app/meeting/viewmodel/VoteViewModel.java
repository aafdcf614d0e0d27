package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;

/**
 * Holds vote state. Unset booleans read false, and unset counts and times read 0.
 */
public class VoteViewModel extends w {
    private p<VoteEntity> voteEntity = new p<>();
    private p<VoteStartResponse> startResponse = new p<>();         // Vote start response
    private p<VoteStopResponse> stopResponse = new p<>();           // Vote stop response
    private p<Integer> voteIndex = new p<>();               // Current vote index
    private p<Boolean> voteStarted = new p<>();             // Vote has started
    /**
     * This is a separate holder from finished. setVoteFinished and setFinished each change only
     * their own value.
     */
    private p<Boolean> voteFinished = new p<>();
    /**
     * Has no getter; it is read only through observeDuration.
     */
    private p<Long> duration = new p<>();
    private p<String> title = new p<>();                    // Vote title
    private p<Integer> optionCount = new p<>();             // Number of vote options
    private p<Boolean> multipleChoice = new p<>();          // Allow multiple choice
    /**
     * This is a separate holder from resultVisible. Setting one leaves the other unchanged.
     */
    private p<Boolean> showResult = new p<>();
    /**
     * Written by setTotalVotes and read only through observeTotalVotes.
     */
    private p<Integer> totalVotes = new p<>();              // Total number of votes
    private p<Boolean> finished = new p<>();                // Vote has finished
    private p<Boolean> voted = new p<>();                   // Current user has voted
    private p<Long> remainingTime = new p<>();
    private p<Integer> resultCount = new p<>();             // Number of results
    /**
     * Written and observed only; no getter reads it.
     */
    private p<Boolean> voteOpen = new p<>();                // Vote is open for participation
    private p<Boolean> resultVisible = new p<>();            // Results are visible
    private p<PublicAnswerResponse> publicAnswer = new p<>();
    private p<Boolean> anonymousVote = new p<>();           // Anonymous voting mode

    public int getOptionCount() {
        return optionCount.a() != null ? optionCount.a().intValue() : 0;
    }

    public VoteStartResponse getStartResponse() {
        return startResponse.a();
    }

    public boolean isVoteStarted() {
        return voteStarted.a() != null && voteStarted.a().booleanValue();
    }

    public boolean isMultipleChoice() {
        return multipleChoice.a() != null && multipleChoice.a().booleanValue();
    }

    public boolean isShowResult() {
        return showResult.a() != null && showResult.a().booleanValue();
    }

    public boolean isFinished() {
        return finished.a() != null && finished.a().booleanValue();
    }

    public boolean isVoted() {
        return voted.a() != null && voted.a().booleanValue();
    }

    /**
     * Unset reads as 0, the same as a vote whose time has run out.
     */
    public long getRemainingTime() {
        return this.remainingTime.a() != null ? this.remainingTime.a().longValue() : 0;
    }

    public PublicAnswerResponse getPublicAnswer() {
        return publicAnswer.a();
    }

    public VoteStopResponse getStopResponse() {
        return stopResponse.a();
    }

    public boolean isAnonymousVote() {
        return anonymousVote.a() != null && anonymousVote.a().booleanValue();
    }

    public boolean isVoteFinished() {
        return voteFinished.a() != null && voteFinished.a().booleanValue();
    }

    public void setVoteEntity(VoteEntity entity) {
        this.voteEntity.b(entity);
    }

    public void setStartResponse(VoteStartResponse startResponse) {
        this.startResponse.b(startResponse);
    }

    /**
     * The boolean is boxed on the way in, so once set, isVoteStarted reads the stored value, never
     * the null default.
     */
    public void setVoteStarted(boolean voteStarted) {
        this.voteStarted.b(voteStarted);
    }

    public void setVoted(boolean voted) {
        this.voted.b(voted);
    }

    public void setOptionCount(int optionCount) {
        this.optionCount.b(optionCount);
    }

    public void setStopResponse(VoteStopResponse stopResponse) {
        this.stopResponse.b(stopResponse);
    }

    public void setFinished(boolean finished) {
        this.finished.b(finished);
    }

    public void setVoteFinished(boolean voteFinished) {
        this.voteFinished.b(voteFinished);
    }

    public void setShowResult(boolean showResult) {
        this.showResult.b(showResult);
    }

    public void setDuration(long duration) {
        this.duration.b(duration);
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime.b(remainingTime);
    }

    public LiveData<Boolean> observeVoteStarted() {
        return this.voteStarted;
    }

    public void setPublicAnswer(PublicAnswerResponse publicAnswer) {
        this.publicAnswer.b(publicAnswer);
    }

    public void setAnonymousVote(boolean anonymousVote) {
        this.anonymousVote.b(anonymousVote);
    }

    public void setVoteIndex(int voteIndex) {
        this.voteIndex.b(voteIndex);
    }

    public void setVoteOpen(boolean voteOpen) {
        this.voteOpen.b(voteOpen);
    }

    public void setResultCount(int resultCount) {
        this.resultCount.b(resultCount);
    }

    public void setResultVisible(boolean resultVisible) {
        this.resultVisible.b(resultVisible);
    }

    public LiveData<Integer> observeOptionCount() {
        return this.optionCount;
    }

    public LiveData<Boolean> observeFinished() {
        return this.finished;
    }

    public LiveData<Long> observeDuration() {
        return this.duration;
    }

    public LiveData<String> observeTitle() {
        return this.title;
    }

    /**
     * The title has no getter; it is read only through observeTitle.
     */
    public void setTitle(String title) {
        this.title.b(title);
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice.b(multipleChoice);
    }

    public LiveData<Integer> observeVoteIndex() {
        return this.voteIndex;
    }

    public LiveData<Integer> observeResultCount() {
        return this.resultCount;
    }

    public LiveData<VoteEntity> observeVoteEntity() {
        return this.voteEntity;
    }

    public LiveData<Boolean> observeVoteOpen() {
        return this.voteOpen;
    }

    public LiveData<Boolean> observeResultVisible() {
        return this.resultVisible;
    }

    public LiveData<Integer> observeTotalVotes() {
        return this.totalVotes;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes.b(totalVotes);
    }
}
