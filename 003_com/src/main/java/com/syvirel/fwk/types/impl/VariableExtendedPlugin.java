package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.IPair;
import com.syvirel.fwk.impl.Pair;
import com.syvirel.fwk.types.IFactoryValue;

/**
 * Extends plugin lookup to keys of the form parent[variable], resolving them to the parent factory
 * bound to that variable.
 */
public class VariableExtendedPlugin<T> extends ExtendedPlugin<T> {

    private static final long serialVersionUID = -2507920811417446936L;

    // The start character for a variable
    protected static final String VARIABLE_START = "[";

    // the end character for a variable
    protected static final String VARIABLE_END = "]";

    @Override
    public IFactoryValue<T> valueOf(Object... keys) {

        // Try to obtain the value of the parent key first
        IFactoryValue<T> factory = super.valueOf(keys);

        // An exact key match takes priority over parsing the key as a variable key.
        if (factory != null)
            return factory;

        // Then try to parse a variable key
        IPair<String, String> key = parseVariableKey(String.valueOf(keys[0]));

        if (key != null) {
            // Only the first key is parsed. The parent name is then looked up directly in the
            // enumeration.
            factory = getEnumeration().get(key.getLeft());
            if (factory != null && factory instanceof IFactoryValue<?>) {
                // Builds a new wrapper on every call. The result is not registered in the plugin.
                return new VariableFactoryValue<>(factory, key.getRight());
            }
        }

        return null;
    }

    /**
     * Parses a given variable key. Returns the parent key and the variable
     * without instantiating anything
     * 
     * @param key variable key in the format
     * {parent}{@value #VARIABLE_START}{variable}{@value #VARIABLE_END}
     * 
     * @return the parent key and the variable of a given variable key, or null
     * if the key is not a variable key
     */
    protected IPair<String, String> parseVariableKey(String key) {

        int start = key.indexOf(VARIABLE_START);
        int end = key.lastIndexOf(VARIABLE_END);

        // The closing bracket must be the last character. The opening bracket is the first '['
        // found. For example, "a[b]" gives ("a", "b"), and "a[]" gives ("a", "").
        if (start != -1 && end > start && end == key.length() - 1) {
            String plugin = key.substring(0, start);
            String param = key.substring(start + 1, end);

            return new Pair<String, String>(plugin, param);
        }

        return null;
    }
}
