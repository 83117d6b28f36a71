package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.DataInput;
import java.io.IOException;

/**
 * Stand-in for the host program: decodes the robot state packages of one type.
 */
public interface RobotStatePackageConsumer {
	void initialize(RobotState robotState);

	/**
	 * @return the number of bytes read
	 */
	int consume(DataInput stream, int messageLength) throws IOException;

	RobotStatePackageType getPackageType();
}
