/*
 * Holds an image's path, name, width and height, set once by the constructor and read through
 * getters; the fields are package-private, so other classes in this package can still change them.
 */
package com.minelin.selficamera.b;

public class ImageSpec {
    String path;
    String name;
    int width;
    int height;

    public ImageSpec(String path, String name, int width, int height) {
        this.path = path;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
