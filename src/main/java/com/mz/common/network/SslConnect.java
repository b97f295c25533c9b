/*
 * Holds a public, mutable static array of host names, declared empty here.
 */
package com.mz.common.network;

public class SslConnect {
	public static String[] MZHOSTNAME = { };
}
