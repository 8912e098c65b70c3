package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.contributions.IContributionProvider;
import com.syvirel.fwk.contributions.IExtendedPluginContribution;
import com.syvirel.fwk.contributions.IExtendedPluginValueContribution;
import com.syvirel.fwk.contributions.IPluginContribution;
import com.syvirel.fwk.contributions.IPluginValueContribution;
import com.syvirel.fwk.contributions.ITypeContribution;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IPluginValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains two contribution providers: a single contribution comes from the first provider that has
 * one, and the lists of values join the values of both providers, the first provider's first.
 */
public class ContributionProviderChain implements IContributionProvider {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The provider consulted first */
	protected final IContributionProvider first;

	/** The provider consulted when the first has no contribution */
	protected final IContributionProvider second;

	/**
	 * @param first the provider consulted first
	 * @param second the provider consulted when the first has no contribution
	 */
	public ContributionProviderChain(IContributionProvider first, IContributionProvider second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public ITypeContribution getTypeContribution(Class<?> intf) {
		// First wins: the second provider is asked only when the first returns null.
		ITypeContribution c = first.getTypeContribution(intf);
		return c != null ? c : second.getTypeContribution(intf);
	}

	@Override
	public <T extends IPluginValue> IPluginContribution getPluginContribution(Class<T> intf) {
		IPluginContribution c = first.getPluginContribution(intf);
		return c != null ? c : second.getPluginContribution(intf);
	}

	@Override
	public <T extends IExtendedPluginValue> IExtendedPluginContribution getExtendedPluginContribution(Class<T> intf) {
		IExtendedPluginContribution c = first.getExtendedPluginContribution(intf);
		return c != null ? c : second.getExtendedPluginContribution(intf);
	}

	@Override
	public <T extends IPluginValue> List<IPluginValueContribution> getPluginValueContributions(Class<T> intf) {
		// Both providers are always asked for value lists, and neither list hides the other.
		return join(first.getPluginValueContributions(intf), second.getPluginValueContributions(intf));
	}

	@Override
	public <T extends IExtendedPluginValue> List<IExtendedPluginValueContribution> getExtendedPluginValueContributions(Class<T> intf) {
		return join(first.getExtendedPluginValueContributions(intf), second.getExtendedPluginValueContributions(intf));
	}

	/**
	 * Joins two lists, either of which may be null.
	 *
	 * @return the joined list, or null when both are null
	 */
	private static <C> List<C> join(List<C> firstValues, List<C> secondValues) {
		// When one list is null, the other is returned as it is, not copied. Changes to the result
		// then reach that provider's list.
		if (firstValues == null || secondValues == null) {
			return firstValues != null ? firstValues : secondValues;
		}
		// A new list only when both exist, so neither provider's list is changed. Duplicates are
		// kept: a value from both providers appears twice.
		List<C> values = new ArrayList<>(firstValues);
		values.addAll(secondValues);
		return values;
	}
}
