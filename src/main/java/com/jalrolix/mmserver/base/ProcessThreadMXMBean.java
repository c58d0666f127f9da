/*
 * Operations JMX exposes for ProcessThreadMX: start, stop and running state.
 */
package com.jalrolix.mmserver.base;

public interface ProcessThreadMXMBean {

    void start();

    void stop() throws InterruptedException;

    boolean isRunning();
}
