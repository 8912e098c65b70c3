package com.syvirel.fwk.contributions.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.QuartetExtendedPlugin;
import com.syvirel.fwk.QuartetExtendedPluginValue;
import com.syvirel.fwk.QuartetPlugin;
import com.syvirel.fwk.QuartetPluginValue;
import com.syvirel.fwk.QuartetType;
import com.syvirel.fwk.contributions.IContribution;
import com.syvirel.fwk.contributions.IExtendedPluginContribution;
import com.syvirel.fwk.contributions.IExtendedPluginValueContribution;
import com.syvirel.fwk.contributions.IPluginContribution;
import com.syvirel.fwk.contributions.IPluginValueContribution;
import com.syvirel.fwk.contributions.ITypeContribution;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Annotation based contribution provider, parses types, classes and plug-in
 * values annotations, construct the associated contributions, and feed the
 * underlying contribution tables.
 *
 */
public class AnnotationContributionProvider extends ContributionProvider {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 2211937098020900170L;

	/**
	 * Shared by both parse methods; warnings about classes that contribute nothing or fail
	 * reflection go here.
	 */
	static final Logger logger = MessagesComposer.getLogger(AnnotationContributionProvider.class) ;

	/**
	 * Constructor<br> Parses annotations in the specified classes
	 * 
	 * @param classes
	 *            the classes to be parsed
	 */
	public AnnotationContributionProvider(Class<?> ... classes) {
		parseAnnotations(classes);
	}

	/**
	 * No-op constructor
	 */
	public AnnotationContributionProvider() {
		// nop
	}

	/**
	 * Parses the components in the <em>implementations</em> classes to find
	 * annotations
	 * 
	 * @param implementations
	 *            the classes to be parsed
	 */
	protected void parseAnnotations(Class<?> ... implementations) {
		if(implementations != null) {
			// One set per call so that a class reached twice, directly or as an inner class, is
			// parsed only once.
			Set<Class<?>> handledClasses = new HashSet<Class<?>>(implementations.length);
			for(Class<?> impl: implementations) {
				// A class is reported only when neither it nor any of its public inner classes
				// carries a contribution annotation.
				if(!parseAnnotations(handledClasses, impl)) {
					logger.log(Level.WARNING, "CLASS_NO_CONTRIBUTION", impl);
				}
			}
		}
	}

	/**
	 * Navigates a class in order to discover availlable annotations <br>
	 * A class can define the following annotations:<br>
	 * <li> {@link QuartetType} annotation, which indicates a class implements a
	 * {@link IValueType} <br>
	 * <li> {@link QuartetPlugin} annotation, which indicates a class implements
	 * a single contribution to a {@link IPlugin} <br>
	 * <li> {@link QuartetExtendedPlugin} annotation, which indicates a class is
	 * a contribution for a {@link IExtendedPlugin} <br>
	 * <li> {@link QuartetPluginValue} and {@link QuartetExtendedPluginValue}
	 * annotations, which indicate a class is a plug-in value <br>
	 * <br>
	 * Navigates the public inner classes if any.
	 * 
	 * @param handledClasses
	 *            as set to managed the classes that have already been parsed
	 * 
	 * @param impl
	 *            the current navigated data class
	 * 
	 * @return true if this class has at least one annotation
	 * 
	 */
	protected boolean parseAnnotations(Set<Class<?>> handledClasses, final Class<?> impl) {
		boolean contribution = false;
		
		// Returning before any work also breaks cycles between nested classes; the class is marked
		// before its inner classes are visited.
		if(impl == null || handledClasses.contains(impl)) {
			return contribution;
		} else { //registers
			handledClasses.add(impl);
		}
		
		// retrive the annotations
		QuartetType qt = impl.getAnnotation(QuartetType.class);
		QuartetPlugin qp = impl.getAnnotation(QuartetPlugin.class);
		QuartetExtendedPlugin qep = impl.getAnnotation(QuartetExtendedPlugin.class);
		QuartetPluginValue qpv = impl.getAnnotation(QuartetPluginValue.class);
		QuartetExtendedPluginValue qepv = impl.getAnnotation(QuartetExtendedPluginValue.class);

		// creates the relevant contribution
		Class<?> intf = null;
		// The checks are independent, so one class with several annotations produces several
		// contributions; intf only keeps the last one read.
		if(qt != null) {
			intf = qt.intf();
			String desc = qt.description();
			ITypeContribution c = new TypeContribution(intf, impl, desc);
			contribute(c);
			contribution = true;
			
		}
		if(qp != null) {
			intf = qp.intf();
			String desc = qp.description();
			IPluginContribution c = new PluginContribution(intf, impl, desc);
			contribute(c);
			contribution = true;
		}
		if(qep != null) {
			intf = qep.intf();
			String desc = qep.description();
			IExtendedPluginContribution c = new ExtendedPluginContribution(intf, impl, desc);
			contribute(c);
			contribution = true;
		}
		if(qpv != null) {
			intf = qpv.intf();
			IPluginValueContribution c = new PluginValueContribution(intf, impl);
			contribute(c);
			contribution = true;
		}
		if(qepv != null) {
			intf = qepv.intf();
			// Extended plug-in values carry no description of their own; one is built from the
			// interface, e.g. "Extended Plugin value for interface a.B".
			String desc = "Extended Plugin value for " + intf;
			String key = qepv.key();
			IExtendedPluginValueContribution c = new ExtendedPluginValueContribution(intf, impl, desc, key);
			contribute(c);
			contribution = true;
		}
		
		//extracts contributions from the inner classes
		try {
			// getClasses returns public member classes only, including inherited ones, so private
			// or package-level inner classes are never parsed.
			Class<?>[] classes = impl.getClasses();
			for(Class<?> klass: classes) {
				// The recursive call comes first so inner classes are always parsed even when this
				// class already contributed.
				contribution = parseAnnotations(handledClasses, klass) || contribution;
			}
		}
		catch(Throwable e) {
			// Catch ALL exceptions because you never know what can happen in the undergrowth of Java reflection
			// => otherwise it can stop the whole application context
			logger.log(Level.WARNING, e.getMessage(), e);
		}

		return contribution;
	}

}
