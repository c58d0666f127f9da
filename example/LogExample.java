/*
 * Starts a transaction-log and a VAS-gateway-log processor, queues one record to each through
 * their static enqueue methods, waits, then stops both.
 */
import com.jalrolix.ussdfw.log.*;
import com.jalrolix.ussdfw.object.*;

public class LogExample {

    public static void main(String[] args) throws Exception {
        // The flag is true only when the first argument is exactly "db".
        boolean db = args.length > 0 && args[0].equals("db");
        ProcessTransLog trans = new ProcessTransLog("example", db, "../etc/database.cfg", "ussdfw");
        ProcessVasgwLog vasgw = new ProcessVasgwLog("example", db, "../etc/database.cfg", "ussdfw");
        trans.start();
        vasgw.start();
        ProcessTransLog.enqueue(new TransactionLog("84901234567", "*123#", "1. Balance"));
        ProcessVasgwLog.enqueue(new VasGwRecord("84901234567", "REG", "0"));
        Thread.sleep(2000);
        trans.stop();
        vasgw.stop();
    }
}
