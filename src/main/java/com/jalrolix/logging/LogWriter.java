/*
 * Appends lines to a per-day file, prefix_yyyyMMdd.log, in the directory given by the log_dir
 * property plus subDir.
 */
package com.jalrolix.logging;

import java.io.FileReader;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class LogWriter {

    private Path dir;
    private String prefix;

    public LogWriter(String cfgPath, String subDir, String prefix) throws Exception {
        Properties cfg = new Properties();
        try (FileReader in = new FileReader(cfgPath)) {
            cfg.load(in);
        }
        // The two are joined by plain concatenation, so log_dir or subDir must supply the path
        // separator.
        dir = Path.of(cfg.getProperty("log_dir") + subDir);
        this.prefix = prefix;
    }

    public synchronized void writeLn(String line) throws Exception {
        Files.createDirectories(dir);
        // The date is taken on each call, so lines after midnight land in the new day's file.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Files.writeString(dir.resolve(prefix + "_" + day + ".log"), line + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
