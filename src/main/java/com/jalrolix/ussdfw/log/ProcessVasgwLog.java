/*
 * Drains a queue of VasGwRecord entries that every instance shares, either inserting them into a
 * database in groups of up to ten or appending each as a line to a vasgw log file. Any thread may
 * hand records in through the static synchronized enqueue. Each process call removes records and
 * stores them. If storing fails, the removed records go back through enqueue and the thread parks
 * for one second.
 */
package com.jalrolix.ussdfw.log;

import com.jalrolix.logging.LogWriter;
import com.jalrolix.mmserver.base.ProcessThreadMX;
import com.jalrolix.ussdfw.database.DbProcessorFW;
import com.jalrolix.ussdfw.manager.AppManager;
import com.jalrolix.ussdfw.object.VasGwRecord;

import java.util.ArrayList;
import java.util.List;

import utils.BlockQueue;

public class ProcessVasgwLog extends ProcessThreadMX {

    private static BlockQueue queue = new BlockQueue(0, 5000);
    private boolean logToDb;
    private static LogWriter logVasGwWriter;
    private String dbId;
    private DbProcessorFW dbProcessor;

    public ProcessVasgwLog(String name, boolean logToDb, String dbPath, String dbId) {
        super(name);
        try {
            this.logToDb = logToDb;
            this.dbId = dbId;
            // Only one of dbProcessor and logVasGwWriter is created, matching the logToDb flag
            // that process later branches on.
            if (logToDb) {
                dbProcessor = new DbProcessorFW(logger, dbPath);
            } else {
                logVasGwWriter = new LogWriter("../etc/log_writer.cfg", "/vasgw", "vasgwlog");
            }
            registerAgent(AppManager.appId + ":type=ProcessVasgwLog,name=" + name);
        } catch (Exception ex) {
            logger.error("ERROR when init processLog", ex);
            // Wrapping the cause in IllegalStateException makes a failed database or writer setup
            // abort construction.
            throw new IllegalStateException(ex);
        }
    }

    public static synchronized void enqueue(VasGwRecord vasgw) {
        try {
            queue.enqueue(vasgw);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void process() {
        if (!queue.isEmpty()) {
            List<VasGwRecord> listVasgw = new ArrayList<VasGwRecord>();
            try {
                if (logToDb) {
                    // The loop stops early when the queue empties, so a batch holds between 1 and
                    // 10 records, for example 3 when only 3 are waiting.
                    for (int i = 0; i < 10; i++) { //moi lan lay 10 ban ghi
                        if (queue.isEmpty()) {
                            break;
                        } else {
                            listVasgw.add((VasGwRecord) queue.dequeue());
                        }
                    }
                    dbProcessor.insertVasGwLog(listVasgw, dbId);
                } else {
                    VasGwRecord vasgw = (VasGwRecord) queue.dequeue();
                    // Adding the record before writing it lets the catch block requeue it if
                    // writeLn throws.
                    listVasgw.add(vasgw);
                    logVasGwWriter.writeLn(vasgw.toLog());
                }
            } catch (Exception ex) {
                logger.error("error when process vasgw log", ex);
                listVasgw.removeIf(log -> log == null);
                listVasgw.forEach(ProcessVasgwLog::enqueue);
                // The one-second pause keeps a failing database or writer from being retried in a
                // tight loop.
                java.util.concurrent.locks.LockSupport.parkNanos(1000000000L);
            }
        } else {
            try {
                logger.debug("Khong co du lieu, sleep: 1s");
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
        }
    }
}
