package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import java.util.Map;

import okhttp3.j0;
import okhttp3.l0;

import retrofit2.r_2;
import retrofit2.y.a;
import retrofit2.y.b;
import retrofit2.y.f;
import retrofit2.y.h;
import retrofit2.y.k;
import retrofit2.y.o;
import retrofit2.y.p;
import retrofit2.y.s;
import retrofit2.y.t;
import retrofit2.y.u_2;
import retrofit2.y.w;
import retrofit2.y.y;

/**
 * Endpoint declarations wrapped by ContactRest. The RestVersion value differs per endpoint (V1 to
 * V6, INTERNAL_V1, CONSOLE_V1, EMPTY), and some declarations have none, so copy it from the
 * matching endpoint rather than from a neighbour.
 */
interface ContactApi {

    /**
     * Identical to fetchRawUrl except that fetchRawUrl carries RestVersion:EMPTY. The address
     * comes from the url argument.
     */
    @f
    g0<r_2<Object>> fetchUrl(@y String url);

    @f
    @k(value = "RestVersion:EMPTY")
    g0<r_2<Object>> fetchRawUrl(@y String url);

    @k({"RestVersion:V1"})
    @f("/vods/favorite/{favoriteId}/getPlayUrl")
    g0<r_2<Object>> getFavoritePlayUrl(@s("favoriteId") long favoriteId);

    @k({"RestVersion:V1"})
    @f("/vods/enterprisemeeting/thirdParty/play")
    g0<r_2<Object>> getThirdPartyPlayUrl(@t("fileUid") String fileUid);

    @k({"RestVersion:V3"})
    @o("/vods/enterprise/shareitems")
    g0<r_2<Object>> postShareItems(@a j0 body);

    @k({"RestVersion:V3"})
    @f("/vods/enterprise/current")
    g0<r_2<Object>> getCurrentEnterpriseVods();

    @k({"RestVersion:V3"})
    @f("/vods/folder/getConfigs")
    g0<r_2<Object>> getFolderConfigs();

    /**
     * The only query parameter is literally named "t". ContactRest.e(String) passes its argument
     * straight through.
     */
    @k({"RestVersion:V3"})
    @f("/vods/folder/user/entrance")
    g0<r_2<Object>> getUserFolderEntrance(@t("t") String t);

    /**
     * nemoIds is a single String, so joining several ids is left to the caller.
     */
    @k({"RestVersion:V3"})
    @f("/vods/folder/fileCount")
    g0<r_2<Object>> getFolderFileCount(@t("nemoIds") String nemoIds);

    @k({"RestVersion:V3"})
    @f("/crm/voucher/user/{userId}/voucherUser/check")
    g0<r_2<Object>> checkVoucherUser(@s("userId") long userId);

    @k({"RestVersion:V3"})
    @f("/crm/user/{userId}/distributorUser/check")
    g0<r_2<Object>> checkDistributorUser(@s("userId") long userId);

    @k({"RestVersion:V3"})
    @f("/crm/user/{userId}/entrance/list")
    g0<r_2<Object>> getUserEntranceList(@s("userId") long userId);

    @k({"RestVersion:V3"})
    @f("/crm/enterprise/{enterpriseId}/attributive")
    g0<r_2<Object>> getEnterpriseAttributive(@s("enterpriseId") String enterpriseId);

    @k({"RestVersion:V3"})
    @o("/vods/enterprise/sharecenter/{enterpriseId}/query")
    g0<r_2<Object>> queryShareCenter(@s("enterpriseId") String enterpriseId, @a j0 body);

