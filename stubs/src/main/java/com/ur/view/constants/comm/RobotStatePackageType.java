package com.ur.view.constants.comm;

/**
 * Stand-in for the host program: the kinds of robot state package the controller sends.
 */
public enum RobotStatePackageType {
	ACTIVE_PAYLOAD
}
