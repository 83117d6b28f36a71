/*
 * Supplies the payload screens' icons from classpath images. The "polyscope.generation" system
 * property chooses between a g5 and a g3 image folder. Each public accessor passes a fixed file
 * name to tryGetImage, which asks the nested ImageLoader for the g5 copy first and falls back to
 * g3. ImageLoader caches one ImageIconWrapper per file name in a static map that all callers
 * share, and a static initializer fills that cache when the class loads. asResource turns a
 * returned icon back into a classpath URL through the resource path that the wrapper keeps as its
 * description.
 */
package com.ur.polyscope.payload.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource {
    private static boolean isG5 = true;

    static {
        // Compared with "g5" ignoring case, and "g5" is the default, so an unset property or "G5"
        // selects g5 and any other value selects g3.
        isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");
        // Preloading runs after isG5 is set, so each icon lands in the cache from the folder
        // tryGetImage picks. In g3 mode only plus_icon.png is preloaded; in g5 mode every
        // accessor's file except plus_icon.png is preloaded.
        if (!isG5) {
            tryGetImage("plus_icon.png");
        }
        if (isG5) {
            tryGetImage("rename.png");
            tryGetImage("default_icon_selected.png");
            tryGetImage("form-warning.png");
            tryGetImage("gtk-remove.png");
            tryGetImage("default_icon.png");
            tryGetImage("delete.png");
            tryGetImage("gtk-cancel.png");
            tryGetImage("gtk-add.png");
            tryGetImage("wizard_icon.png");
            tryGetImage("gtk-ok.png");
        }
    }

    private ImageResource() {
    }

    /**
     * A missing g5 resource surfaces as IllegalArgumentException from ImageIO.read on a null URL.
     * That exception is swallowed so the same name is retried under /images/g3/. In g3 mode the g5
     * branch is skipped entirely.
     */
    private static Icon tryGetImage(String fileName) {
        try {
            if(isG5) {
                return ImageLoader.getIconImage("/images/g5/", fileName);
            }
        } catch (IllegalArgumentException ex) {
            // ignore and use g3 image
        }
        return ImageLoader.getIconImage("/images/g3/", fileName);
    }

    /**
     * Each accessor returns the cached icon for the file name given in its key, loading it on
     * first use.
     */
    @Key("rename.png")
    public static Icon rename() {
        return tryGetImage("rename.png");
    }

    @Key("default_icon_selected.png")
    public static Icon defaultIconSelected() {
        return tryGetImage("default_icon_selected.png");
    }

    @Key("form-warning.png")
    public static Icon formWarning() {
        return tryGetImage("form-warning.png");
    }

    @Key("gtk-remove.png")
    public static Icon gtkRemove() {
        return tryGetImage("gtk-remove.png");
    }

    @Key("default_icon.png")
    public static Icon defaultIcon() {
        return tryGetImage("default_icon.png");
    }

    @Key("plus_icon.png")
    public static Icon plusIcon() {
        return tryGetImage("plus_icon.png");
    }

    @Key("delete.png")
    public static Icon delete() {
        return tryGetImage("delete.png");
    }

    @Key("gtk-cancel.png")
    public static Icon gtkCancel() {
        return tryGetImage("gtk-cancel.png");
    }

    @Key("gtk-add.png")
    public static Icon gtkAdd() {
        return tryGetImage("gtk-add.png");
    }

    @Key("wizard_icon.png")
    public static Icon wizardIcon() {
        return tryGetImage("wizard_icon.png");
    }

    @Key("gtk-ok.png")
    public static Icon gtkOk() {
        return tryGetImage("gtk-ok.png");
    }

    /**
     * Returns the full resource URL currently associated with the <code>Icon</code>.
     * The <code>Icon</code> needs to be an <code>ImageIcon</code> instance created using any of the <code>ImageResource</code> methods.
     * The resource is located on the applications runtime classpath.
     *
     * @param icon the icon to get the resource URL for
     * @return the resource URL associated with the <code>Icon</code>.
     */
    public static URL asResource(Icon icon) {
        // Relies on the description being an absolute classpath path such as
        // "/images/g5/gtk-ok.png", which ImageIconWrapper stores. An Icon that is not an ImageIcon
        // fails the cast with ClassCastException.
        return ImageResource.class.getResource(((ImageIcon)icon).getDescription());
    }

    private static final class ImageLoader {
        /**
         * Keyed by file name alone, without the folder, so the first successful load of a name
         * decides which folder's image every later caller gets.
         */
        private static final HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

        static Icon getIconImage(String path, String resource) {
            // Only a load that returns normally is cached. If tryToLoadImage throws, nothing is
            // stored and the next call tries again.
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        /**
         * Tries the path as a classpath resource, then as a file-system path, and returns null if
         * both reads fail with IOException. A missing classpath resource is not an IOException:
         * getResource yields null, and ImageIO.read then throws IllegalArgumentException out of
         * this method, so the file attempt is skipped.
         */
        private static BufferedImage tryToLoadImage(String resource) {
            try {
                return ImageIO.read(ImageLoader.class.getResource(resource));
            } catch (IOException bundleException) {
                Log.warning("Failed to load image as bundle resource", bundleException);
            }

            try {
                return ImageIO.read(new File(resource));
            } catch (IOException fileException) {
                Log.warning("Failed to load image as file '" + resource + "'.", fileException);
            }

            return null;
        }

        private static class ImageIconWrapper extends ImageIcon {
            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                super(image);
                // Keeps only the text after the last slash for toString. For example,
                // "/images/g3/delete.png" gives "delete.png" and prints as "ImageIcon
                // 'delete.png'".
                this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                this.fullName = fullPathToResource;
            }

            /**
             * Returns the full resource path rather than a caption, which asResource depends on.
             */
            @Override
            public String getDescription() {
                return fullName;
            }


            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }
    }
}
