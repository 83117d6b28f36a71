package com.ur.lang.resources;

import java.util.Locale;

/**
 * Stand-in for the host program: the locale the host shows its texts in.
 */
public interface LocaleProvider {
	Locale getLocale();
}
