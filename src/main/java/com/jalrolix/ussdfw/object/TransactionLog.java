/*
 * Holds one subscriber number with its request and response text. DbProcessorFW reads the getters
 * into trans_log columns, and toLog gives the pipe-joined line used for file logs.
 */
package com.jalrolix.ussdfw.object;

import java.sql.Timestamp;

public class TransactionLog {

    /**
     * Stamped at construction, so queued records keep their creation time.
     */
    private Timestamp time = new Timestamp(System.currentTimeMillis());
    private String msisdn;
    private String request;
    private String response;

    public TransactionLog(String msisdn, String request, String response) {
        this.msisdn = msisdn;
        this.request = request;
        this.response = response;
    }

    public Timestamp getTime() {
        return time;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public String toLog() {
        return time + "|" + msisdn + "|" + request + "|" + response;
    }
}
