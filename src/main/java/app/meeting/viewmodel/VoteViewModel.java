/*
 * Keeps vote state for one screen: server responses for start, stop and public answers, three
 * separate vote-type holders, timing values, and flags for what the user has done. Setters autobox
 * into MutableLiveData with setValue, so they must run on the main thread. is/get methods read
 * values back with false, 0 or null when unset, and observe methods hand out read-only LiveData.
 * closeVote is the one method that changes several holders, in a fixed order.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.PublicAnswerResponse;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.bean.VoteStartResponse;
import com.dalralia.call.bean.VoteStopResponse;

public class VoteViewModel extends ViewModel {
    /**
     * Has no plain getter, so observers of observeVoteEntity are its only readers.
     */
    private MutableLiveData<VoteEntity> voteEntity = new MutableLiveData<>();
    private MutableLiveData<VoteStartResponse> startResponse = new MutableLiveData<>();         // Vote start response
    private MutableLiveData<VoteStopResponse> stopResponse = new MutableLiveData<>();           // Vote stop response
    private MutableLiveData<Integer> labelVoteType = new MutableLiveData<>();           // Vote type the sign-answer label shows
    private MutableLiveData<Boolean> answerSubmitted = new MutableLiveData<>();         // Answer has been submitted
    /**
     * This is a separate holder from finished. setEvaluationSubmitted and setFinished each change only
     * their own value.
     */
    private MutableLiveData<Boolean> evaluationSubmitted = new MutableLiveData<>();
    /**
     * Only observable through observeDuration. Unlike remainingTime it has no getter with a
     * default, so its value is null until setDuration.
     */
    private MutableLiveData<Long> duration = new MutableLiveData<>();
    private MutableLiveData<String> title = new MutableLiveData<>();                    // Vote title
    private MutableLiveData<Integer> voteType = new MutableLiveData<>();                // Type of the current vote
    private MutableLiveData<Boolean> votePageOpened = new MutableLiveData<>();          // Vote page has been opened
    private MutableLiveData<Boolean> signedIn = new MutableLiveData<>();
    private MutableLiveData<Integer> totalVotes = new MutableLiveData<>();              // Total number of votes
    private MutableLiveData<Boolean> finished = new MutableLiveData<>();                // Vote has finished
    private MutableLiveData<Boolean> voted = new MutableLiveData<>();                   // Current user has voted
    /**
     * Has no observe method, so readers must poll getRemainingTime to see changes.
     */
    private MutableLiveData<Long> remainingTime = new MutableLiveData<>();
    private MutableLiveData<Integer> detailVoteType = new MutableLiveData<>();          // Vote type whose details are asked for
    private MutableLiveData<Boolean> voteOpen = new MutableLiveData<>();                // Vote is open for participation
    private MutableLiveData<Boolean> resultVisible = new MutableLiveData<>();            // Results are visible
    /**
     * Null until setPublicAnswer and read only through getPublicAnswer.
     */
    private MutableLiveData<PublicAnswerResponse> publicAnswer = new MutableLiveData<>();
    private MutableLiveData<Boolean> voteSubmitted = new MutableLiveData<>();           // Vote has been submitted

    public int getVoteType() {
        // Unset reads 0. voteType, labelVoteType and detailVoteType are three holders, so
        // setVoteType moves neither the label type nor the detail type.
        return voteType.getValue() != null ? voteType.getValue().intValue() : 0;
    }

    public VoteStartResponse getStartResponse() {
        return startResponse.getValue();
    }

    public boolean isAnswerSubmitted() {
        return answerSubmitted.getValue() != null && answerSubmitted.getValue().booleanValue();
    }

    public boolean isVotePageOpened() {
        return votePageOpened.getValue() != null && votePageOpened.getValue().booleanValue();
    }

    public boolean isSignedIn() {
        return signedIn.getValue() != null && signedIn.getValue().booleanValue();
    }

    public boolean isFinished() {
        // Unset reads false, so a vote counts as not finished until setFinished(true).
        return finished.getValue() != null && finished.getValue().booleanValue();
    }

    public boolean isVoted() {
        return voted.getValue() != null && voted.getValue().booleanValue();
    }

    public long getRemainingTime() {
        // The int 0 in the fallback widens to long. Unset gives 0, and setRemainingTime(30) gives
        // 30.
        return this.remainingTime.getValue() != null ? this.remainingTime.getValue().longValue() : 0;
    }

    public PublicAnswerResponse getPublicAnswer() {
        return publicAnswer.getValue();
    }

    public VoteStopResponse getStopResponse() {
        return stopResponse.getValue();
    }

    public boolean isVoteSubmitted() {
        // voteSubmitted, answerSubmitted and voted are three separate flags, and each setter
        // changes only its own.
        return voteSubmitted.getValue() != null && voteSubmitted.getValue().booleanValue();
    }

    public boolean isEvaluationSubmitted() {
        return evaluationSubmitted.getValue() != null && evaluationSubmitted.getValue().booleanValue();
    }

    public void setVoteEntity(VoteEntity entity) {
        this.voteEntity.setValue(entity);
    }

    public void setStartResponse(VoteStartResponse startResponse) {
        this.startResponse.setValue(startResponse);
    }

    /**
     * The boolean is boxed on the way in, so once set, isAnswerSubmitted reads the stored value, never
     * the null default.
     */
    public void setAnswerSubmitted(boolean answerSubmitted) {
        this.answerSubmitted.setValue(answerSubmitted);
    }

    public void setVoted(boolean voted) {
        this.voted.setValue(voted);
    }

    public void setVoteType(int voteType) {
        this.voteType.setValue(voteType);
    }

    public void setStopResponse(VoteStopResponse stopResponse) {
        this.stopResponse.setValue(stopResponse);
    }

    public void setFinished(boolean finished) {
        this.finished.setValue(finished);
    }

    public void setEvaluationSubmitted(boolean evaluationSubmitted) {
        this.evaluationSubmitted.setValue(evaluationSubmitted);
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn.setValue(signedIn);
    }

    public void setDuration(long duration) {
        this.duration.setValue(duration);
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime.setValue(remainingTime);
    }

    public LiveData<Boolean> observeAnswerSubmitted() {
        return this.answerSubmitted;
    }

    public void setPublicAnswer(PublicAnswerResponse publicAnswer) {
        this.publicAnswer.setValue(publicAnswer);
    }

    public void setVoteSubmitted(boolean voteSubmitted) {
        this.voteSubmitted.setValue(voteSubmitted);
    }

    public void setLabelVoteType(int labelVoteType) {
        this.labelVoteType.setValue(labelVoteType);
    }

    public void setVoteOpen(boolean voteOpen) {
        this.voteOpen.setValue(voteOpen);
    }

    public void setDetailVoteType(int detailVoteType) {
        this.detailVoteType.setValue(detailVoteType);
    }

    public void setResultVisible(boolean resultVisible) {
        this.resultVisible.setValue(resultVisible);
    }

    public LiveData<Integer> observeVoteType() {
        return this.voteType;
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

    public void setTitle(String title) {
        this.title.setValue(title);
    }

    public void setVotePageOpened(boolean votePageOpened) {
        this.votePageOpened.setValue(votePageOpened);
    }

    public LiveData<Integer> observeLabelVoteType() {
        return this.labelVoteType;
    }

    public LiveData<Integer> observeDetailVoteType() {
        return this.detailVoteType;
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
        // totalVotes has no getter, so this LiveData is its only read path; its value is null
        // until setTotalVotes.
        return this.totalVotes;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes.setValue(totalVotes);
    }

    private final MutableLiveData<Integer> voteStatus = new MutableLiveData<>();

    /** 1 while a vote page is open on this screen; setting it again re-notifies its observers. */
    public int getVoteStatus() {
        // The Integer and the int 0 in the ternary resolve to int, so a stored value is unboxed
        // and returned, and unset gives 0.
        return voteStatus.getValue() != null ? voteStatus.getValue() : 0;
    }

    public void setVoteStatus(int status) {
        voteStatus.setValue(status);
    }

    public LiveData<Integer> getVoteStatusLiveData() {
        return voteStatus;
    }

    private final MutableLiveData<Integer> voteClose = new MutableLiveData<>();
    private final MutableLiveData<Integer> voteEnd = new MutableLiveData<>();
    /**
     * A plain boolean that starts false and is read by shouldKeepAnswerView.
     */
    private boolean keepAnswerView;

    /**
     * The vote page of this type was closed: the bar shows that type again, as when its dialog is
     * closed, and observers of the close hear the type.
     */
    public void closeVote(int voteType) {
        // Status is cleared first. setValue dispatches to active observers synchronously and in
        // call order, so voteStatus observers see 0 before voteClose observers are called.
        setVoteStatus(0);
        // voteClose observers receive the closed type while labelVoteType still holds its previous
        // value, because the label is set only in the next step.
        voteClose.setValue(voteType);
        // The label type becomes the closed type. For example, closeVote(2) leaves getVoteStatus()
        // at 0, voteClose at 2 and labelVoteType at 2.
        setLabelVoteType(voteType);
    }

    public LiveData<Integer> getVoteCloseLiveData() {
        return voteClose;
    }

    public LiveData<Integer> getVoteEndEvent() {
        return voteEnd;
    }

    public boolean shouldKeepAnswerView() {
        return keepAnswerView;
    }
}
