/*
 * Holds the chosen order's fields in public statics so screens share them without passing them
 * along; each stays until overwritten or until the process ends.
 */
package com.cyralin.youga.marrysecretary.util;

/** The order chosen in the order list, shown by the order tab and its screens. */
public class OrderExtras {

	public static String title;
	public static int shopId;
	public static int orderId;
	public static String actId;
	public static String orderKey;
	public static String photoDateStatus;
	public static String cameraStatus;
	public static String dressDateStatus;
	public static String selectPhotoDateStatus;
	public static String getPhotoDateStatus;
	public static String taskNum;
}
