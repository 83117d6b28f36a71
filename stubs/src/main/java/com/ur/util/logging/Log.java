package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the host program: the host's log, on java.util.logging.
 */
public final class Log {
	private static final Logger logger = Logger.getLogger("com.ur");

	private Log() {
	}

	public static void error(String message) {
		logger.severe(message);
	}

	public static void warning(String message) {
		logger.warning(message);
	}

	public static void warning(String message, Throwable cause) {
		logger.log(Level.WARNING, message, cause);
	}
}
