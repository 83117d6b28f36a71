package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the robot's controller: prints each script it runs. A payload that a script sets
 * becomes the robot's active payload, which it reports back as an ACTIVE_PAYLOAD package.
 */
@Singleton
public class ControllerInterface {
	private static final String NUMBER = "\\s*([-+0-9.eE]+)\\s*";
	private static final Pattern SET_TARGET_PAYLOAD = Pattern.compile("set_target_payload\\(" + NUMBER
			+ ",\\s*\\[" + NUMBER + "," + NUMBER + "," + NUMBER + "\\],\\s*\\["
			+ NUMBER + "," + NUMBER + "," + NUMBER + "," + NUMBER + "," + NUMBER + "," + NUMBER + "\\]\\s*\\)");

	private final Set<RobotStatePackageConsumer> consumers;
	/**
	 * Mass, CoG, then the inertia upper triangle row by row: Ixx, Ixy, Ixz, Iyy, Iyz, Izz.
	 */
	private final double[] activePayload = new double[10];

	@Inject
	public ControllerInterface(Set<RobotStatePackageConsumer> consumers) {
		this.consumers = consumers;
	}

	/**
	 * Reports the robot's state to the consumers; at start the robot carries a zero payload.
	 */
	public void connect() {
		for (RobotStatePackageConsumer each : consumers) {
			each.initialize(RobotState.getLatestRobotState());
		}
		reportActivePayload();
	}

	public boolean runScript(String script) {
		System.out.println(script);
		Matcher matcher = SET_TARGET_PAYLOAD.matcher(script);
		boolean payloadSet = false;
		while (matcher.find()) {
			// The script gives Ixx, Iyy, Izz, Ixy, Ixz, Iyz.
			int[] order = {1, 2, 3, 4, 5, 8, 9, 6, 10, 7};
			for (int i = 0; i < order.length; i++) {
				activePayload[i] = Double.parseDouble(matcher.group(order[i]));
			}
			payloadSet = true;
		}
		if (payloadSet) {
			reportActivePayload();
		}
		return true;
	}

	private void reportActivePayload() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			for (double each : activePayload) {
				out.writeDouble(each);
			}
			for (RobotStatePackageConsumer each : consumers) {
				if (each.getPackageType() == RobotStatePackageType.ACTIVE_PAYLOAD) {
					each.consume(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), bytes.size());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
