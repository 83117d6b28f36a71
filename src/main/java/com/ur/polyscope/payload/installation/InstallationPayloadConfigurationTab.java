package com.ur.polyscope.payload.installation;

import com.ur.polyscope.application.ViewComponent;
import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Installation card holding the payload list view. Placed WEST, so it keeps its preferred
 * width instead of filling the card.
 */
public class InstallationPayloadConfigurationTab extends CardPanel {
    private final ViewComponent payloadsListView;

    @Inject
    public InstallationPayloadConfigurationTab(@Named("payload-operations-installation") ViewComponent payloadsListView){
        this.payloadsListView = payloadsListView;

        initPanel();
    }

    private void initPanel(){
        setLayout(new BorderLayout(0, 5));

        add(payloadsListView.asComponent(), BorderLayout.WEST);
    }

}
