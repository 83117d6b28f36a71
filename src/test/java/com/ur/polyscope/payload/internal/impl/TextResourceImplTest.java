package com.ur.polyscope.payload.internal.impl;

import com.google.common.collect.ImmutableSet;
import com.ur.lang.resources.Key;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.ViewContext;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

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
        Properties bundle = new Properties();
        bundle.load(new InputStreamReader(getClass().getResourceAsStream("/i18n/payload.properties"), StandardCharsets.UTF_8));
        TextResource root = ((TextResourceImpl) texts).getDefaultLocale();
        int checked = 0;

        for (Method each : TextResource.class.getMethods()) {
            Key key = each.getAnnotation(Key.class);
            if (key != null && each.getParameterCount() == 0) {
                assertEquals(bundle.getProperty(key.value()), each.invoke(texts), key.value());
                assertEquals(bundle.getProperty(key.value()), each.invoke(root), key.value());
                checked++;
            }
        }
        assertEquals(bundle.size() - 1, checked);
        assertEquals(bundle.getProperty("maximumTextLength").replace("{maximumLength:int}", "40"),
                texts.maximumTextLength(40));
        assertEquals(bundle.getProperty("payload"), texts.get("payload"));
        assertEquals("!noSuchKey!", texts.get("noSuchKey"));
        assertTrue(texts.contains("payloadMass"));
        assertFalse(texts.contains("noSuchKey"));
        assertEquals(bundle.stringPropertyNames(), ImmutableSet.copyOf(texts.getKeys()));
    }
}
