/*
 * Holds a request as a tree of mutable holders filled only through setters, with no getters shown:
 * RestRequest has one FidoAssertion, which groups a Credential (id and type), a ClientData, an
 * AuthenticatorData carrying one data string and a Signature carrying one key string. A caller
 * builds each part, sets it on a FidoAssertion, then sets that on the RestRequest, and any part
 * left unset stays null.
 */
package com.miveren.sdk.core.rest;

/**
 * The encrypted request envelope: the AES-encrypted JSON as authenticator data, and the AES key,
 * RSA-encrypted, as the signature key.
 */
public class RestRequest {

    private FidoAssertion FIDOAssertion;

    public void setFIDOAssertion(FidoAssertion fidoAssertion) {
        this.FIDOAssertion = fidoAssertion;
    }

    public static class FidoAssertion {
        private Credential credential;
        private ClientData clientData;
        private AuthenticatorData authenticatorData;
        private Signature signature;

        public void setCredential(Credential credential) {
            this.credential = credential;
        }

        public void setClientData(ClientData clientData) {
            this.clientData = clientData;
        }

        public void setAuthenticatorData(AuthenticatorData authenticatorData) {
            this.authenticatorData = authenticatorData;
        }

        public void setSignature(Signature signature) {
            this.signature = signature;
        }
    }

    public static class Credential {
        private String id;
        private String type;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Has no fields, so a set instance carries nothing but its presence, which still differs from
     * leaving clientData null.
     */
    public static class ClientData {
    }

    public static class AuthenticatorData {
        private String data;

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class Signature {
        private String key;

        public void setKey(String key) {
            this.key = key;
        }
    }
}
