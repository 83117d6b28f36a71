/*
 * Adds a Payload entry to the General group of the installation menu; choosing it shows the
 * installation payload configuration card. The label comes from the text resource, and the entry
 * carries a help identifier.
 */
package com.ur.polyscope.payload.installation;

import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@Extension("InstallationMenu")
public class InstallationPayloadMenuExtension extends ShowScreenActionImpl implements MenuExtension {
    @Inject
    public InstallationPayloadMenuExtension(TextResource textResource) {
        super(InstallationPayloadConfigurationTab.class,null);
        putValue(NAME, textResource.payload());
        putValue("HelpId","gui:installation_Three_Position_Enabling");
    }

    @Override
    public MenuContribution create () {
        return new MenuContribution(this,"General",null);
    }
}
