/*
 * Writes lists of transaction and VAS-gateway records into the trans_log and vasgw_log tables, in
 * one JDBC batch per call. The properties file is read once. Each call then looks up dbId.url,
 * dbId.user and dbId.password, so one file can describe several databases, and it opens and closes
 * its own connection.
 */
package com.jalrolix.ussdfw.database;

import com.jalrolix.ussdfw.object.TransactionLog;
import com.jalrolix.ussdfw.object.VasGwRecord;

import java.io.FileReader;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;

public class DbProcessorFW {

    private Properties config = new Properties();

    public DbProcessorFW(Logger logger, String dbPath) throws Exception {
        try (FileReader in = new FileReader(dbPath)) {
            config.load(in);
        }
    }

    public void insertTransLog(List<TransactionLog> listTransLog, String dbId) throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (TransactionLog log : listTransLog) {
            // Array order must match the column list in the SQL below, since insert binds by
            // position.
            rows.add(new Object[]{log.getTime(), log.getMsisdn(), log.getRequest(), log.getResponse()});
        }
        insert("INSERT INTO trans_log (log_time, msisdn, request, response) VALUES (?,?,?,?)", rows, dbId);
    }

    public void insertVasGwLog(List<VasGwRecord> listVasgw, String dbId) throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (VasGwRecord log : listVasgw) {
            rows.add(new Object[]{log.getTime(), log.getMsisdn(), log.getCommand(), log.getResult()});
        }
        insert("INSERT INTO vasgw_log (log_time, msisdn, command, result) VALUES (?,?,?,?)", rows, dbId);
    }

    private void insert(String sql, List<Object[]> rows, String dbId) throws SQLException {
        // An unknown dbId gives a null URL, which makes getConnection throw SQLException to the
        // caller.
        try (Connection conn = DriverManager.getConnection(config.getProperty(dbId + ".url"),
                config.getProperty(dbId + ".user"), config.getProperty(dbId + ".password"));
                PreparedStatement ps = conn.prepareStatement(sql)) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    // JDBC parameters count from 1, so element i binds to placeholder i+1.
                    ps.setObject(i + 1, row[i]);
                }
                ps.addBatch();
            }
            ps.executeBatch();
        }
    }
}
