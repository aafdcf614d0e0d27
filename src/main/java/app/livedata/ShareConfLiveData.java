/*
 * Requests a share invitation for a conference number and password, and sets the response as the
 * value when the callback returns. The temporary password and uid are always sent as null.
 */
package app.livedata;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.manager.MeetingApiManager;

public class ShareConfLiveData extends MutableLiveData<ShareConfResponse> {

    /**
     * 当界面需要获取分享邀请码的时去走接口，然后用接口返回值，构造LiveData
     */
    public ShareConfLiveData(String confNumber, String password) {
        // An empty number yields null and no share request is sent.
        if(TextUtils.isEmpty(confNumber)){
            setValue(null);
            return;
        }

        String temporaryPassword = null;
        String uid = null;

        // Whatever response arrives is set unchanged. The lambda returns null only because the
        // callback type needs a return value.
        MeetingApiManager.getInstance().shareConference(confNumber, temporaryPassword, uid, password, response -> {
            setValue(response);
            return null;
        });
    }
}
