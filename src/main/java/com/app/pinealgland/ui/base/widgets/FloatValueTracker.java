/*
 * Holds a list of floats taken from the constructor arguments and leaves applying each value to a
 * subclass.
 */
package com.app.pinealgland.ui.base.widgets;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class FloatValueTracker {
    private ArrayList<Float> values;

    public FloatValueTracker(Float... values) {
        this.values = new ArrayList<Float>();
        this.values.addAll(Arrays.asList(values));
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers affect this tracker.
     */
    public ArrayList<Float> getValues() {
        return this.values;
    }

    protected abstract void applyValue(float f);
}
