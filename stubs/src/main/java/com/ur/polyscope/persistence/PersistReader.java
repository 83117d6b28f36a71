package com.ur.polyscope.persistence;

import org.w3c.dom.Element;

/**
 * Stand-in for the host program: the XML element that one program component is read from.
 */
public class PersistReader {
	private final Element element;

	public PersistReader(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}
}
