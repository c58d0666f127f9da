/*
 * Drains a queue of TransactionLog records that every instance shares, either inserting them into
 * a database in batches or writing them one per line to a transaction log file. Producers call the
 * static enqueue from any thread. Each process call takes records off the queue. On failure it
 * puts them back through enqueue and pauses one second before returning.
 */
package com.jalrolix.ussdfw.log;

import com.jalrolix.logging.LogWriter;
import com.jalrolix.mmserver.base.ProcessThreadMX;
import com.jalrolix.ussdfw.database.DbProcessorFW;
import com.jalrolix.ussdfw.manager.AppManager;
import com.jalrolix.ussdfw.object.TransactionLog;

import java.util.ArrayList;
import java.util.List;

import utils.BlockQueue;

public class ProcessTransLog extends ProcessThreadMX {

    private static BlockQueue queue = new BlockQueue(0, 5000);
    private boolean logToDb;
    private static LogWriter logTransWriter;
    private String dbId;
    private DbProcessorFW dbProcessor;

    public ProcessTransLog(String name, boolean logToDb, String dbPath, String dbId) {
        super(name);
        try {
            this.logToDb = logToDb;
            this.dbId = dbId;
            // The mode is fixed here: database mode builds a DbProcessorFW for this instance,
            // while file mode assigns the static writer that all instances share.
            if (logToDb) {
                dbProcessor = new DbProcessorFW(logger, dbPath);
            } else {
                logTransWriter = new LogWriter("../etc/log_writer.cfg", "/trans", "translog");
            }
            registerAgent(AppManager.appId + ":type=ProcessTransLog,name=" + name);
        } catch (Exception ex) {
            logger.error("ERROR when init ProcessTransLog", ex);
            // Init failures are rethrown unchecked, so no half-built instance is returned to the
            // caller.
            throw new IllegalStateException(ex);
        }
    }

    public static synchronized void enqueue(TransactionLog transLog) {
        try {
            queue.enqueue(transLog);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void process() {
        if (!queue.isEmpty()) {
            List<TransactionLog> listTransLog = new ArrayList<TransactionLog>();
            try {
                if (logToDb) {
                    // With 25 records queued, three successive calls insert batches of 10, 10 and
                    // 5.
                    for (int i = 0; i < 10; i++) { //moi lan lay 10 ban ghi
                        if (queue.isEmpty()) {
                            break;
                        } else {
                            listTransLog.add((TransactionLog) queue.dequeue());
                        }
                    }
                    dbProcessor.insertTransLog(listTransLog, dbId);
                } else {
                    TransactionLog transLog = (TransactionLog) queue.dequeue();
                    // The record joins the list before it is written, so a failed write still gets
                    // it requeued by the catch block.
                    listTransLog.add(transLog);
                    logTransWriter.writeLn(transLog.toLog());
                }
            } catch (Exception ex) {
                logger.error("error when process trans log", ex);
                listTransLog.removeIf(log -> log == null);
                listTransLog.forEach(ProcessTransLog::enqueue);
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
