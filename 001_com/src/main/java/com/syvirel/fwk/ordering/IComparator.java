package com.syvirel.fwk.ordering;

import com.syvirel.fwk.types.IExtendedPluginValue;

import java.util.Comparator;

/**
 * {@link IComparator} are plugins for {@link IOrdering} so that a particular {@link Comparator} 
 * can be described in order to be transfered to external parties (such as GUIs, Web interfaces), also classifications can be used to build trees of comparator generators even easier to describe for users.
 *
 * @param <T> Type of object compared by the comparator.
 */
public interface IComparator<T> extends IExtendedPluginValue, Comparator<T> {



}
