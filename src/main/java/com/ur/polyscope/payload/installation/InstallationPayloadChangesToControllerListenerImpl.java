/*
 * Pauses a running robot program whenever payload parameters change, but only for changes reported
 * by the payload service of the currently loaded installation. The check goes through the
 * installation lookup, and the pause is sent as a script command through the controller interface.
 */
package com.ur.polyscope.payload.installation;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.InstallationPayloadChangesToControllerListener;
import com.ur.polyscope.payload.PayloadService;

import javax.inject.Inject;

public class InstallationPayloadChangesToControllerListenerImpl implements InstallationPayloadChangesToControllerListener {

    private ControllerInterface controllerInterface;
    private final InstallationComponentLookup robotInstallationLookupService;

    @Inject
    public InstallationPayloadChangesToControllerListenerImpl (ControllerInterface controllerInterface, InstallationComponentLookup robotInstallationLookupService) {
        this.controllerInterface = controllerInterface;
        this.robotInstallationLookupService = robotInstallationLookupService;
    }

    @Override
    public void payloadParametersChanged(PayloadService payloadService) {
        if (shouldChangesBeApplied(payloadService)) {
            pauseProgramIfRunning();
        }
    }

    private boolean shouldChangesBeApplied(PayloadService payloadService)  {
        // Compares by identity, so a payload service other than the installation's own instance is
        // ignored, as are all changes while no installation is loaded.
        return robotInstallationLookupService.hasInstallation() && robotInstallationLookupService.getComponent(PayloadService.class) == payloadService;
    }

    private void pauseProgramIfRunning() {
        // Reads the latest robot state snapshot; when no program is running, nothing is sent to
        // the controller.
        if (RobotState.getLatestRobotState().programRunning) {
            controllerInterface.runScript("pause program\n");
        }
    }
}
