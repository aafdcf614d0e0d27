/*
 * Probes network addresses and reports device events, as a singleton built on RestManager and
 * CustomRestManager. detectNetwork and detectNetworkWithCallback issue a GET with a caller-chosen
 * connect timeout. They classify the reply or failure into a state and reason, and post that
 * outcome through reportNetworkResult as a NetworkCheckData body. fetchTmpKey and reportEvent
 * deliver their results to the handler stored by setHandler, so it has to be set first. decodeUtf8
 * turns a JSON probe reply, converted to a ByteBuffer, into text for comparison with the expected
 * name.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.utils.ThreadedHandler;

import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.observer.BaseRequestSubscriber;
import com.valvirex.android.observer.BaseResponseSubscriber;
import com.valvirex.android.rest.model.NetworkCheckData;
import com.valvirex.shared.call.ReportEvent;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.util.RequestBodies;

import unnamed.JsonUtils;

import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.UnresolvedAddressException;
import java.nio.charset.Charset;

import okhttp3.RequestBody;

import retrofit2.HttpException;

public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private static final String OP_UPLOAD_TOPOLOGY = "uploadNetworkTopologyData";
    private static final String OP_GET_TMP_KEY = "getTmpKey";
    private static final String OP_REPORT_EVENT = "reportEvent";
    /**
     * Read by fetchTmpKey and reportEvent; it is null until setHandler runs.
     */
    private ThreadedHandler handler;

    /**
     * The string argument becomes the request body and is posted to the event report URL; the
     * observer is keyed only by that URL and nothing is sent back to a handler.
     */
    public void uploadTopologyData(String uploadTopologyDataUrl) {
        String eventReportUrl = UrlManager.getInstance().getEventReportUrl();
        RequestBody requestBody = RequestBodies.create(uploadTopologyDataUrl);

        CustomRestManager.getInstance().buildPostObservable(eventReportUrl, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(eventReportUrl) {


                });
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call.
     */
    private static class DeviceManagerHolder {
        private static final DeviceManager INSTANCE = new DeviceManager();
    }

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return DeviceManagerHolder.INSTANCE;
    }


    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * Probes address and reports the outcome once through reportNetworkResult on every path. A
     * timeout reports TIMEOUT, an unresolved address reports UNREACHABLE, and any other exception
     * or HTTP error reports UNPARSABLE_RESPONSE. ptype is passed as the connect timeout.
     */
    public void detectNetwork(final String address, int ptype, final String name, final int sequence) {
        CustomRestManager.getInstance().buildGetObservableWithTimeout(address, ptype)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(OP_UPLOAD_TOPOLOGY) {
                    @Override
                    public void onException(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            L.i(TAG, "onException reason:TIMEOUT");
                            reportNetworkResult(sequence, address, "FAILURE", "TIMEOUT");
                        } else if (e instanceof UnresolvedAddressException) {
                            L.i(TAG, "onException reason:UNREACHABLE");
                            reportNetworkResult(sequence, address, "FAILURE", "UNREACHABLE");
                        } else {
                            L.i(TAG, "onException reason:UNPARSABLE_RESPONSE");
                            reportNetworkResult(sequence, address, "FAILURE", "UNPARSABLE_RESPONSE");
                        }
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorData, boolean isJson) {
                        super.onHttpError(e, errorData, isJson);
                        L.i(TAG, "onHttpError errorData:" + errorData);
                        reportNetworkResult(sequence, address, "FAILURE", "UNPARSABLE_RESPONSE");
                    }

                    @Override
                    public void onNext(Object modelData, boolean isJson) {
                        super.onNext(modelData, isJson);
                        String code = "";
                        // A null reply gives an empty code, which on the non-JSON path reports
                        // FAILURE with an empty reason.
                        if (modelData == null) {
                            code = "";
                        } else {
                            code = modelData.toString();
                        }
                        L.i(TAG, "onNext reason:" + code);
                        String state = "FAILURE";//OK / FAILURE
                        if (isJson) {
                            // The JSON reply is round-tripped into a ByteBuffer and decoded as
                            // UTF-8. If decoding fails, data is an empty string, which only
                            // matches an empty name.
                            ByteBuffer bytebuffer = JsonUtils.fromJson(JsonUtils.toJson(modelData), ByteBuffer.class);
                            String data = decodeUtf8(bytebuffer);
                            L.i(TAG, "respose data:" + data);
                            state = "OK";
                            L.i(TAG, "detectNetwork ktr sequence:" + sequence + ":addr:" + address + ":result:" + data);
                            //connect success
                            if (data.equalsIgnoreCase(name)) {
                                reportNetworkResult(sequence, address, state, "");
                            } else {
                                //connect failure
                                reportNetworkResult(sequence, address, "FAILURE", "UNPARSABLE_RESPONSE");
                            }
                        } else {
                            // Only the exact strings OK and ok count as success, so a reply of Ok
                            // reports FAILURE. In every case the reply text itself is sent as the
                            // reason.
                            if ("OK".equals(code) || "ok".equals(code)) {
                                state = "OK";
                            } else {
                                state = "FAILURE";
                            }
                            reportNetworkResult(sequence, address, state, code);
                        }
                    }
                });
    }

    /**
     * Tells the caller of detectNetworkWithCallback whether the probe got a response at all.
     */
    public interface DetectCallback {
        public void onResult(boolean isSuccess);

    }

    /**
     * Reports results to the server exactly as detectNetwork does, and then also notifies
     * callback, which may be null.
     */
    public void detectNetworkWithCallback(final String address, int ptype, final String name, final int sequence, final DetectCallback callback) {
        CustomRestManager.getInstance().buildGetObservableWithTimeout(address, ptype)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(OP_UPLOAD_TOPOLOGY) {
                    @Override
                    public void onException(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            L.i(TAG, "onException reason:TIMEOUT");
                            reportNetworkResult(sequence, address, "FAILURE", "TIMEOUT");
                        } else if (e instanceof UnresolvedAddressException) {
                            L.i(TAG, "onException reason:UNREACHABLE");
                            reportNetworkResult(sequence, address, "FAILURE", "UNREACHABLE");
                        } else {
                            L.i(TAG, "onException reason:UNPARSABLE_RESPONSE");
                            reportNetworkResult(sequence, address, "FAILURE", "UNPARSABLE_RESPONSE");
                        }
                        // Exceptions and HTTP errors give false, after the outcome has already
                        // been reported.
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorData, boolean isJson) {
                        super.onHttpError(e, errorData, isJson);
                        L.i(TAG, "onHttpError errorData:" + errorData);
                        reportNetworkResult(sequence, address, "FAILURE", "UNPARSABLE_RESPONSE");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onNext(Object modelData, boolean isJson) {
                        super.onNext(modelData, isJson);
                        String code = "";
                        if (modelData == null) {
                            code = "";
                        } else {
                            code = modelData.toString();
                        }
                        L.i(TAG, "onNext reason:" + code);
                        String state = "FAILURE";//OK / FAILURE
                        if (isJson) {
                            ByteBuffer bytebuffer = JsonUtils.fromJson(JsonUtils.toJson(modelData), ByteBuffer.class);
                            String data = decodeUtf8(bytebuffer);
                            L.i(TAG, "respose data:" + data);
                            state = "OK";
                            L.i(TAG, "detectNetwork ktr sequence:" + sequence + ":addr:" + address + ":result:" + data);
                            //connect success
                            if (data.equalsIgnoreCase(name)) {
                                reportNetworkResult(sequence, address, state, "");
                            } else {
                                //connect failure
                                reportNetworkResult(sequence, address, "FAILURE", "UNPARSABLE_RESPONSE");
                            }
                        } else {
                            if ("OK".equals(code) || "ok".equals(code)) {
                                state = "OK";
                            } else {
                                state = "FAILURE";
                            }
                            reportNetworkResult(sequence, address, state, code);
                        }
                        // true is passed for any reply that reaches onNext, even one reported as
                        // FAILURE, so it means a response arrived, not that the check passed. For
                        // example, a non-JSON reply of nope reports FAILURE but still gives
                        // onResult(true).
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                });
    }

    /**
     * Each probe outcome is posted as a NetworkCheckData built from sequence, address, state and
     * reason; the observer is keyed by the address and its result is not passed back to the probe.
     */
    private void reportNetworkResult(final int sequence, final String address, String state, String reason) {
        NetworkCheckData data = new NetworkCheckData(sequence, address, state, reason);
        RequestBody requestBody = RequestBodies.create(data);
        RestManager.getInstance().uploadNetworkTopology(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(address) {
                });
    }

    /**
     * A JSON reply is parsed into a String for obj; any other reply is placed in obj as received.
     * Results go to the stored handler.
     */
    public void fetchTmpKey(String sn) {
        RestManager.getInstance().getSyncData(sn)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, OP_GET_TMP_KEY, 4904) {
                    @Override
                    public void onNext(Object modelData, boolean isJson) {
                        super.onNext(modelData, isJson);
                        if (isJson) {
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(modelData), String.class);
                        } else {
                            getMessage().obj = modelData;
                        }
                        sendMessage();
                    }
                });
    }

    public void reportEvent(ReportEvent reportEvent) {
        // Each of the three callbacks sets its own arg1 outcome code, sends the message, and only
        // then disposes the entry registered under getDisposeKey, so the message goes out before
        // disposal.
        BaseResponseSubscriber<Object> simpleSubscriber = new BaseRequestSubscriber<Object>(handler, OP_REPORT_EVENT, 4021) {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                getMessage().arg1 = 4320;
                getMessage().getData().putString("exception", e.toString());
                sendMessage();
                DisposableRegistry.removeAndDispose(getDisposeKey());
            }

            @Override
            public void onHttpError(HttpException e, String errdata, boolean isJson) {
                super.onHttpError(e, errdata, isJson);
                getMessage().arg1 = 4322;
                sendMessage();
                DisposableRegistry.removeAndDispose(getDisposeKey());
            }

            @Override
            public void onNext(Object response, boolean isJson) {
                super.onNext(response, isJson);
                getMessage().arg1 = 4321;
                sendMessage();
                DisposableRegistry.removeAndDispose(getDisposeKey());
            }

        };
        // arg2 carries the event's id, so the receiver can match the outcome to the event that was
        // reported.
        simpleSubscriber.getMessage().arg2 = reportEvent.getId();

        String eventReportUrl = UrlManager.getInstance().getEventReportUrl();
        RequestBody requestBody = RequestBodies.create(reportEvent);

        CustomRestManager.getInstance().buildPostObservable(eventReportUrl, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(simpleSubscriber);
    }

    /**
     * Decodes the buffer's remaining bytes as strict UTF-8, which advances the buffer's position.
     * Malformed input, or a null buffer, is caught and yields an empty string instead of an
     * exception.
     */
    public String decodeUtf8(ByteBuffer buffer) {
        String str = "";
        try {
            str = Charset.forName("UTF-8").newDecoder().decode(buffer).toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            L.i(TAG, "close");
        }
        return str;
    }
}
