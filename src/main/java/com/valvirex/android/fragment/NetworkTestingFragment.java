/*
 * Runs the network diagnosis and shows its progress. onStart hides the activity's retry menu and
 * calls startTest, and onStop calls cancelTest, so a diagnosis runs only while the fragment is
 * started. startTest checks that a login with a user device and a test address exist. It then
 * registers this fragment as the DiagnoseManager listener, starts the diagnosis and subscribes a
 * 200 ms ticker that drives the percentage text. Results reach onResult or onError. onResult
 * copies them into the activity's intent extras, where the result and detail fragments read them,
 * and swaps in NetworkTestingResultFragment.
 */
package com.valvirex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseFragment;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.CallManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import vulture.nettool.DiagnoseConfig;
import vulture.nettool.DiagnoseException;
import vulture.nettool.DiagnoseManager;
import vulture.nettool.DiagnoseResult;
import vulture.nettool.listener.DiagnoseListener;

public class NetworkTestingFragment extends BaseFragment implements DiagnoseListener {

    private ImageView progressImageView;
    private TextView progressTextView;
    /**
     * Ticker feeding setProgressText. It is disposed in cancelTest so updates stop once the
     * fragment is stopped.
     */
    private Disposable timeoutSubscription;

    private View rootView;

    /**
     * Colors only the number and the percent sign. With a prefix of length L and a percent of 42,
     * the span covers L to L + 3, the text "42%".
     */
    private void setProgressText(int percent) {
        int annotationPrefix = getString(R.string.network_testing_progress).length();
        String percentString = String.valueOf(percent) + "%";
        SpannableStringBuilder span = new SpannableStringBuilder(getString(R.string.network_testing_progress) + String.valueOf(percent) + "%");
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jalrovik_main_blue)),
                annotationPrefix, annotationPrefix + percentString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        progressTextView.setText(span);
    }

    private void initViews() {
        progressImageView = rootView.findViewById(R.id.imgProgress);
        progressTextView = rootView.findViewById(R.id.txtProgress);
        setProgressText(0);
        startRotateAnimation();
    }

    private void startRotateAnimation() {
        // Turns the image a full circle around its own center every 2 seconds and repeats without
        // end. The linear interpolator keeps the speed even.
        RotateAnimation anim = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        anim.setDuration(2000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(false);
        anim.setStartOffset(0);
        progressImageView.setAnimation(anim);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);

        // Restarts the same animation object after a configuration change. The null checks cover a
        // change that arrives before onCreateView or after the animation was cleared.
        if(progressImageView != null) {
            Animation animation = progressImageView.getAnimation();
            if (animation != null) {
                progressImageView.clearAnimation();
                progressImageView.startAnimation(animation);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network_testing, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view hierarchy is torn down, so the endless rotation stops with the
        // view.
        stopRotateAnimation();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        ((NetworkTestingActivity)getActivity()).hideRetryMenu();

        startTest();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with startTest in onStart. Returning to the foreground starts a new run and a new
        // ticker that counts from 0 again.
        cancelTest();
    }

    private void startTest() {
        DatabaseAccessor databaseAccessor = new DatabaseAccessor();
        // Without a login response, a user device or a configured test address, no diagnosis can
        // be set up. Any active call is hung up, NetworkUnavailableActivity is opened with the
        // caller's "fromInCall" flag and requested orientation, and this activity finishes.
        if (databaseAccessor.getLoginResponse() == null
                || databaseAccessor.getLoginResponse().getUserDevice() == null
                || StringUtils.isEmpty(EnvironmentConfig.getNetTestAddress())) {
            CallManager.getInstance().hangup();
            Activity activity = getActivity();
            // A detached fragment has no activity to start from. In that case it returns after the
            // hangup without opening the unavailable screen.
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
            intent.putExtra("fromInCall", activity.getIntent().getBooleanExtra("fromInCall", false));
            intent.putExtra("screenOrientation", activity.getRequestedOrientation());
            startActivity(intent);
            activity.finish();
            return;
        }

        // Registered before startDiagnose so that the result or error of this run reaches onResult
        // or onError.
        DiagnoseManager.getInstance().setListener(this);
        // The address is read as host:port. Element 0 becomes the host and element 1 is parsed as
        // the port, so a non-numeric port throws NumberFormatException.
        if (EnvironmentConfig.getNetTestAddress().contains(":")) {
            String[] ipAndPort = EnvironmentConfig.getNetTestAddress().split(":");
            DiagnoseConfig config = DiagnoseConfig.create(
                    ipAndPort[0],
                    Integer.valueOf(ipAndPort[1]),
                    databaseAccessor.getLoginResponse().getUserDevice().getId(),
                    "",
                    Build.VERSION.RELEASE,
                    2048000,
                    2048000);
            DiagnoseManager.getInstance().startDiagnose(config);

            // ticks every 200ms to advance the displayed progress on the main thread
            timeoutSubscription = Observable.interval(200L, TimeUnit.MILLISECONDS)
                    .map(aLong -> toProgressPercent(aLong))
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(progressPercent -> setProgressText(progressPercent));
        }
    }

    private void stopRotateAnimation() {
        progressImageView.clearAnimation();
    }

    private void cancelTest() {
        DiagnoseManager.getInstance().setListener(null);
        DiagnoseManager.getInstance().stop();
        if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
            timeoutSubscription.dispose();
        }
    }

    /**
     * Maps tick counts to a percentage that stays below 100 until a result arrives. Each tick adds
     * 3.5 up to tick 5 (5 gives 17.5, shown as 17), then each tick counts 4 (6 gives 24, 24 gives
     * 96). From tick 25, which would be 100, the value stays at 99. The cast truncates, so 3 ticks
     * give 10.5, shown as 10.
     */
    private int toProgressPercent(long count) {
        double percent = count <= 5 ? count * 3.5 : count * 4;
        percent = percent >= 100 ? 99 : percent;
        return (int)percent;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResult(DiagnoseResult result) {
        // Results are handed over through the activity's intent extras, which
        // NetworkTestingResultFragment and NetworkTestingDetailFragment read in their onResume.
        getActivity().getIntent().putExtra("sendQuality", result.content.sendQuality);
        getActivity().getIntent().putExtra("recvQuality", result.content.recvQuality);
        getActivity().getIntent().putParcelableArrayListExtra("sendResult", result.content.sendResult);
        getActivity().getIntent().putParcelableArrayListExtra("recvResult", result.content.recvResult);

        // commitAllowingStateLoss lets the swap go ahead even if the result arrives after the
        // activity saved its state, where commit would throw IllegalStateException.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new NetworkTestingResultFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onError(DiagnoseException ex) {
        // Same fallback screen as startTest uses when the diagnosis fails, but without hanging up
        // a call.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
        intent.putExtra("fromInCall", activity.getIntent().getBooleanExtra("fromInCall", false));
        intent.putExtra("screenOrientation", activity.getRequestedOrientation());
        startActivity(intent);
        getActivity().finish();
    }
}
