package com.ur.polyscope.payload;

import com.ur.swing.InputView;

/**
 * Sets the checks and the number format of an input field.
 */
public interface InputViewConfigurator {
    void configure(InputView inputView);
}
