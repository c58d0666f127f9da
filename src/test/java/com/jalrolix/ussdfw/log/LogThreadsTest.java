/*
 * Tests the two log processors in two modes: writing to daily files when started and stopped
 * through JMX, and writing to an in-memory H2 database when process() is called directly. In
 * database mode each call is expected to store up to ten queued records.
 */
package com.jalrolix.ussdfw.log;

import com.jalrolix.ussdfw.object.*;

import java.lang.management.ManagementFactory;
import java.nio.file.*;
import java.sql.*;
import java.text.SimpleDateFormat;
import javax.management.ObjectName;

import org.junit.Test;

import static org.junit.Assert.*;

public class LogThreadsTest {

    private static final String CFG = "test-classes/h2.cfg";

    @Test
    public void logsToDailyFilesWhenStartedOverJmx() throws Exception {
        ProcessTransLog trans = new ProcessTransLog("file", false, null, null);
        // Built only so that its MBean, named as in jmx with name=file, exists.
        new ProcessVasgwLog("file", false, null, null);
        TransactionLog t = new TransactionLog("841", "*123#", "menu");
        VasGwRecord v = new VasGwRecord("841", "REG", "0");
        ProcessTransLog.enqueue(t);
        ProcessVasgwLog.enqueue(v);
        jmx("ProcessTransLog", "start");
        jmx("ProcessVasgwLog", "start");
        Thread.sleep(1000);
        jmx("ProcessTransLog", "stop");
        jmx("ProcessVasgwLog", "stop");
        assertFalse(trans.isRunning());
        String day = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        assertTrue(Files.readAllLines(Path.of("../log/trans/translog_" + day + ".log")).contains(t.toLog()));
        assertTrue(Files.readAllLines(Path.of("../log/vasgw/vasgwlog_" + day + ".log")).contains(v.toLog()));
    }

    @Test
    public void logsToDatabaseInBatchesOfTenDroppingOverflowAndRequeuingFailedInserts() throws Exception {
        // An empty configuration path in database mode must be rejected.
        assertThrows(IllegalStateException.class, () -> new ProcessTransLog("x", true, "", "test"));
        ProcessTransLog trans = new ProcessTransLog("db", true, CFG, "test");
        for (int i = 0; i < 12; i++) {
            ProcessTransLog.enqueue(new TransactionLog("84" + i, "*123#", "menu"));
        }
        // Twelve records are queued: the first call stores ten, the second the remaining two.
        trans.process();
        assertEquals(10, count("trans_log WHERE request = '*123#' AND response = 'menu'"));
        trans.process();
        assertEquals(12, count("trans_log"));
        // The loop runs 5001 times, one more than the 5000 rows expected, so the last record must
        // be dropped without enqueue throwing.
        for (int i = 0; i <= 5000; i++) {
            ProcessVasgwLog.enqueue(new VasGwRecord("841", "REG", "0"));
        }
        // A dbId missing from the config makes the insert fail; the test expects the records taken
        // to be put back in the queue.
        new ProcessVasgwLog("bad", true, CFG, "nosuch").process();
        ProcessVasgwLog vasgw = new ProcessVasgwLog("db", true, CFG, "test");
        // 501 calls of ten each cover all 5000 queued records.
        for (int i = 0; i <= 500; i++) {
            vasgw.process();
        }
        assertEquals(5000, count("vasgw_log WHERE msisdn = '841' AND command = 'REG' AND result = '0'"));
    }

    private static void jmx(String type, String operation) throws Exception {
        ManagementFactory.getPlatformMBeanServer().invoke(
                new ObjectName("ussdfw:type=" + type + ",name=file"), operation, null, null);
    }

    /**
     * from is pasted after FROM as-is, so it may carry a WHERE clause.
     */
    private static int count(String from) throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:log");
                ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM " + from)) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
