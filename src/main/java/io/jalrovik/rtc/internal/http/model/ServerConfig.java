/*
 * Carries a server configuration: a numeric id, many service and page addresses as strings, and a
 * list of connection-test entries, each with plain getters and setters and no validation. Nested
 * types describe those tests. ConnectionTest holds an address, a timeout, an index and a Test with
 * one result string, and defines five status strings. TestCommit holds an addr, reason and result
 * triple, and ResultCommit holds a numbered, typed list of such triples. No method here does more
 * than store or print its fields.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ServerConfig {

    /**
     * The fields from here down to nemoNumberHelpUrl start as null, and id as 0, until set.
     */
    private String accessServer;
    private String albumServerClearPrefix;
    private String appDownload;
    private ArrayList<ConnectionTest> connectionTest;
    private String faq;
    private String featurenemo;

    private long id;
    private String imageUpload;
    private String ipeiban;
    private String liveCustomerService;
    private String logServer;
    private String matrixApplicationServer;
    private String nemoConfigHelpPageUrl;
    private String nemoConfigPageUrl;
    private String newFetaure;
    private String officialSite;
    private String opennemos;
    private String pstnOutNumbers;
    private String bbs;
    private String serviceLine;
    private String shopping;
    private String stunserver;
    private String vodBrokerHost;
    private String vodPub;
    private String vodUpload;
    private String cloudMeetingRoom;
    private String nemoNumberHelpUrl;
    /**
     * From tos down, the strings start as empty strings, so their getters return "" rather than
     * null when never set. A setter can still store null.
     */
    private String tos = "";

    private String sharingServerUrl = "";
    private String liveEntryUrl = "";

    private String appInviteMeetingUrl = "";
    private String appShareCenterUrl = "";
    private String webServerUrl = "";
    private String conferenceControlUrl = "";
    private String meetingControlMemebersUrl = "";

    public String getAccessServer() {
        return accessServer;
    }

    public String getAlbumServerClearPrefix() {
        return albumServerClearPrefix;
    }

    public String getAppDownload() {
        return appDownload;
    }

    public String getAppInviteMeetingUrl() {
        return appInviteMeetingUrl;
    }

    public String getAppShareCenterUrl() {
        return appShareCenterUrl;
    }

    public String getBbs() {
        return bbs;
    }

    public String getCloudMeetingRoom() {
        return cloudMeetingRoom;
    }

    public String getConferenceControlUrl() {
        return conferenceControlUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object and by its toString. It is null when never set.
     */
    public ArrayList<ConnectionTest> getConnectionTest() {
        return connectionTest;
    }

    public String getFaq() {
        return faq;
    }

    public String getFeaturenemo() {
        return featurenemo;
    }

    public long getId() {
        return id;
    }

    public String getImageUpload() {
        return imageUpload;
    }

    public String getIpeiban() {
        return ipeiban;
    }

    public String getLiveCustomerService() {
        return liveCustomerService;
    }

    public String getLiveEntryUrl() {
        return liveEntryUrl;
    }

    public String getLogServer() {
        return logServer;
    }

    public String getMatrixApplicationServer() {
        return matrixApplicationServer;
    }

    public String getMeetingControlMemebersUrl() {
        return meetingControlMemebersUrl;
    }

    public String getNemoConfigHelpPageUrl() {
        return nemoConfigHelpPageUrl;
    }

    public String getNemoConfigPageUrl() {
        return nemoConfigPageUrl;
    }

    public String getNemoNumberHelpUrl() {
        return nemoNumberHelpUrl;
    }

    public String getNewFetaure() {
        return newFetaure;
    }

    public String getOfficialSite() {
        return officialSite;
    }

    public String getOpennemos() {
        return opennemos;
    }

    public String getPstnOutNumbers() {
        return pstnOutNumbers;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public String getSharingServerUrl() {
        return sharingServerUrl;
    }

    public String getShopping() {
        return shopping;
    }

    public String getStunserver() {
        return stunserver;
    }

    public String getTos() {
        return tos;
    }

    public String getVodBrokerHost() {
        return vodBrokerHost;
    }

    public String getVodPub() {
        return vodPub;
    }

    public String getVodUpload() {
        return vodUpload;
    }

    public String getWebServerUrl() {
        return webServerUrl;
    }

    public void setAccessServer(String accessServer) {
        this.accessServer = accessServer;
    }

    public void setAlbumServerClearPrefix(String albumServerClearPrefix) {
        this.albumServerClearPrefix = albumServerClearPrefix;
    }

    public void setAppDownload(String appDownload) {
        this.appDownload = appDownload;
    }

    public void setAppInviteMeetingUrl(String appInviteMeetingUrl) {
        this.appInviteMeetingUrl = appInviteMeetingUrl;
    }

    public void setAppShareCenterUrl(String appShareCenterUrl) {
        this.appShareCenterUrl = appShareCenterUrl;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public void setCloudMeetingRoom(String cloudMeetingRoom) {
        this.cloudMeetingRoom = cloudMeetingRoom;
    }

    public void setConferenceControlUrl(String conferenceControlUrl) {
        this.conferenceControlUrl = conferenceControlUrl;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setConnectionTest(ArrayList<ConnectionTest> connectionTest) {
        this.connectionTest = connectionTest;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setFeaturenemo(String featurenemo) {
        this.featurenemo = featurenemo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUpload(String imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void setIpeiban(String ipeiban) {
        this.ipeiban = ipeiban;
    }

    public void setLiveCustomerService(String liveCustomerService) {
        this.liveCustomerService = liveCustomerService;
    }

    public void setLiveEntryUrl(String liveEntryUrl) {
        this.liveEntryUrl = liveEntryUrl;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public void setMatrixApplicationServer(String matrixApplicationServer) {
        this.matrixApplicationServer = matrixApplicationServer;
    }

    public void setMeetingControlMemebersUrl(String meetingControlMemebersUrl) {
        this.meetingControlMemebersUrl = meetingControlMemebersUrl;
    }

    public void setNemoConfigHelpPageUrl(String nemoConfigHelpPageUrl) {
        this.nemoConfigHelpPageUrl = nemoConfigHelpPageUrl;
    }

    public void setNemoConfigPageUrl(String nemoConfigPageUrl) {
        this.nemoConfigPageUrl = nemoConfigPageUrl;
    }

    public void setNemoNumberHelpUrl(String nemoNumberHelpUrl) {
        this.nemoNumberHelpUrl = nemoNumberHelpUrl;
    }

    public void setNewFetaure(String newFetaure) {
        this.newFetaure = newFetaure;
    }

    public void setOfficialSite(String officialSite) {
        this.officialSite = officialSite;
    }

    public void setOpennemos(String opennemos) {
        this.opennemos = opennemos;
    }

    public void setPstnOutNumbers(String pstnOutNumbers) {
        this.pstnOutNumbers = pstnOutNumbers;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public void setSharingServerUrl(String sharingServerUrl) {
        this.sharingServerUrl = sharingServerUrl;
    }

    public void setShopping(String shopping) {
        this.shopping = shopping;
    }

    public void setStunserver(String stunserver) {
        this.stunserver = stunserver;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public void setVodBrokerHost(String vodBrokerHost) {
        this.vodBrokerHost = vodBrokerHost;
    }

    public void setVodPub(String vodPub) {
        this.vodPub = vodPub;
    }

    public void setVodUpload(String vodUpload) {
        this.vodUpload = vodUpload;
    }

    public void setWebServerUrl(String webServerUrl) {
        this.webServerUrl = webServerUrl;
    }

    /**
     * Lists fields in its own order rather than declaration order and covers every field except
     * matrixApplicationServer. Null strings print as 'null' inside quotes. connectionTest prints
     * through ArrayList.toString, which calls ConnectionTest.toString on each entry.
     */
    @Override
    public String toString() {
        return "ServerConfig{" +
                "id=" + id +
                ", serviceLine='" + serviceLine + '\'' +
                ", vodBrokerHost='" + vodBrokerHost + '\'' +
                ", vodPub='" + vodPub + '\'' +
                ", vodUpload='" + vodUpload + '\'' +
                ", logServer='" + logServer + '\'' +
                ", appDownload='" + appDownload + '\'' +
                ", officialSite='" + officialSite + '\'' +
                ", bbs='" + bbs + '\'' +
                ", faq='" + faq + '\'' +
                ", newFetaure='" + newFetaure + '\'' +
                ", shopping='" + shopping + '\'' +
                ", accessServer='" + accessServer + '\'' +
                ", ipeiban='" + ipeiban + '\'' +
                ", opennemos='" + opennemos + '\'' +
                ", imageUpload='" + imageUpload + '\'' +
                ", albumServerClearPrefix='" + albumServerClearPrefix + '\'' +
                ", nemoConfigPageUrl='" + nemoConfigPageUrl + '\'' +
                ", nemoConfigHelpPageUrl='" + nemoConfigHelpPageUrl + '\'' +
                ", featurenemo='" + featurenemo + '\'' +
                ", pstnOutNumbers='" + pstnOutNumbers + '\'' +
                ", liveCustomerService='" + liveCustomerService + '\'' +
                ", stunserver='" + stunserver + '\'' +
                ", cloudMeetingRoom='" + cloudMeetingRoom + '\'' +
                ", nemoNumberHelpUrl='" + nemoNumberHelpUrl + '\'' +
                ", tos='" + tos + '\'' +
                ", sharingServerUrl='" + sharingServerUrl + '\'' +
                ", liveEntryUrl='" + liveEntryUrl + '\'' +
                ", appInviteMeetingUrl='" + appInviteMeetingUrl + '\'' +
                ", appShareCenterUrl='" + appShareCenterUrl + '\'' +
                ", webServerUrl='" + webServerUrl + '\'' +
                ", conferenceControlUrl='" + conferenceControlUrl + '\'' +
                ", meetingControlMemebersUrl='" + meetingControlMemebersUrl + '\'' +
                ", connectionTest=" + connectionTest +
                '}';
    }

    @Keep
    public static class TestCommit {
        private String addr;
        private String reason;
        private String result;

        public String getAddr() {
            return addr;
        }

        public String getReason() {
            return reason;
        }

        public String getResult() {
            return result;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    @Keep
    public static class ResultCommit {
        private int sequence;
        /**
         * type starts at 1 and sequence at 0 when not set; test stays null until setTest.
         */
        private int type = 1;
        private ArrayList<TestCommit> test;

        public int getSequence() {
            return sequence;
        }

        /**
         * Returns the stored list reference, the same one passed to setTest.
         */
        public ArrayList<TestCommit> getTest() {
            return test;
        }

        public int getType() {
            return type;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setTest(ArrayList<TestCommit> test) {
            this.test = test;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    @Keep
    public static class ConnectionTest {
        /**
         * The values are not always the constant names: SUCCESS is "OK" and FAIL is "FAILURE". A
         * received string must therefore be compared with the constant's value, not with its name.
         */
        public static final String FAIL = "FAILURE";
        public static final String SUCCESS = "OK";
        public static final String TIMEOUT = "TIMEOUT";
        public static final String UNPARSABLE_RESPONSE = "UNPARSABLE_RESPONSE";
        public static final String UNREACHABLE = "UNREACHABLE";
        private String addr;
        private int timeout;
        private Test test;
        /**
         * Stored and exposed through getIndex and setIndex, but not printed by toString.
         */
        private int index;

        public String getAddr() {
            return addr;
        }

        public int getIndex() {
            return index;
        }

        public Test getTest() {
            return test;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
        public void setIndex(int index) {
            this.index = index;
        }

        public void setTest(Test test) {
            this.test = test;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public String toString() {
            return "ConnectionTest{" +
                    "addr='" + addr + '\'' +
                    ", timeout=" + timeout +
                    ", test='" + test + '\'' +
                    '}';
        }

        @Keep
        public static class Test {
            private String result;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            @Override
            public String toString() {
                return "Test{" +
                        "result='" + result + '\'' +
                        '}';
            }
        }
    }
}
