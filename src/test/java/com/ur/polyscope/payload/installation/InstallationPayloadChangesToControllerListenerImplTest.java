/*
 * Starts two hosts and gives the payload-change listener of the first one both its own
 * PayloadService and the other host's. Script output on System.out is captured, and the test
 * expects a pause command only for its own service while a program is running.
 */
package com.ur.polyscope.payload.installation;

import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.polyscope.payload.InstallationPayloadChangesToControllerListener;
import com.ur.polyscope.payload.PayloadService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A change to the loaded installation's payloads pauses the running program, and nothing else.
 */
class InstallationPayloadChangesToControllerListenerImplTest {

    @Test
    void pausesRunningProgramOnlyForInstallationsOwnService() throws Exception {
        Injector injector = PayloadHost.start();
        InstallationPayloadChangesToControllerListener listener = injector.getInstance(InstallationPayloadChangesToControllerListener.class);
        PayloadService own = injector.getInstance(PayloadService.class);
        // A second host gives a separate PayloadService, which is not the loaded installation's.
        PayloadService other = PayloadHost.start().getInstance(PayloadService.class);
        RobotState state = RobotState.getLatestRobotState();
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // This host writes controller commands to System.out, so the commands sent are read from
        // this buffer. Autoflush makes each println visible at once.
        System.setOut(new PrintStream(sent, true));
        try {
            state.programRunning = true;
            listener.payloadParametersChanged(other);
            assertEquals("", sent.toString());
            listener.payloadParametersChanged(own);
            // The command text ends in its own newline, and println adds the platform line
            // separator after it.
            assertEquals("pause program\n" + System.lineSeparator(), sent.toString());
            // The buffer is cleared so the last check sees only what the next call sends.
            sent.reset();
            state.programRunning = false;
            listener.payloadParametersChanged(own);
            assertEquals("", sent.toString());
        } finally {
            // The robot state is shared, so programRunning is reset before System.out is restored.
            state.programRunning = false;
            System.setOut(out);
        }
    }
}
