/*
 * Pairs an integer number with a text label, both set by the constructor and read through getters.
 */
package com.minelin.selficamera.b;

public class NumberedLabel {
    int number;
    String label;

    public NumberedLabel(int number, String label) {
        this.number = number;
        this.label = label;
    }

    public int getNumber() {
        return number;
    }

    public String getLabel() {
        return label;
    }
}
