package com.ur.polyscope.payload.installation;

import com.ur.polyscope.application.ViewComponent;
import com.ur.swing.CardPanel;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Installation card holding the payload selection view. Placed WEST, so it keeps its preferred
 * width instead of filling the card.
 */
public class InstallationPayloadConfigurationTab extends CardPanel {
    private final ViewComponent payloadSelection;

    @Inject
    public InstallationPayloadConfigurationTab(@Named("payload-operations-installation") ViewComponent payloadSelectionView){
        payloadSelection = payloadSelectionView;

        initPanel();
    }

    private void initPanel(){
        setLayout(new BorderLayout(0, 5));

        add(payloadSelection.asComponent(), BorderLayout.WEST);
    }

}
