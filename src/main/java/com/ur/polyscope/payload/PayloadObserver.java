/*
 * Observer of installation payload components that adds callbacks for a component being added or
 * removed to the naming observer it extends.
 */
package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.viewfacade.naming.NamedEntityObserver;

public interface PayloadObserver extends NamedEntityObserver<InstallationPayloadComponent> {
    void added(InstallationPayloadComponent payloadComponent);
    void removed(InstallationPayloadComponent payloadComponent);
}
