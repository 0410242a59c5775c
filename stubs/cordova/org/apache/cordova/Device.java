package org.apache.cordova;

/**
 * Stand-in for the Cordova 2.x device plugin: only the version of the Cordova host, which the
 * device info reports.
 */
public class Device {
	public static String cordovaVersion = "2.0.0";
}
