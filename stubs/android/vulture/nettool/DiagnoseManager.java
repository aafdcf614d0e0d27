/*
 * STAND-IN for the vendor's network diagnosis library (vulture.nettool), whose media-path test is
 * native. This one sends a series of HTTP probes (okhttp) to the test server's /netTest and
 * reports their loss, round trip and jitter. Each probe is one exchange, so both directions get
 * the same measurement.
 */
package vulture.nettool;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import vulture.nettool.DiagnoseResult.DiagnoseContent.DiagnoseDetail;
import vulture.nettool.listener.DiagnoseListener;

public final class DiagnoseManager {

    private static final int PROBES = 10;
    private static final long PROBE_INTERVAL_MS = 100;

    private static final DiagnoseManager INSTANCE = new DiagnoseManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .build();
    private volatile DiagnoseListener listener;
    private volatile Thread running;
    private volatile Call current;

    private DiagnoseManager() {
    }

    public static DiagnoseManager getInstance() {
        return INSTANCE;
    }

    public void setListener(DiagnoseListener listener) {
        this.listener = listener;
    }

    /** Starts a diagnosis in the background, stopping any that runs. */
    public synchronized void startDiagnose(DiagnoseConfig config) {
        stop();
        Thread thread = new Thread(() -> diagnose(config), "nettool-diagnose");
        running = thread;
        thread.start();
    }

    /** Stops the running diagnosis; it reports nothing more. */
    public synchronized void stop() {
        Thread thread = running;
        running = null;
        Call call = current;
        if (call != null) {
            call.cancel();
        }
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void diagnose(DiagnoseConfig config) {
        Thread self = Thread.currentThread();
        String url = "http://" + config.ip + ":" + config.port + "/netTest";
        List<Long> rtts = new ArrayList<>();
        IOException lastError = null;
        for (int i = 0; i < PROBES && running == self; i++) {
            long start = System.nanoTime();
            Call call = client.newCall(new Request.Builder().url(url + "?seq=" + i).build());
            current = call;
            try (Response response = call.execute()) {
                if (response.isSuccessful()) {
                    rtts.add((System.nanoTime() - start) / 1_000_000);
                }
            } catch (IOException e) {
                lastError = e;
            }
            try {
                Thread.sleep(PROBE_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (running != self) {
            return;
        }
        running = null;
        if (rtts.isEmpty()) {
            DiagnoseException error = new DiagnoseException("test server " + url + " not reachable", lastError);
            post(() -> {
                DiagnoseListener l = listener;
                if (l != null) {
                    l.onError(error);
                }
            });
            return;
        }
        DiagnoseResult result = new DiagnoseResult();
        result.content.sendResult.add(detail(rtts, config.sendBandwidth));
        result.content.recvResult.add(detail(rtts, config.recvBandwidth));
        result.content.sendQuality = quality(result.content.sendResult.get(0));
        result.content.recvQuality = quality(result.content.recvResult.get(0));
        post(() -> {
            DiagnoseListener l = listener;
            if (l != null) {
                l.onResult(result);
                l.onComplete();
            }
        });
    }

    private void post(Runnable report) {
        mainHandler.post(report);
    }

    private static DiagnoseDetail detail(List<Long> rtts, int bandwidth) {
        DiagnoseDetail detail = new DiagnoseDetail();
        detail.setBandwidth = bandwidth;
        detail.pktNum = rtts.size();
        detail.lostRate = (PROBES - rtts.size()) * 100 / PROBES;
        long sum = 0;
        long jitter = 0;
        for (int i = 0; i < rtts.size(); i++) {
            sum += rtts.get(i);
            if (i > 0) {
                jitter += Math.abs(rtts.get(i) - rtts.get(i - 1));
            }
        }
        detail.rtt = (int) (sum / rtts.size());
        detail.jitter = rtts.size() > 1 ? (int) (jitter / (rtts.size() - 1)) : 0;
        // The probes run one after another, so none comes back out of order.
        detail.missorder = 0;
        return detail;
    }

    /** 1 (nice) to 5 (weak), by loss, round trip and jitter. */
    static int quality(DiagnoseDetail d) {
        int[] maxLoss = {0, 2, 5, 10};
        int[] maxRtt = {100, 200, 300, 500};
        int[] maxJitter = {30, 50, 100, 200};
        for (int q = 0; q < maxLoss.length; q++) {
            if (d.lostRate <= maxLoss[q] && d.rtt <= maxRtt[q] && d.jitter <= maxJitter[q]) {
                return q + 1;
            }
        }
        return 5;
    }
}
