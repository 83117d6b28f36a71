package com.ur.polyscope.valueobjects;

/**
 * Stand-in for the host program: a physical quantity that can be read as one number in SI units.
 */
public interface NumberValue {

	/**
	 * The value in the SI unit of the quantity, e.g. kg for a mass and m for a length.
	 */
	double asDouble();
}
