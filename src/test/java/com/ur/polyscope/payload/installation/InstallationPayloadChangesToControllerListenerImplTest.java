package com.ur.polyscope.payload.installation;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.monitor.RobotState;
import com.ur.polyscope.payload.InstallationPayloadChangesToControllerListener;
import com.ur.polyscope.payload.PayloadService;
import java.io.*;
import org.junit.jupiter.api.Test;
import standin.PayloadHost;

/**
 * A change to the loaded installation's payloads pauses the running program, and nothing else.
 */
class InstallationPayloadChangesToControllerListenerImplTest {

    @Test
    void pausesRunningProgramOnlyForInstallationsOwnService() throws Exception {
        var injector = PayloadHost.start();
        var listener = injector.getInstance(InstallationPayloadChangesToControllerListener.class);
        PayloadService own = injector.getInstance(PayloadService.class);
        PayloadService other = PayloadHost.start().getInstance(PayloadService.class);
        var state = RobotState.getLatestRobotState();
        var out = System.out;
        var sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            state.programRunning = true;
            listener.payloadParametersChanged(other);
            assertEquals("", sent.toString());
            listener.payloadParametersChanged(own);
            assertEquals("pause program\n" + System.lineSeparator(), sent.toString());
            sent.reset();
            state.programRunning = false;
            listener.payloadParametersChanged(own);
            assertEquals("", sent.toString());
        } finally {
            state.programRunning = false;
            System.setOut(out);
        }
    }
}
