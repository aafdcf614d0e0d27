/*
 * Turns the dial numbers of the given models into call URL info: each non-empty number is encoded,
 * all of them go out in one REST request, and the parsed reply list becomes the value. When no
 * model has a number, null is set at once and no request is made. Because that case calls setValue
 * directly, the constructor must run on the main thread. The request runs on the io scheduler and
 * its callbacks on the Android main thread, which lets them call setValue too. Exceptions and HTTP
 * errors set null.
 */
package app.livedata;

import android.log.L;
import android.text.TextUtils;
import android.utils.PixelUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.manager.RestManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import retrofit2.HttpException;

public class CallUrlLiveData extends MutableLiveData<List<CallUrlInfoRestData>> {
    public CallUrlLiveData(List<AddMoreDataModel> dataModels) {
        List<String> encodeNumbers = new ArrayList<>();
        for (AddMoreDataModel dataModel : dataModels) {
            String dialNumber = dataModel.getDialNumber();
            if (!TextUtils.isEmpty(dialNumber)) {
                // Each number's bytes are encoded with PixelUtils.encode, and the list keeps the
                // order of the models that had a number.
                encodeNumbers.add(PixelUtils.encode(dialNumber.getBytes()));
            }
        }

        // For example, models with numbers "", "1001" and "1002" give length 2, a two-element
        // request array, and one request.
        int length = encodeNumbers.size();
        if (length == 0) {
            setValue(null);
        } else {
            //使用SDK，获取通话地址
            RestManager.getInstance().postNemoPhoneCallUrlV2(encodeNumbers.toArray(new String[length]), "")
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DisposableRegistry<Object>("QueryCallUrlLiveData") {
                        @Override
                        public void onException(Throwable t) {
                            CallUrlLiveData.this.setValue(null);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errorMsg, boolean isCache) {
                            CallUrlLiveData.this.setValue(null);
                        }

                        @Override
                        public void onNext(Object result, boolean success) {
                            // A reply flagged as unsuccessful sets nothing, so observers keep
                            // whatever value they had before.
                            if (success) {

                                // The result is serialised back to JSON and read as a Gson array,
                                // and each element is then mapped to CallUrlInfoRestData.
                                // getAsJsonArray throws if the JSON is not an array.
                                JsonArray list = new JsonParser().parse(JsonUtils.toJson(result)).getAsJsonArray();
                                L.i("AddMore", "getCallUrlInfos.result : " +list);

                                Gson gson = new Gson();
                                List<CallUrlInfoRestData> callUrlInfos = new ArrayList<>();
                                for (JsonElement item : list) {
                                    callUrlInfos.add(gson.fromJson(item, CallUrlInfoRestData.class));
                                }

                                CallUrlLiveData.this.setValue(callUrlInfos);
                            }
                        }
                    });
        }
    }
}
