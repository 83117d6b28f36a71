/*
 * Checks the payload icons of ImageResource. Every method annotated with @Key must return an icon
 * whose URL is in the g3 image folder. A g5 copy of the rename icon is found first when no
 * generation is set, and setting the generation to g3 picks the g3 file. To read the generation
 * property again, ImageResource is loaded afresh in a separate class loader.
 */
package com.ur.polyscope.payload.internal;

import com.ur.lang.resources.Key;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The payload icons: each one loaded from the image folder of the robot's generation, and its URL.
 */
class ImageResourceTest {

    @Test
    void loadsEachIconFromG3WhenG5LacksIt() throws Exception {
        // Every public method carrying @Key is taken as an icon getter and called statically with
        // no arguments.
        for (Method each : ImageResource.class.getMethods()) {
            Key key = each.getAnnotation(Key.class);
            if (key != null) {
                Icon icon = (Icon) each.invoke(null);
                URL url = ImageResource.class.getResource("/images/g3/" + key.value());
                // The key is the failure message, so a failing icon can be told apart from the
                // others.
                assertEquals(url, ImageResource.asResource(icon), key.value());
            }
        }
    }

    @Test
    void takesG5FirstUnlessAnotherGenerationIsSet(@TempDir Path g5) throws Exception {
        // A g5 rename icon exists only in this temporary folder, made as a copy of the g3 one.
        Path rename = Files.createDirectories(g5.resolve("images/g5")).resolve("rename.png");
        Files.copy(ImageResource.class.getResourceAsStream("/images/g3/rename.png"), rename);
        assertEquals(rename.toUri().toURL(), renameIconUrl(g5, null));
        assertTrue(renameIconUrl(g5, "g3").getPath().endsWith("/images/g3/rename.png"));
    }

    /**
     * A fresh class loader, as the class reads the generation once, when it is loaded.
     */
    private static URL renameIconUrl(Path extra, String generation) throws Exception {
        URL classes = ImageResource.class.getProtectionDomain().getCodeSource().getLocation();
        // The temporary folder comes before the compiled classes, and the parent is the platform
        // loader. This makes ImageResource load anew from these two places and find the g5 copy.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {extra.toUri().toURL(), classes},
                ClassLoader.getPlatformClassLoader())) {
            if (generation != null) {
                // The property must be set before Class.forName initialises the class.
                System.setProperty("polyscope.generation", generation);
            }
            Class<?> type = Class.forName(ImageResource.class.getName(), true, loader);
            Object icon = type.getMethod("rename").invoke(null);
            return (URL) type.getMethod("asResource", Icon.class).invoke(null, icon);
        } finally {
            // The property is cleared even if loading fails, so no generation carries over to
            // other tests.
            System.clearProperty("polyscope.generation");
        }
    }
}
