package com.ur.lang.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Stand-in for the host program: reads properties resource bundles as UTF-8.
 */
public class UTF8Control extends ResourceBundle.Control {
	/**
	 * Unlike ResourceBundle.Control, this ignores format and reload and loads only properties
	 * files, read as UTF-8, never class bundles.
	 */
	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
			throws IOException {
		String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
		InputStream in = loader.getResourceAsStream(resourceName);
		if (in == null) {
			return null;
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new PropertyResourceBundle(reader);
		}
	}
}
