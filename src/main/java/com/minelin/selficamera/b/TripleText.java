/*
 * Groups three strings in a fixed order, set by the constructor and read back through one getter
 * each; nothing checks them, so any may be null.
 */
package com.minelin.selficamera.b;

public class TripleText {
    String firstValue;
    String secondValue;
    String thirdValue;

    public TripleText(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }
}
