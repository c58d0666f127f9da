/*
 * Holds one shared application id, "ussdfw" unless reassigned at runtime.
 */
package com.jalrolix.ussdfw.manager;

public class AppManager {

    public static String appId = "ussdfw";
}
