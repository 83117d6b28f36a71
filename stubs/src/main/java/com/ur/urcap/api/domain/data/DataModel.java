package com.ur.urcap.api.domain.data;

/**
 * Stand-in for the host program: values stored by key.
 */
public interface DataModel {
	void set(String key, String value);

	void set(String key, double value);

	void set(String key, double[] value);

	boolean isSet(String key);

	String get(String key, String defaultValue);

	double get(String key, double defaultValue);

	double[] get(String key, double[] defaultValue);
}
