package com.ur.monitor.model;

/**
 * Stand-in for the host program: a tool pose. The bundle only keeps poses in lists.
 */
public class Pose6d {
}
