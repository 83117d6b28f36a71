package com.ur.swing.validation;

import com.ur.polyscope.valueobjects.Weight;

import javax.inject.Inject;

/**
 * Stand-in for the host program: checks an entered payload mass in kg against the robot's rated
 * payload. The rated payload is a stand-in setting, read in kg from the system property
 * standin.ratedPayload on each call, 5 kg when unset.
 */
public class PayloadValidation {

	private static final String RATED_PAYLOAD_PROPERTY = "standin.ratedPayload";
	/**
	 * The warning starts above this share of the rated payload.
	 */
	private static final int WARNING_PERCENT = 90;

	@Inject
	public PayloadValidation() {
	}

	/**
	 * @param hardLimit     true to refuse masses above the rated payload, false to warn above 90% of
	 *                      it
	 * @param allowOverload with hardLimit, accepts any mass. It does not change the warning.
	 */
	public ValidationStrategy getPayloadValidator(boolean hardLimit, boolean allowOverload) {
		final double ratedPayload = getRatedPayload();
		final double limit;
		final String message;
		if (hardLimit) {
			limit = allowOverload ? Double.POSITIVE_INFINITY : ratedPayload;
			message = "The payload mass must not exceed the rated payload of " + kg(ratedPayload) + ".";
		} else {
			// Multiplying before dividing keeps e.g. 90% of 3 kg at exactly 2.7.
			limit = ratedPayload * WARNING_PERCENT / 100;
			message = "The payload mass is above " + kg(limit) + ", " + WARNING_PERCENT
					+ "% of the rated payload of " + kg(ratedPayload) + ".";
		}
		return new ValidationStrategy() {
			@Override
			public boolean isValid(String text) {
				Double mass = ValidationFactory.readNumber(text);
				return mass != null && mass <= limit;
			}

			@Override
			public String getErrorMessage(String text) {
				if (ValidationFactory.readNumber(text) == null) {
					return "Enter the payload mass in kg.";
				}
				return message;
			}
		};
	}

	private static double getRatedPayload() {
		return Double.parseDouble(System.getProperty(RATED_PAYLOAD_PROPERTY, "5.0"));
	}

	private static String kg(double mass) {
		return Weight.from(mass, Weight.Unit.KG).toString();
	}
}
