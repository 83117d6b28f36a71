/*
 * Gets TextResource from the host's ViewContext and checks a plain bundle text, a text formatted
 * with an argument, and a missing key. A missing key comes back wrapped in exclamation marks.
 */
package com.ur.polyscope.payload.internal.impl;

import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.ViewContext;

import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The texts that views ask their ViewContext for, read from the i18n/payload bundle.
 */
class TextResourceImplTest {

    @Test
    void givesBundleTextsAndMarksMissingKeys() throws Exception {
        TextResource texts = PayloadHost.start().getInstance(ViewContext.class).getTextResource(TextResource.class);
        assertEquals("Payload", texts.payload());
        assertEquals("A name can have at most 40 characters", texts.maximumTextLength(40));
        assertEquals("!noSuchKey!", texts.get("noSuchKey"));
    }
}
