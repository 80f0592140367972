/*
 * Keeps cross-screen flags in public static fields, so every screen reads and writes the same
 * values in memory; nothing is saved, and each field starts again from its initializer when the
 * process restarts.
 */
package com.cyralin.youga.marrysecretary.util;

/** State shared by the screens while the app runs. */
public class AppSettings {

	/** 2 once a message has been opened. */
	public static int messageMode = 0;
	/** 1 when a push message arrived, 2 when a notification was opened. */
	public static int pushState = 0;
	/** The city whose coupons are shown. */
	public static String currentCity = null;
	/** "1" once the first, second, third evaluation has been given, else "0". */
	public static String serviceState1 = "0";
	public static String serviceState2 = "0";
	public static String serviceState3 = "0";
	/** The evaluation status of the current order: "0" pending, "1" done, "2" not yet possible. */
	public static String firstStepEvaluation = "2";
	public static String secondStepEvaluation = "2";
	public static String thirdStepEvaluation = "2";
}
