/*
 * Base for a worker whose own thread calls the subclass's process() over and over while a running
 * flag is set; registerAgent exposes start, stop and isRunning through the platform JMX server.
 */
package com.jalrolix.mmserver.base;

import java.lang.management.ManagementFactory;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProcessThreadMX implements ProcessThreadMXMBean {

    protected Logger logger;
    /**
     * Volatile so the worker loop sees the false written by stop.
     */
    private volatile boolean running;
    private Thread thread;

    public ProcessThreadMX(String name) {
        logger = LoggerFactory.getLogger(getClass().getName() + "." + name);
    }

    protected abstract void process();

    public void registerAgent(String objectName) throws Exception {
        ManagementFactory.getPlatformMBeanServer().registerMBean(this, new ObjectName(objectName));
    }

    public synchronized void start() {
        if (!running) {
            running = true;
            thread = new Thread(() -> {
                while (running) {
                    process();
                }
            });
            thread.start();
        }
    }

    public synchronized void stop() throws InterruptedException {
        running = false;
        if (thread != null) {
            // Waits for the process() call in progress to return.
            thread.join();
        }
    }

    public boolean isRunning() {
        return running;
    }
}
