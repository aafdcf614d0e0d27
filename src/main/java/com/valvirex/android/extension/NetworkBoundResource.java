/*
 * Combines locally stored data with a network request and publishes progress as Resource values
 * through a MediatorLiveData. The constructor emits loading, reads the stored data once and asks
 * shouldFetch whether to go to the network; if not, it keeps relaying stored values as success.
 * When fetching, stored data is relayed as loading while an Rx call runs on the io scheduler. The
 * reply is then checked and parsed on the main thread and saved on the single background executor.
 * Finally a fresh database query is relayed as success along with any paging data.
 */
package com.valvirex.android.extension;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.valvirex.android.observer.ApiObserver;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.HttpException;

public abstract class NetworkBoundResource<ApiType, ResultType> extends MediatorLiveData<Resource<ResultType>> {

    private static final String TAG = "";
    private AppExecutors appExecutors;

    private String apiName;

    /**
     * Calls setValue and the abstract loadFromDb and shouldFetch from the constructor. It must
     * therefore be built on the main thread, and those overrides run before the subclass's own
     * fields are initialized.
     */
    public NetworkBoundResource(String apiName) {
        this.appExecutors = AppExecutors.getInstance();
        this.apiName = apiName;
        setValue(Resource.loading(null));
        final LiveData<ResultType> dbSource = this.loadFromDb();

        addSource(dbSource, data -> {
            // The source is removed after its first value so the fetch decision is made only once.
            // Re-adding it in the else branch delivers the current value again as success, then
            // every later change.
            removeSource(dbSource);
            if (this.shouldFetch(data)) {
                this.fetchFromNetwork(dbSource);
            } else {
                addSource(dbSource, newData -> {
                    setValue(Resource.success(newData));
                });
            }
        });
    }

    /**
     * The default provides no paging data, so success results carry a null PageResult unless a
     * subclass overrides this.
     */
    protected PageResult createPageResult(ApiType response) {
        return null;
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        Observable<Object> apiResponse = createCall();
        // Update LiveData with loading state
        addSource(dbSource, newData -> {
            setValue(Resource.loading(newData));
        });
        // Retrieve data from server
        apiResponse.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(apiName) {
                    @Override
                    public void onException(Throwable ex) {
                        // Removing the stored-data source first keeps later database changes from
                        // replacing the error with a loading value.
                        NetworkBoundResource.this.removeSource(dbSource);
                        NetworkBoundResource.this.setValue(Resource.error(dbSource.getValue(), ex.getMessage()));
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMessage, boolean ignoreError) {
                        NetworkBoundResource.this.removeSource(dbSource);
                        NetworkBoundResource.this.setValue(Resource.error(dbSource.getValue(), errorMessage));
                    }

                    @Override
                    public void onNext(Object o, boolean isFormatJson) {
                        NetworkBoundResource.this.removeSource(dbSource);
                        // A null body, or one the observer marks as not JSON, becomes an error
                        // without parseApiResponse ever being called.
                        if (!isFormatJson||o==null) {
                            Log.i(TAG,"not json format");
                            NetworkBoundResource.this.setValue(Resource.error(dbSource.getValue(), "data not json format"));
                            return;
                        }
                        ApiType apiResponse = null;
                        try {
                            apiResponse = parseApiResponse(o);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG,"parse Exception");
                            NetworkBoundResource.this.setValue(Resource.error(dbSource.getValue(), "json format error"));
                            return;
                        }
                        if(apiResponse==null){
                            Log.i(TAG,"parseApiResponse == null");
                            NetworkBoundResource.this.setValue(Resource.error(dbSource.getValue(), "data parse error"));
                            return;
                        }
                        // Save the response into database
                        ApiType finalApiResponse = apiResponse;
                        // Saving and building the page data run off the main thread on the single
                        // executor, so they are serialized with every other task queued there.
                        appExecutors.getSingleExecutor().execute(() -> {
                            saveCallResult(finalApiResponse);
                            PageResult pageResult = createPageResult(finalApiResponse);
                            // Observe a fresh source from the database on the main thread
                            appExecutors.getMainExecutor().execute(() -> {
                                // A new loadFromDb source is observed because the earlier one was
                                // removed. Every value it emits is reported as success with the
                                // same page data.
                                NetworkBoundResource.this.addSource(loadFromDb(), newData -> {
                                    NetworkBoundResource.this.setValue(Resource.successWithPage(newData, pageResult));
                                });
                            });
                        });
                    }
                });
    }

    public final LiveData<Resource<ResultType>> asLiveData() {
        return this;
    }

    @WorkerThread
    protected abstract void saveCallResult(ApiType item);

    @MainThread
    protected abstract boolean shouldFetch(ResultType data);

    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    @MainThread
    protected abstract Observable<Object> createCall();

    @MainThread
    protected abstract ApiType parseApiResponse(Object json);
}
