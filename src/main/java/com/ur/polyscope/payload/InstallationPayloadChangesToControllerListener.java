/*
 * Callback interface that is handed the PayloadService through payloadParametersChanged.
 */
package com.ur.polyscope.payload;

public interface InstallationPayloadChangesToControllerListener {
    void payloadParametersChanged(PayloadService payloadService);
}