    @k({"RestVersion:V3"})
    @p("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    g0<r_2<Object>> updateSharedItem(@s("shareItemId") String shareItemId, @a j0 body);

    @k({"RestVersion:V3"})
    @b("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    g0<r_2<Object>> deleteSharedItem(@s("shareItemId") String shareItemId);

    @k({"RestVersion:V2"})
    @f("/en/mobile/displayEnterpriseResource")
    g0<r_2<Object>> getDisplayEnterpriseResource(@t("enterpriseId") String enterpriseId);

    /**
     * Same parameters as getDistributorTrainingData. ContactRest maps this one to b(int, int) and
     * the distributor one to a(int, int), so swapping the overloads swaps the data set.
     */
    @k({"RestVersion:V3"})
    @f("/crm/training/native/data/manual")
    g0<r_2<Object>> getManualTrainingData(@t("pageIndex") int pageIndex, @t("pageSize") int pageSize);

    @k({"RestVersion:V3"})
    @f("/crm/training/native/data/distributor")
    g0<r_2<Object>> getDistributorTrainingData(@t("pageIndex") int pageIndex, @t("pageSize") int pageSize);

    @k({"RestVersion:V1"})
    @f("/crm/operation/native/banner/list")
    g0<r_2<Object>> getBannerList();

    @k({"RestVersion:V3"})
    @f("/crm/training/dataCount")
    g0<r_2<Object>> getTrainingDataCount(@t("manualVersion") int manualVersion, @t("distributorVersion") int distributorVersion);

    @k({"RestVersion:V1"})
    @f("/company/list")
    g0<r_2<Object>> searchCompanies(@t("keyword") String keyword);

    @k({"RestVersion:INTERNAL_V1"})
    @f("/bill/enterprise/{enterpriseId}/resource/has-pay")
    g0<r_2<Object>> hasPaidResource(@s("enterpriseId") String enterpriseId);

    @k({"RestVersion:V3"})
    @o("/en/client/users")
    g0<r_2<Object>> postClientUsers();

    /**
     * Spelled out with method = "DELETE" and hasBody = true because this DELETE sends the j0 body.
     */
    @k({"RestVersion:V3"})
    @h(hasBody = true, method = "DELETE", path = "/en/client/admin/users")
    g0<r_2<Object>> deleteAdminUsers(@a j0 body);

    /**
     * Every /exbuffet declaration from here through postExternalEnterprise carries CONSOLE_V1.
     */
    @k({"RestVersion:CONSOLE_V1"})
    @f("/exbuffet/soft/enterpriseInfo")
    g0<r_2<Object>> getSoftEnterpriseInfo();

    @k({"RestVersion:CONSOLE_V1"})
    @f("/exbuffet/enterprise/inProtectList")
    g0<r_2<Object>> getInProtectList(@t("enterpriseId") String enterpriseId);

    @k({"RestVersion:CONSOLE_V1"})
    @o("/exbuffet/enterprise/shortName")
    g0<r_2<Object>> postEnterpriseShortName(@a j0 body);

    @k({"RestVersion:CONSOLE_V1"})
    @o("/exbuffet/enterprise/formalName")
    g0<r_2<Object>> postEnterpriseFormalName(@a j0 body);

    @k({"RestVersion:CONSOLE_V1"})
    @f("/exbuffet/enterprise/merge/privilege")
    g0<r_2<Object>> getMergePrivilege();

    @k({"RestVersion:CONSOLE_V1"})
    @o("/exbuffet/applyToJoin")
    g0<r_2<Object>> postApplyToJoin(@a j0 body);

    @k({"RestVersion:CONSOLE_V1"})
    @o("/exbuffet/enterprise/cancellation")
    g0<r_2<Object>> postEnterpriseCancellation(@a j0 body);

    @k({"RestVersion:CONSOLE_V1"})
    @o("/exbuffet/externalEnterprise")
    g0<r_2<Object>> postExternalEnterprise(@a j0 body);

    /**
     * Has no RestVersion entry. type is sent with encoded = true, and ContactRest always passes 1.
     */
    @o("/buffet/contacts3")
    g0<r_2<Object>> postBuffetContacts(@t(value = "type", encoded = true) int type, @a j0 body);

    @f("/contact/client/enterpriseVersionInc")
    @k({"RestVersion:V4"})
    g0<r_2<Object>> getEnterpriseVersionIncrement(@t(value = "ruleVersion", encoded = true) int ruleVersion, @t(value = "version", encoded = true) int version, @t(value = "enterpriseId", encoded = true) String enterpriseId);

    @f("/contact/client/contact")
    @k({"RestVersion:V5"})
    @w
    g0<r_2<l0>> downloadContacts(@t(value = "version", encoded = true) int version, @t(value = "enterpriseId", encoded = true) String enterpriseId);

    /**
     * ruleVersion is a String here but an int in getEnterpriseVersionIncrement.
     */
    @f("/contact/client/enterpriseRules")
    @k({"RestVersion:V3"})
    g0<r_2<Object>> getEnterpriseRules(@t(value = "ruleVersion", encoded = true) String ruleVersion);

    /**
     * page and size come last here and in the two declarations below. ContactRest passes its
     * arguments to all three in that same order.
     */
    @f("/contact/getAllLimitByEnterpriseId")
    @k({"RestVersion:V3"})
    g0<r_2<Object>> getAllContactsByEnterprise(@t("param") String param, @t("page") int page, @t("size") int size);

    @f("/contact/departments")
    @k({"RestVersion:V3"})
    g0<r_2<Object>> getDepartments();

    @f("/contact/getMemberByDepartmentId")
    @k({"RestVersion:V3"})
    g0<r_2<Object>> getMembersByDepartment(@t("departmentId") int departmentId, @t("page") int page, @t("size") int size);

    @f("/contact/getByGroup")
    @k({"RestVersion:V3"})
    g0<r_2<Object>> getContactsByGroup(@t("groupId") String groupId, @t("page") int page, @t("size") int size);

    @o("/verificationCode")
    g0<r_2<Object>> postVerificationCode(@t("action") String action, @t("channel") String channel, @a j0 body);

    @p("/user/{enterpriseId}/join?")
    g0<r_2<Object>> postJoinEnterprise(@s("enterpriseId") String enterpriseId, @a j0 body);

    @o("/user/{enterpriseId}/join")
    g0<r_2<Object>> updateEnterpriseJoin(@s("enterpriseId") String enterpriseId, @a j0 body);

    @f("/contact/loadUserInfo")
    @k({"RestVersion:V3"})
    g0<r_2<Object>> loadUserInfo();

    @f("/contact/load/enterpriseType")
    @k({"RestVersion:V6"})
    g0<r_2<Object>> loadEnterpriseType();

    @p("/pivotor/users/{userId}/phone")
    g0<r_2<Object>> updatePivotorPhone(@s("userId") long userId, @a j0 body);

    @b("/friend/{userId}/contacts/{friendId}")
    g0<r_2<Object>> deleteFriendContact(@s("userId") long userId, @s("friendId") long friendId);

    /**
     * Same declaration as updateCallHistory. ContactRest.a(long, String, int) sends a body it
     * builds through this one, while b(long, j0) sends the caller's body through
     * updateCallHistory.
     */
    @p("/user/{userId}/callhistory")
    g0<r_2<Object>> updateCallHistoryRecord(@s("userId") long userId, @a j0 body);

    @p("/user/{userId}/callhistory")
    g0<r_2<Object>> updateCallHistory(@s("userId") long userId, @a j0 body);

    @f("/users/query")
    g0<r_2<Object>> queryUsersByPhone(@t("phone") String phone);

    @f("/users/{userId}/buddyList")
    g0<r_2<Object>> getBuddyList(@s("userId") long userId, @t(value = "state",encoded = true) String state);

    @f("/friendInvite/{userid}")
    g0<r_2<Object>> getFriendInvite(@s("userid") long userId, @t(value = "state", encoded = true) String state);

    @f("/users/{userId}/friendreq")
    g0<r_2<Object>> getFriendRequests(@s("userId") long userId);

    /**
     * friendUserId is a String path value while userId is a long. ContactRest always passes
     * "invitation" as methodBy.
     */
    @o("/friend/{userId}/contacts/{friendUserId}")
    g0<r_2<Object>> addFriendContact(@s("userId") long userId, @s("friendUserId") String friendUserId, @t(value = "methodBy",encoded = true) String methodBy, @a j0 body);

    @f("/circleofnemo/{nemoId}")
    g0<r_2<Object>> getCircleOfNemo(@s("nemoId") long nemoId);

    @f("/nemoreq/{userId}")
    g0<r_2<Object>> getNemoRequests(@s("userId") long userId);

    @f("/user/{userId}/nemos")
    g0<r_2<Object>> getUserNemos(@s("userId") long userId, @t(value = "privilege",encoded = true) int privilege);

    /**
     * The extra query values come from the map, with encoded = true. ContactRest leaves deviceType
     * out of the map when it is null.
     */
    @f("/users/{userid}/bindDevice")
    g0<r_2<Object>> bindDevice(@s("userid") long userId, @u_2(encoded = true) Map<String, String> params);

    @f("/mobile/resPreview")
    @k({"RestVersion:INTERNAL_V1"})
    g0<r_2<Object>> getResourcePreview(@t("enterpriseId") String enterpriseId);

    /**
     * number is passed with encoded = true, unlike phone in queryUsersByPhone.
     */
    @f("/presence/query")
    g0<r_2<Object>> queryPresence(@t(value = "number",encoded = true) String number);
}
