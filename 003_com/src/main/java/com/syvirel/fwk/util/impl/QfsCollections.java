package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.IPair;
import com.syvirel.fwk.impl.Pair;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * <p>
 * Utility functions for collections.
 * </p>
 * <p>
 * All function's names reference them more as transformations than as a "get" operation such as existing functions from
 * {@link java.util.Collections}.
 * </p>
 * 
 */
public class QfsCollections {

	/**
	 * Prevent the class from being instantiated.
	 */
	private QfsCollections() {}

	/**
	 * Filters a list of elements based on the predicate passed as parameter.
	 * 
	 * @param list the list to filter
	 * @param filter the filtering operation to apply
	 * @return the filtered list
	 */
	public static <T> List<T> filter(Collection<T> list, Predicate<T> filter) {

		return list.stream().filter(filter).collect(Collectors.<T> toList());
	}

	/**
	 * Maps a list of elements of type I to a list of elements of type O by applying the function passed as argument.
	 * 
	 * @param l the input list
	 * @param t the function to apply to each element of the list
	 * @return the mapped list
	 * 
	 */
	public static <I, O> List<O> map(Collection<? extends I> l, Function<I, O> t) {
		return l.stream().map(t).collect(Collectors.<O> toList());
	}

	/**
	 * Reduces a list of items to a single item by applying a function Result &lt;- (Result, T) recursively on each item.
	 * 
	 * @param items the list of items
	 * @param initial the initial value for the reduction
	 * @param t the function to recursively apply on each item
	 * @return the result of the reduction
	 */
	public static <T, Result> Result reduce(Collection<T> items, Result initial, Function<IPair<T, Result>, Result> t) {

		Result result = initial;

		// Pair object reused for all iterations
		IPair<T, Result> pair = new Pair<>(null, null);

		for (T i : items) {
			pair.setLeft(i);
			pair.setRight(result);
			result = t.apply(pair);
		}
		return result;
	}

	/**
	 * Reduces a list of items to a single item by applying iteratively on each item a function that updates the second
	 * part of the tuple argument.
	 * 
	 * @param items the list of items to reduce
	 * @param t the function to apply
	 * @param initial the initial value for the reduction
	 * @param <Result> the result type
	 * @return the result of the reduction
	 */
	public static <T, Result> Result reduce(Collection<T> items, Function<IPair<T, Result>, Void> t, Result initial) {

		// The function mutates the right side of the pair in place; its return value is ignored
		// and the final right side is the result.
		IPair<T, Result> pair = new Pair<>(null, initial);

		for (T i : items) {
			pair.setLeft(i);
			t.apply(pair);
		}

		return pair.getRight();
	}

	/**
	 * <p>
	 * Converts an object to a Set. Currently supports to convert from array, set, collection.
	 * </p>
	 * <p>
	 * For a set it return the current object, for an array or a collection it converts it into a set containing its
	 * elements, in any other case it throws an exception.
	 * </p>
	 * 
	 * @param operand the object to return as a Set
	 * @return the Set obtained from the conversion
	 */
	public static Set<Object> castToSet(Object operand) {

		Set<Object> set = null;

		// Only object arrays match here; a primitive array such as int[] falls through to the
		// exception.
		if (operand instanceof Object[]) {
			// Create the new set
			set = new HashSet<Object>();
			// Cast and populate the set
			Object[] arrayOperand = (Object[]) operand;
			for (Object item : arrayOperand) {
				set.add(item);
			}
		} else if (operand instanceof Set<?>) {
			// An existing set is returned as is, not copied, so changes to the result affect the
			// caller's set.
			set = (Set<Object>) operand;
		} else if (operand instanceof Collection<?>) {
			// Create the set
			set = new HashSet<Object>();
			// Add all collection's elements into the set
			set.addAll((Collection<Object>) operand);
		} else {
			// A null operand also ends up here, since instanceof is false for null.
			throw new IllegalArgumentException(operand + "is neither a collection nor a set.");
		}
		return set;
	}

	/**
	 * Adds an element to a set, creates the set if necessary.
	 * 
	 * @param set the set to which add the element, created if <code>null</code>.
	 * @param elem the element to add in the set
	 * @return the input set object
	 */
	public static <T> Set<T> addToSet(Set<T> set, T elem) {

		if (set == null) {
			set = new HashSet<>();
		}
		set.add(elem);

		return set;
	}

	/**
	 * Merges several iterators into one that iterates over each of them in turn.
	 * 
	 * @param iterators the iterators to merge
	 * @return the merged iterator
	 */
	@SafeVarargs
	public static <E> Iterator<E> merge(Iterator<? extends E>... iterators) {
		return new MergeIterator<E>(iterators);
	}

	/**
	 * Build an iterator over the elements of all the <code>Iterables</code> passed as a parameter.
	 * 
	 * @param iterables the iterables over which to iterate
	 * 
	 * @return an iterator over the elements of all the <code>Iterables</code>
	 */
	public static <E> Iterator<? extends E> iterator(Iterable<? extends E>... iterables) {

		// A single iterable is iterated directly without wrapping; with zero iterables an empty
		// merge iterator results.
		if (iterables.length == 1) {
			return iterables[0].iterator();
		}
		Iterator<? extends E>[] iters = new Iterator[iterables.length];

		for (int i = 0; i < iters.length; i++) {
			iters[i] = iterables[i].iterator();
		}
		return QfsCollections.merge(iters);
	}

	/**
	 * Default implementation of an {@link Iterator} merging together several {@link Iterator iterators}.
	 * 
	 * @param <E> The type of elements over which iterates this Iterator
	 */
	protected static class MergeIterator<E> implements Iterator<E> {

		/** Index of the last underlying iterator to provide a result */
		protected int last;

		/** Index of the underlying iterator where to search for next element */
		protected int current;

		/** Array of iterators to iterate over */
		protected final Iterator<? extends E>[] underlyings;

		/**
		 * Default constructor.
		 * 
		 * @param underlyings the underlyings iterators to iterate over
		 */
		@SafeVarargs
		public MergeIterator(Iterator<? extends E>... underlyings) {
			this.underlyings = underlyings;
			this.current = 0;
			// -1 means next has not yet succeeded, so remove must fail.
			this.last = -1;
		}

		@Override
		public boolean hasNext() {

			// Move on to the next underlying iterator while the current one is exhausted
			if (current < underlyings.length) {
				if (underlyings[current].hasNext()) {
					return true;
				} else {
					current += 1;
					// Recurses past every exhausted iterator; a long run of empty iterators
					// deepens the stack by one frame each.
					return hasNext();
				}
			} else {
				return false;
			}
		}

		@Override
		public E next() {

			if (hasNext()) {
				// Remembered so remove targets the iterator that produced the element, even if
				// hasNext later advances current.
				last = current;
				return underlyings[current].next();
			} else {
				throw new NoSuchElementException();
			}
		}

		@Override
		public void remove() {

			if (last < 0) {
				throw new IllegalStateException();
			}
			underlyings[last].remove();
		}

	}
}
