/*
 * Wraps the current user's contact, friend, device, circle and call-history REST calls behind one
 * lazily created singleton. Most read methods subscribe to a RestManager observable on an io
 * thread and observe on the Android main thread. Each passes the reply to an ApiObserver built
 * from a handler, an operation name and a what code, whose overridden onNext converts the reply
 * and calls sendMessage. The write methods instead fill a parameter map, turn it into a
 * RequestBody and hand it to CustomRestManager.postRequest. removeFriend, agreeFriendRequest and
 * agreeInvite use the handler stored by setHandler, so it has to be set before they run; the other
 * request methods take their handler per call.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.utils.ThreadedHandler;

import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.UriPrivilege;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.util.StringUtils;

import unnamed.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ContactManager {
    private static final String TAG = "ContactManager";
    /**
     * Read only by agreeFriendRequest, agreeInvite and removeFriend; it is null until setHandler
     * runs, and each later setHandler call redirects all of their following results.
     */
    private ThreadedHandler handler;
    public static final String CODE_CONTACT_SYNC = "1011";
    public static final String CODE_FRIEND_SYNC = "1012";
    private static final String OP_SYNC_CONTACT = "syncContact";
    private static final String OP_SYNC_CONTACT_FRIEND_REQUEST_LIST = "syncContactFriendRequestList";
    private static final String OP_SYNC_NEMO_REQUEST_LIST = "syncNemoRequestList";
    private static final String OP_SYNC_FRIEND_INVITATION = "syncFriendInvitation";
    private static final String OP_GET_DEVICE_LIST = "getDeviceList";
    private static final String OP_SYNC_NEMO_CIRCLE = "syncNemoCircle";
    private static final String OP_QUERY_USER = "queryUser";
    private static final String OP_REMOVE_FRIEND = "removeFriend";
    private static final String OP_UPLOAD_CALL_HISTORY = "uploadCallHistory";
    private static final String OP_SYNC_CALL_HISTORY = "syncCallHistory";
    private static final String OP_QUERY_CONTACT_ONLINE ="queryContactOnline";


    public static final String DEP_USER_DEVICE_TYPE = "DEP_USER_DEVICE";
    public static final String DEP_DEVICE_USER_TYPE = "DEP_DEVICE_USER";
    public static final String USER_DEVICE_DEP_TYPE = "USER_DEVICE_DEP";

    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * Fetches the current user's buddy list; a non-JSON reply still ends in sendMessage, only
     * without list data in the bundle.
     */
    public void syncContacts(ThreadedHandler custHandler) {
        RestManager.getInstance().getBuddyList(UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_SYNC_CONTACT, 4063) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            // Serializing the generic reply back to JSON and parsing it with a
                            // declared list type turns the loosely typed object into typed models;
                            // the other parsers in this class use the same round trip.
                            ArrayList contacts = JsonUtils.fromJson(JsonUtils.toJson(obj), TypeDefine.TYPE_CONTACT_LIST.getType());

                            // The list syncs in this class share this bundle key. Here the parsed
                            // list is stored even when parsing returned null.
                            getMessage().getData().putParcelableArrayList("business.response.list.data", contacts);
                        }
                        sendMessage();
                    }

                });
    }

    public void syncContactFriendRequests(ThreadedHandler custHandler) {
        RestManager.getInstance().getFriendRequests(UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_SYNC_CONTACT_FRIEND_REQUEST_LIST, 4069) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            ArrayList reqList = JsonUtils.fromJson(JsonUtils.toJson(obj), TypeDefine.TYPE_FRIENDREQ_LIST.getType());
                            // A null parse leaves the bundle without the list key, but the message
                            // is still sent, so receivers have to cope with a missing list.
                            if (reqList != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", reqList);
                            }
                        }
                        sendMessage();
                    }

                });
    }


    public void getDeviceList(ThreadedHandler custHandler) {
        RestManager.getInstance().getUserNemos(UrlManager.getCurrentUserId(), UriPrivilege.getPrivilege(4, 8, 2))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_GET_DEVICE_LIST, 4100) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            ArrayList devicelist = JsonUtils.fromJson(JsonUtils.toJson(obj), TypeDefine.TYPE_DEVICE_LIST.getType());
                            if (devicelist != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", devicelist);
                            }
                        }
                        sendMessage();
                    }

                });
    }

    public void syncFriendInvitations(ThreadedHandler custHandler) {
        RestManager.getInstance().getFriendInvite(UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_SYNC_FRIEND_INVITATION, 4072) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            // Invitations are parsed with the same friend-request list type that
                            // syncContactFriendRequests uses.
                            ArrayList friendInvitations = JsonUtils.fromJson(JsonUtils.toJson(obj), TypeDefine.TYPE_FRIENDREQ_LIST.getType());
                            if (friendInvitations != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", friendInvitations);
                                // The list is also placed in obj, so a receiver can take it either
                                // from obj or from the bundle.
                                getMessage().obj = friendInvitations;
                            }
                        }
                        sendMessage();
                    }

                });
    }

    public void syncNemoRequests(ThreadedHandler custHandler) {
        RestManager.getInstance().getNemoRequests(UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_SYNC_NEMO_REQUEST_LIST, 4075) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            ArrayList nemoRequests = JsonUtils.fromJson(JsonUtils.toJson(obj), TypeDefine.TYPE_NEMO_LIST.getType());
                            if (nemoRequests != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", nemoRequests);
                            }
                        }
                        sendMessage();
                    }

                });
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single
     * ContactManager, only on the first getInstance call.
     */
    private static class ContactManagerHolder {
        private static final ContactManager INSTANCE = new ContactManager();
    }

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return ContactManagerHolder.INSTANCE;
    }

    public void syncNemoCircle(ThreadedHandler custHandler, long circleId) {

        RestManager.getInstance().getCircleOfNemo(circleId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_SYNC_NEMO_CIRCLE + circleId, 4120) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            // obj holds a single NemoCircleRestData rather than a list, and is not
                            // set at all for a non-JSON reply.
                            getMessage().obj=JsonUtils.fromJson(JsonUtils.toJson(obj), NemoCircleRestData.class);
                        }
                        sendMessage();
                    }

                });
    }

    /**
     * Returns the RestManager observable without subscribing or choosing schedulers, so the caller
     * does both and handles the result.
     */
    public Observable<Object> queryContactOnline(String identifier) {
        return RestManager.getInstance().getOrganization(identifier);
    }

    /**
     * The friend's identifier travels in the body under identifier, whereas addFriend puts the id
     * in the URL. authorityRules is added only when privacy is non-null. Passing null obj and type
     * to postRequest means dispatchRequest leaves null in the message obj for a JSON reply and the
     * raw reply otherwise, with arg2 set to 4071.
     */
    public void inviteFriend(ThreadedHandler custHandler, String friendUserId, long[] nemos, NemoPrivacy privacy) {
        L.i(TAG, "RestApiAccessor, inviteFriend, friendUserId:" + friendUserId + ", nemoIds:" + JsonUtils.toJson(nemos));

        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("identifier", friendUserId);
        paramsMap.put("nemos", nemos);
        if (privacy != null) {
            paramsMap.put("authorityRules", privacy);
        }
        String inviteFriendUrl = UrlManager.getInstance().getFriendInviteUrl();
        RequestBody request = RequestBodies.create(paramsMap);

        CustomRestManager.getInstance().postRequest(custHandler, inviteFriendUrl, request, 4071, null, null);
    }

    /**
     * The message text and nemo ids go in the body and the target user goes in the URL built by
     * getFriendRequestUrl; the result reaches custHandler through dispatchRequest with arg2 set to
     * 4065.
     */
    public void addFriend(ThreadedHandler custHandler, long friendUserId, String message, long[] nemos, NemoPrivacy privacy) {
        L.i(TAG, "RestApiAccessor, addFriend, friendUserId:" + friendUserId + ", nemoIds:" + JsonUtils.toJson(nemos));

        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("message", message);
        paramsMap.put("nemos", nemos);
        if (privacy != null) {
            paramsMap.put("authorityRules", privacy);
        }
        String addFriendUrl = UrlManager.getInstance().getFriendRequestUrl(friendUserId);
        RequestBody request = RequestBodies.create(paramsMap);

        CustomRestManager.getInstance().postRequest(custHandler, addFriendUrl, request, 4065, null, null);
    }

    /**
     * There is no handler parameter: the result goes to the handler stored by setHandler, with
     * arg2 4066 set by dispatchRequest.
     */
    public void agreeFriendRequest(String friendUserId, long[] nemoIds) {
        L.i(TAG, "RestApiAccessor, agreeFriendReq, friendUserId:" + friendUserId + ", nemoIds:" + JsonUtils.toJson(nemoIds));
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("nemos", nemoIds);
        String agreeFriendReqUrl = UrlManager.getInstance().getFriendAcceptUrl(friendUserId);
        RequestBody request = RequestBodies.create(paramsMap);
        CustomRestManager.getInstance().postRequest(handler, agreeFriendReqUrl, request, 4066, null, null);
    }

    public void agreeInvite(String friendUserId) {
        L.i(TAG, "RestApiAccessor, agreeInviteReq, friendUserId:" + friendUserId);
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("nemos", null);
        // Like agreeFriendRequest this posts a map with a nemos entry, but here its value is null,
        // and the result goes to the stored handler with arg2 4073.
        String agreeInviteReqUrl = UrlManager.getInstance().getInviteContactUrl(friendUserId);
        RequestBody request = RequestBodies.create(paramsMap);
        CustomRestManager.getInstance().postRequest(handler, agreeInviteReqUrl, request, 4073, null, null);
    }

    public void removeFriend(long friendUserId) {
        L.i(TAG, "RestApiAccessor, doRemoveFriend, friendUserId:" + friendUserId);

        RestManager.getInstance().deleteFriendContact(UrlManager.getCurrentUserId(), friendUserId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, OP_REMOVE_FRIEND, 4070) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        // The reply is not parsed, so obj carries the removed friend's id back to
                        // the receiver; this happens for JSON and non-JSON replies alike.
                        getMessage().obj = friendUserId;
                        sendMessage();
                    }

                });
    }

    /**
     * Looks up a user by phone number; a JSON reply becomes a single UserProfile in obj.
     */
    public void queryUser(ThreadedHandler custHandler, String phone) {
        RestManager.getInstance().queryUsersByPhone(phone)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(custHandler, OP_QUERY_USER, 4064) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        if (isJson) {
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), UserProfile.class);
                        }
                        sendMessage();
                    }

                });
    }

    /**
     * Uploads one call entry, choosing target as follows: a callUrl that StringUtils accepts as a
     * dial number is used directly. Otherwise the stored call record with that remote URL supplies
     * its dial number. If no record is found, target falls back to callUrl itself.
     */
    public void uploadCallHistory(String callUrl, int callType) {

        Map params = new HashMap();
        params.put("callUrl", callUrl);
        params.put("callType", callType);
        DatabaseAccessor mDBAccessor = new DatabaseAccessor();
        if (StringUtils.isDialNumber(callUrl)) {
            params.put("target", callUrl);
        } else {
            // This database lookup runs synchronously on the calling thread, before the upload is
            // subscribed.
            CallRecord record = mDBAccessor.queryCallRecordByRemoteUrl(callUrl);
            if (record != null) {
                params.put("target", record.getDailNumber());
            } else {
                params.put("target", callUrl);
            }
        }

        RequestBody request = RequestBodies.create(params);
        RestManager.getInstance().updateCallHistory(UrlManager.getCurrentUserId(), request)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(OP_UPLOAD_CALL_HISTORY) {
                });
    }

    /**
     * The user's call history from the server, merged into the stored recent calls by number;
     * 5017 tells the screens that the recent calls changed.
     */
    public void syncCallHistory(ThreadedHandler custHandler) {
        RestManager.getInstance().getCallHistory(UrlManager.getCurrentUserId())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>(custHandler, OP_SYNC_CALL_HISTORY, 5017, false) {
                    @Override
                    public void onNext(Object obj, boolean isJson) {
                        super.onNext(obj, isJson);
                        // A non-JSON reply yields null here, which skips both the merge and
                        // sendMessage.
                        List<CallRecord> records = isJson ? JsonUtils.fromJsonType(JsonUtils.toJson(obj),
                                new com.google.gson.reflect.TypeToken<List<CallRecord>>() { }.getType()) : null;
                        // No message is sent when parsing produced nothing, so the 5017 notice
                        // only follows a completed merge.
                        if (records != null) {
                            DatabaseAccessor accessor = new DatabaseAccessor();
                            for (CallRecord record : records) {
                                // Records are written one at a time, in the order the server
                                // returned them.
                                accessor.createOrUpdateCallRecord(record);
                            }
                            sendMessage();
                        }
                    }
                });
    }

    /**
     * Sorts the caller's list in place by ascending clientType. For example, clientTypes 3, 1, 3,
     * 2 become 1, 2, 3, 3. Collections.sort is stable, so the two entries with 3 keep their
     * original relative order. An empty list skips the sort and ends up empty again.
     */
    public void sortByClientType(List<DepartmentsMumber> allDatas) {
        List<DepartmentsMumber> newDatas = new ArrayList<DepartmentsMumber>(allDatas);
        // 按照clientType排序
        if (newDatas.size() > 0) {
            Collections.sort(newDatas, (c1, c2) -> {
                // If reading clientType throws for either element, the pair compares as equal
                // instead of aborting the whole sort.
                try {
                    return Integer.compare(c1.getClientType(), c2.getClientType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
        }
        // Refilling the original list object makes the sorted order visible to the caller, who
        // still holds that reference.
        allDatas.clear();
        allDatas.addAll(newDatas);
    }
    public void openCreateEnterprisePage(Context context) {
        // Does nothing when no UrlBean is stored; otherwise it opens WebPageActivity on the
        // create-enterprise index URL from that bean.
        UrlBean urlBean = UserPreferences.getInstance().getUrlBean();
        if (null != urlBean) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", urlBean.getCreateEntpIndex());
            context.startActivity(intent);
        }
    }

}
