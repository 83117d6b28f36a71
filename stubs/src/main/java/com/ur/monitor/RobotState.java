package com.ur.monitor;

/**
 * Stand-in for the host program: the robot's latest reported state.
 */
public class RobotState {
	private static final RobotState latestRobotState = new RobotState();

	public volatile boolean programRunning;

	public static RobotState getLatestRobotState() {
		return latestRobotState;
	}
}
