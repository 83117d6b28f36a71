package com.ur.monitor;

/**
 * Stand-in for the host program: marks a value that the robot state streams.
 */
public interface StreamedModel {
}
