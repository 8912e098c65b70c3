package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.util.IMappedTuple;
import com.syvirel.fwk.util.IMappedTupleEnricher;
import com.syvirel.fwk.util.IMappedTupleFactory;
import com.syvirel.fwk.util.MessageUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * {@link MappedTuple} is a {@link Map} implementation mapping n-tuples, where n
 * is fixed at construction time, and keys are accessed by matching positions.
 * <p>
 * The association between keys and positions in the underlying object array
 * is held by a shared {@link MappedTupleFactory}.
 * </p>
 * <p>
 * As a differentiation from the common map implementation, {@link #put(String, Object)} method
 * only accepts the modification of an already existing key and throws for an unknown key.
 * {@link #remove(Object)} sets the value of the key to null, and also throws for an unknown key.
 * </p>
 *
 */
public class MappedTuple implements IMappedTuple {

    /** serialVersionUID */
    private static final long serialVersionUID = -5664423050467132904L;

    /** Array holding tuple values */
    protected Object[] tuple;

    /** Factory */
    protected final MappedTupleFactory factory;

    /**
     * Constructor
     */
    protected MappedTuple(MappedTupleFactory factory, Object... tuple) {
        if (tuple == null) {
            throw new NullPointerException(MessageUtil.formMessage("composer",
                    "MAPPEDTUPLE_NULL_TUPPLE", new Object[0]));
        }
        if (factory == null) {
            throw new NullPointerException(MessageUtil.formMessage("composer",
                    "MAPPEDTUPLE_NULL_FACTORY", new Object[0]));
        }
        this.tuple = tuple;
        this.factory = factory;
    }

    /**
     * Clone implementation, copying the values array
     */
    public MappedTuple clone() {
        try {
            MappedTuple clone = (MappedTuple) super.clone();
            if (clone.tuple != null) {
                // The values array is copied so the clone and the original do not share values.
                // The factory is shared between them.
                clone.tuple = Arrays.copyOf(clone.tuple, clone.tuple.length);
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // NA
        }
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        return factory.containsKey(key);
    }

    @Override
    public int getKeyCount() {
        return factory.getKeyCount();
    }

    @Override
    public String getKey(int position) {
        return factory.getKey(position);
    }

    @Override
    public int getKeyPosition(Object key) {
        return factory.getKeyPosition(key);
    }

    @Override
    public boolean containsValue(Object value) {
        // Search iteration with equality check
        for (Object o : tuple) {
            // A null value matches a null entry, as after remove or clear.
            if (Objects.equals(value, o)) {
                return true;
            }
        }
        // Found nothing.
        return false;
    }

    @Override
    public Object get(int position) {
        return tuple[position];
    }

    @Override
    public Object get(Object key) {
        int index = factory.getKeyPosition(key);
        // A key unknown to the factory reads as null instead of throwing.
        return index == -1 ? null : tuple[index];
    }

    @Override
    public boolean isEmpty() {
        // True only for a zero-length tuple, even if every value is null.
        return tuple.length <= 0;
    }

    @Override
    public Object put(int position, Object value) {
        Object previous = tuple[position];
        tuple[position] = value;
        return previous;
    }

    @Override
    public Object put(String key, Object value) {
        int index = factory.getKeyPosition(key);
        if (index == -1) {
            throw factory.unkownKeyException(key);
        }
        Object previous = tuple[index];
        tuple[index] = value;
        return previous;

    }

    @Override
    public Object putIfAbsent(String key, Object value) {
        int index = factory.getKeyPosition(key);
        if (index == -1) {
            throw factory.unkownKeyException(key);
        }
        Object previous = tuple[index];
        if (previous == null) {
            tuple[index] = value;
        }
        return previous;
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> t) {
        for (Map.Entry<? extends String, ? extends Object> entry : t.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sets the value of an already defined key to null, the key set remains
     * the same. Throws the factory's unknown key exception when called with an
     * unknown key.
     */
    @Override
    public Object remove(Object key) {
        int index = factory.getKeyPosition(key);
        if (index == -1) {
            throw factory.unkownKeyException(key);
        }
        Object previous = tuple[index];
        tuple[index] = null;
        return previous;
    }

    @Override
    public void clear() {
        Arrays.fill(tuple, null);
    }

    @Override
    public int size() {
        return tuple.length;
    }

    @Override
    public Set<String> keySet() {
        return factory.index.keySet();
    }

    @Override
    public Set<java.util.Map.Entry<String, Object>> entrySet() {
        int keyCount = factory.getKeyCount();
        Set<Map.Entry<String, Object>> entrySet = new HashSet<Map.Entry<String, Object>>(keyCount);
        for (int k = 0; k < keyCount; k++) {
            entrySet.add(new MappedTupleEntry(k));
        }
        return entrySet;
    }

    @Override
    public Collection<Object> values() {
        // A fixed-size view backed by the tuple array: set writes through, while add and remove
        // throw.
        return Arrays.asList(tuple);
    }

    @Override
    public IMappedTupleFactory getFactory() {
        return factory;
    }

    @Override
    public IMappedTupleEnricher getEnricher(List<String> additionalKeys) {
        return factory.getEnricher(additionalKeys);
    }

    @Override
    public int hashCode() {
        // Initial value
        int hashCode = 17;

        final int coordinateCount = tuple.length;

        for (int i = 0; i < coordinateCount; ++i) {
            final Object coordinate = tuple[i];

            if (coordinate != null) {
                // Null values are skipped rather than hashed as 0, so {null, a} and {a, null} hash
                // alike.
                hashCode = hashCode * 31 + coordinate.hashCode();
            }
        }

        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (o instanceof IMappedTuple)
            return equals(this, (IMappedTuple) o);

        return false;
    }

    /**
     * Checks if the tuples are equal, position by position, whatever their
     * implementations.
     * 
     * 
     * @param t1
     *            the first tuple.
     * 
     * @param t2
     *            the second tuple.
     * 
     * @return <code>true</code> if the specified mapped tuples are equals,
     *         <code>false</code> otherwise.
     */
    public static boolean equals(IMappedTuple t1, IMappedTuple t2) {
        final int size = t1.size();

        if (size != t2.size())
            return false;

        // Positions are compared and keys are ignored, so tuples from different factories can
        // still be equal.
        for (int i = 0; i < size; ++i) {
            final Object coordinate = t1.get(i);
            final Object otherCoordinate = t2.get(i);

            if (coordinate == null) {
                if (otherCoordinate != null)
                    return false;
            } else if (otherCoordinate == null || !coordinate.equals(otherCoordinate))
                return false;
        }

        return true;
    }

    /**
     * Returns a readable representation
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        for (int c = 0; c < tuple.length; c++) {
            // Relies on the factory knowing a key for every array position.
            String key = factory.getKey(c);
            Object value = tuple[c];
            sb.append(key);
            sb.append('=');
            sb.append(value);
            if (c < tuple.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append('}').toString();
    }

    /** Entry implementation */
    protected class MappedTupleEntry implements java.util.Map.Entry<String, Object> {

        protected final int index;

        protected MappedTupleEntry(int index) {
            this.index = index;
        }

        @Override
        public String getKey() {
            return MappedTuple.this.factory.getKey(index);
        }

        @Override
        public Object getValue() {
            return MappedTuple.this.tuple[index];
        }

        @Override
        public Object setValue(Object value) {
            Object previous = MappedTuple.this.tuple[index];
            MappedTuple.this.tuple[index] = value;
            return previous;
        }
    }
}
