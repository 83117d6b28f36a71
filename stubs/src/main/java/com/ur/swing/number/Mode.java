package com.ur.swing.number;

/**
 * Stand-in for the host program: which numbers a number field accepts. PositiveNumbers refuses
 * negative numbers and accepts zero.
 */
public enum Mode {
	PositiveNumbers,
	AllNumbers
}
