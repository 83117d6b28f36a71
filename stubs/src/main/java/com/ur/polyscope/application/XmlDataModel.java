package com.ur.polyscope.application;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.urcap.api.domain.data.DataModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host program: a data model kept as child elements of one XML element, one
 * {@code <value key="...">} per key. A null text is stored as set, with no text.
 */
public class XmlDataModel implements DataModel {
	private static final String VALUE = "value";
	private static final String KEY = "key";
	private static final String NULL = "null";

	private final Element element;

	public XmlDataModel(PersistWriter writer) {
		this.element = writer.getElement();
	}

	public XmlDataModel(PersistReader reader) {
		this.element = reader.getElement();
	}

	@Override
	public void set(String key, String value) {
		Element entry = find(key);
		if (entry == null) {
			entry = element.getOwnerDocument().createElement(VALUE);
			entry.setAttribute(KEY, key);
			element.appendChild(entry);
		}
		entry.setTextContent(value == null ? "" : value);
		if (value == null) {
			entry.setAttribute(NULL, "true");
		} else {
			entry.removeAttribute(NULL);
		}
	}

	@Override
	public void set(String key, double value) {
		set(key, Double.toString(value));
	}

	@Override
	public void set(String key, double[] value) {
		StringBuilder text = new StringBuilder();
		for (double each : value) {
			text.append(text.length() == 0 ? "" : " ").append(each);
		}
		set(key, text.toString());
	}

	@Override
	public boolean isSet(String key) {
		return find(key) != null;
	}

	@Override
	public String get(String key, String defaultValue) {
		Element entry = find(key);
		if (entry == null) {
			return defaultValue;
		}
		return entry.hasAttribute(NULL) ? null : entry.getTextContent();
	}

	@Override
	public double get(String key, double defaultValue) {
		// Every value is kept as text, so a stored string that parses reads back as a double and
		// one that does not throws NumberFormatException, whereas the URCap DataModel returns the
		// default for a value of another type.
		String text = get(key, (String) null);
		return text == null ? defaultValue : Double.parseDouble(text);
	}

	@Override
	public double[] get(String key, double[] defaultValue) {
		String text = get(key, (String) null);
		if (text == null) {
			return defaultValue;
		}
		String[] numbers = text.isBlank() ? new String[0] : text.trim().split("\\s+");
		double[] values = new double[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			values[i] = Double.parseDouble(numbers[i]);
		}
		return values;
	}

	private Element find(String key) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element && key.equals(((Element) children.item(i)).getAttribute(KEY))) {
				return (Element) children.item(i);
			}
		}
		return null;
	}
}
