package com.ur.polyscope.scriptwriter;

/**
 * Stand-in for the host program: hands script generators to preamble writers. The bundle asks it
 * for nothing.
 */
public interface ScriptGeneratorLookup {
}
