package com.ur.lang.persist;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the host program: a module's settings, read from the properties file of that name
 * on the classpath. A missing file gives no settings.
 */
public class WriteableModuleSettings {
	private final String name;

	public WriteableModuleSettings(String name) {
		this.name = name;
	}

	public ModuleProperties properties() {
		Properties properties = new Properties();
		try (InputStream in = WriteableModuleSettings.class.getClassLoader().getResourceAsStream(name)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new ModuleProperties(properties);
	}

	public static final class ModuleProperties {
		private final Properties properties;

		ModuleProperties(Properties properties) {
			this.properties = properties;
		}

		public boolean getBoolean(String key, boolean defaultValue) {
			String value = properties.getProperty(key);
			return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
		}
	}
}
