package com.valvirex.android.extension;

import android.util.Log;

import androidx.annotation.d0;
import androidx.annotation.w0;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;

import com.valvirex.android.observer.ApiObserver;

import io.reactivex.rxjava3.core.g0;

import retrofit2.HttpException;

public abstract class NetworkBoundResource<ApiType, ResultType> extends n<Resource2<ResultType>> {

    private static final String TAG = "";
    private AppExecutors appExecutors;

    private String apiName;

    public NetworkBoundResource(String apiName) {
        this.appExecutors = AppExecutors.getInstance();
        this.apiName = apiName;
        b(Resource2.loading(null));
        final LiveData<ResultType> dbSource = this.loadFromDb();

        a(dbSource, data -> {
            a(dbSource);
            if (this.shouldFetch(data)) {
                this.fetchFromNetwork(dbSource);
            } else {
                a(dbSource, newData -> {
                    b(Resource2.success(newData));
                });
            }
        });
    }

    protected PageResult createPageResult(ApiType response) {
        return null;
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        g0<Object> apiResponse = createCall();
        // Update LiveData with loading state
        a(dbSource, newData -> {
            b(Resource2.loading(newData));
        });
        // Retrieve data from server
        apiResponse.b(io.reactivex.v0.g.b.b())
                .a(io.reactivex.v0.a.e.b.b())
                .subscribe(new ApiObserver<Object>(apiName) {
                    @Override
                    public void onException(Throwable ex) {
                        NetworkBoundResource.this.a(dbSource);
                        NetworkBoundResource.this.b(Resource2.error(dbSource.a(), ex.getMessage()));
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMessage, boolean ignoreError) {
                        NetworkBoundResource.this.a(dbSource);
                        NetworkBoundResource.this.b(Resource2.error(dbSource.a(), errorMessage));
                    }

                    @Override
                    public void onNext(Object o, boolean isFormatJson) {
                        NetworkBoundResource.this.a(dbSource);
                        if (!isFormatJson||o==null) {
                            Log.i(TAG,"not json format");
                            NetworkBoundResource.this.b(Resource2.error(dbSource.a(), "data not json format"));
                            return;
                        }
                        ApiType apiResponse = null;
                        try {
                            apiResponse = parseApiResponse(o);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG,"parse Exception");
                            NetworkBoundResource.this.b(Resource2.error(dbSource.a(), "json format error"));
                            return;
                        }
                        if(apiResponse==null){
                            Log.i(TAG,"parseApiResponse == null");
                            NetworkBoundResource.this.b(Resource2.error(dbSource.a(), "data parse error"));
                            return;
                        }
                        // Save the response into database
                        ApiType finalApiResponse = apiResponse;
                        appExecutors.getSingleExecutor().execute(() -> {
                            saveCallResult(finalApiResponse);
                            PageResult pageResult = createPageResult(finalApiResponse);
                            // Observe a fresh source from the database on the main thread
                            appExecutors.getMainExecutor().execute(() -> {
                                NetworkBoundResource.this.a(loadFromDb(), newData -> {
                                    NetworkBoundResource.this.b(Resource2.successWithPage(newData, pageResult));
                                });
                            });
                        });
                    }
                });
    }

    public final LiveData<Resource2<ResultType>> asLiveData() {
        return this;
    }

    @w0
    protected abstract void saveCallResult(ApiType item);

    @d0
    protected abstract boolean shouldFetch(ResultType data);

    @d0
    protected abstract LiveData<ResultType> loadFromDb();

    @d0
    protected abstract g0<Object> createCall();

    @d0
    protected abstract ApiType parseApiResponse(Object json);
}
