package com.syvirel.fwk.impl;

import com.syvirel.fwk.IPair;
import com.syvirel.fwk.QuartetRuntimeException;

import java.util.Map;
import java.util.Objects;

/**
 * A mutable pair of values, also a {@link java.util.Map.Entry} whose key is the left value.
 *
 * @param <L> the type of the left value
 * @param <R> the type of the right value
 */
public class Pair<L, R> implements IPair<L, R> {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The left value */
	protected L left;

	/** The right value */
	protected R right;

	/**
	 * @param left the left value
	 * @param right the right value
	 */
	public Pair(L left, R right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public L getLeft() {
		return left;
	}

	@Override
	public R getRight() {
		return right;
	}

	@Override
	public L setLeft(L left) {
		L previous = this.left;
		this.left = left;
		return previous;
	}

	@Override
	public R setRight(R right) {
		R previous = this.right;
		this.right = right;
		return previous;
	}

	@Override
	public L getKey() {
		return left;
	}

	@Override
	public R getValue() {
		return right;
	}

	@Override
	public R setValue(R value) {
		// Writes the right value and returns the previous one, as Map.Entry requires.
		return setRight(value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public IPair<L, R> clone() {
		try {
			// Shallow: the copy shares the left and right objects.
			return (IPair<L, R>) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new QuartetRuntimeException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equal to any Map.Entry with an equal key and value, not only to a Pair.
		if (!(obj instanceof Map.Entry)) {
			return false;
		}
		Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
		return Objects.equals(left, other.getKey()) && Objects.equals(right, other.getValue());
	}

	@Override
	public int hashCode() {
		// XOR of the two hashes, the Map.Entry rule, so equal entries hash alike; a pair whose
		// left and right hash alike hashes to 0.
		return Objects.hashCode(left) ^ Objects.hashCode(right);
	}

	@Override
	public String toString() {
		return "(" + left + ", " + right + ")";
	}
}
