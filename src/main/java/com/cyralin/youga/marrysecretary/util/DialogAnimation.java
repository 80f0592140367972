/*
 * Names the entry animations; Action.startAnimation acts only on Shake.
 */
package com.cyralin.youga.marrysecretary.util;

/** How the tip dialog enters. */
public enum DialogAnimation {
	Shake
}
