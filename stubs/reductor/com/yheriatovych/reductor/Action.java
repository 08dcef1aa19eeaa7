// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

import java.util.Arrays;

/** A dispatched action: a type string and the values it carries. */
public class Action {
    public final String type;
    public final Object[] values;

    public Action(String type, Object... values) {
        this.type = type;
        this.values = values == null ? new Object[0] : values;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(int index) {
        return (T) values[index];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Action)) return false;
        Action other = (Action) o;
        return type.equals(other.type) && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "Action{" + type + ", " + Arrays.toString(values) + "}";
    }
}
