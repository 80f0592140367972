/*
 * Declares an empty final class with no members or behaviour.
 */
package com.cyralin.youga.marrysecretary;

public final class Utils{
}
