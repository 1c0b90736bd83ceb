package com.welraria.jnibase;

/**
 * No instance can be created outside this class.
 */
public class JniConstants {
	private static JniConstants jniConstants;

	private JniConstants() {

	}
}
