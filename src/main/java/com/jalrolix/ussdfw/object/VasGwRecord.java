/*
 * Holds one subscriber number with a gateway command and its result. DbProcessorFW reads the
 * getters into vasgw_log columns, and toLog gives the pipe-joined file line.
 */
package com.jalrolix.ussdfw.object;

import java.sql.Timestamp;

public class VasGwRecord {

    private Timestamp time = new Timestamp(System.currentTimeMillis());
    private String msisdn;
    private String command;
    private String result;

    public VasGwRecord(String msisdn, String command, String result) {
        this.msisdn = msisdn;
        this.command = command;
        this.result = result;
    }

    public Timestamp getTime() {
        return time;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getCommand() {
        return command;
    }

    public String getResult() {
        return result;
    }

    public String toLog() {
        // For example ("841", "REG", "0") gives "<timestamp>|841|REG|0"; null fields print as
        // "null".
        return time + "|" + msisdn + "|" + command + "|" + result;
    }
}
