/*
 * Holds a text label and a selected flag, set by the constructor, with no accessors.
 */
package com.minelin.selficamera.b;

public class FlaggedLabel {
    String label;
    boolean selected;

    public FlaggedLabel(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
