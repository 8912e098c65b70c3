package com.syvirel.fwk.monitoring.jmx.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IFormatter;
import com.syvirel.fwk.monitoring.IMonitoredComponent;
import com.syvirel.fwk.monitoring.IOperationInfo;
import com.syvirel.fwk.monitoring.jmx.IDynamicMonitoring;
import com.syvirel.fwk.util.MessageUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * This class is a bridge for {@link IMonitoredComponent} in order to make it
 * MBean compliant by implementing {@link DynamicMBean}.
 * 
 * It introspects the managed {@link IMonitoredComponent} to create the
 * {@link MBeanInfo}.
 * Note that {@link IStatistic}s and {@link ISwitchable}s from the  {@link IMonitoredComponent} are also
 * automatically added to the MBean as attributes and operations.
 * 
 * Also the affordance of overriding some default implementation is given.
 * {@link #getObjectName()} and
 * {@link #buildDynamicMBeanInfo()}, can be redefined by the inherited Bean.
 * However in order to avoid messing with the MBeans, it is recommended to not
 * overwrite them except for specific purposes. Note that it is recommended that
 * underlying classes naturally respects JMX standards (mainly getters and
 * setters require). The specialization of ADynamicBean is a mean to correct
 * what is wrong, not to customize beyond basic modification. Complex work means
 * relying most of the algorithm on the underlying object.
 * 
 *
 * @param <Type> The class of element represented by the MBean
 *            
 */
public abstract class ADynamicMonitoring<Type> extends AMonitoring implements IDynamicMonitoring<Type> {

	/**
	 * Class Logger
	 */
	final static Logger logger = MessagesComposer.getLogger(ADynamicMonitoring.class);

	// MBean info maps (both name and identifier)
	protected Map<String, MBeanAttributeInfo> attributes = new LinkedHashMap<String, MBeanAttributeInfo>(); // <attributeIdentifier, attributeInfo>
	/**
	 * Keyed by operation name, so an underlying operation with the same name as a statistics entry
	 * replaces it in the MBean info.
	 */
	protected Map<String, MBeanOperationInfo> operations = new LinkedHashMap<String, MBeanOperationInfo>(); // <operationName, operationInfo>
	/**
	 * Holds only operations whose Method was resolved in the constructor; invoke() dispatches on
	 * this map before its own fixed operation names, apart from monitor names.
	 */
	protected Map<String, Method> underlyingOperations = new HashMap<String, Method>(); // <operationName, method>
	
	/**
	 * Rebuilt on every getMBeanInfo() call, so it stays null until the MBean info is first
	 * requested.
	 */
	protected MBeanInfo mBeanInfo = null;
	
	// The underlying object the mbean refers to
	private final WeakReference<Type> reference;

	// JMX related
	protected Map<String, IProperty> accessors = null; // <propertyName, property>

	// Children
	private List<IDynamicMonitoring<?>> children = Collections.emptyList();

	/**
	 * Constructor. Requires an underlying affordance.
	 * 
	 * @param name the name of the MBean
	 * @param underlying the underlying object
	 */
	public ADynamicMonitoring(String name, Type underlying) {
		this(name, underlying, null);
	}

	/**
	 * Constructor. Requires an underlying affordance.
	 * 
	 * @param name the name of the MBean
	 * @param underlying the underlying object
	 * @param typeFormatters formatters decorating underlying methods outputs (for None Open Standard JMX datatypes)
	 */
	public ADynamicMonitoring(String name, Type underlying, Map<Class<?>, IFormatter> typeFormatters) {
		this(name, null, underlying, typeFormatters);
	}
	
	/**
	 * Constructor. Requires an underlying affordance.
	 * 
	 * @param name the name of the MBean
	 * @param parent the enclosing MBean
	 * @param underlying the underlying object
	 */
	public ADynamicMonitoring(String name, ADynamicMonitoring<?> parent, Type underlying) {
		this(name, parent, underlying, null);		
	}
	
	/**
	 * Constructor. Requires an underlying affordance.
	 * 
	 * @param name the name of the MBean
	 * @param parent the enclosing MBean
	 * @param underlying the underlying object
	 * @param typeFormatters formatters decorating underlying methods outputs (for None Open Standard JMX datatypes)
	 */
	public ADynamicMonitoring(String name, ADynamicMonitoring<?> parent, Type underlying, Map<Class<?>, IFormatter> typeFormatters) {
		super(name,parent,typeFormatters);
		// Held weakly so the MBean does not keep the underlying object alive; once collected,
		// every access through getUnderlying() throws.
		this.reference = new WeakReference<Type>(underlying);
			
		// Any failure while introspecting, including a NoSuchMethodException from getMethod, ends
		// construction with a QuartetRuntimeException.
		try {
			
			// Build the ObjectName based on how the MBean will appear at registration time.
			objectName = getCurrentName(parent == null ? null : parent.getObjectName());
	
			// Create children
			children = createChildren();
			
			// Objects that are not IMonitoredComponent get only the refresh and recursive
			// statistics operations.
			if(underlying instanceof IMonitoredComponent) {
				
				// Add {@link IStatistics}
				IMonitoredComponent monitoredComponent = (IMonitoredComponent) underlying;
				// Stored before the entries below are built, because getAttribute and invoke test
				// this same field to route statistics requests.
				this.statistics = monitoredComponent.getStatistics();
				
				// Add {@link IStatistics}
				if (null != statistics) {
					// Add {@link ISwitchable}s
					Set<String> availableMonitors = statistics.getAvailableMonitors();
					if (null != availableMonitors) {
						// The ENABLE ALL and DISABLE ALL entries are added only when the
						// statistics expose a monitor set, even though invoke handles them
						// whenever statistics is non-null.
						operations.put("Statistics - ENABLE ALL", new MBeanOperationInfo("Statistics - ENABLE ALL", "Statistics - ENABLE ALL", null, "void", 0));
						operations.put("Statistics - DISABLE ALL", new MBeanOperationInfo("Statistics - DISABLE ALL", "Statistics - DISABLE ALL", null, "void", 0));
						for (String monitorName : availableMonitors) {
							// A monitor named "ENABLE ALL" would overwrite the entry above, and
							// invoke would treat it as that monitor, since monitor names are
							// checked first.
							operations.put("Statistics - " + monitorName, new MBeanOperationInfo("Statistics - " + monitorName, "Enable/Reset: " + monitorName, null, "void", 0));
						}
					}
					// Add {@link IStatistic}s
					Set<String> availableStatistics = statistics.getAvailableStatistics();
					if (null != availableStatistics) {
						for (String statisticName : availableStatistics) {
							// A null type here makes getName() throw, which aborts construction.
							Class<?> statisticType = statistics.getStatisticType(statisticName);
							attributes.put("Statistics - " + statisticName,
									new MBeanAttributeInfo("Statistics - " + statisticName,
											statisticType.getName(),
											"Statistics: " + statisticName,
											true,  // isReadable
											false, // isWritable
											false)); // isIs
						}
					}
					// Published whenever statistics exist, even when neither the monitor set nor
					// the statistic set is available.
					attributes.put("Statistics-isEnabled",
							new MBeanAttributeInfo("Statistics-isEnabled",
									Boolean.class.getName(),
									"Statistics enabled status",
									true,  // isReadable
									false, // isWritable
									false)); // isIs
				}

				// Accessors
				List<IProperty> availableAttributes = monitoredComponent.getAvailableAttributes();
				// accessors stays null when no attributes are exposed; getAttribute checks for
				// null before using it.
				if(availableAttributes != null && !availableAttributes.isEmpty()) {
					accessors = new HashMap<String, IProperty>();
					for(IProperty property:availableAttributes) {
						// Properties with the same name keep only the last one, both in accessors
						// and in the attribute info.
						accessors.put(property.getName(), property);
						
						attributes.put(property.getName(),
								new MBeanAttributeInfo(property.getName(),
										"java.lang.Object",
										property.getName(),
										true,  // isReadable
										false, // isWritable
										false)); // isIs
					}
				}			

				// Operations
				List<IOperationInfo> availableOperations = monitoredComponent
						.getAvailableOperations();
				if (availableOperations != null) {
					for (IOperationInfo operation : availableOperations) {
						// getMethod only finds public methods, including inherited ones, and
						// throws instead of returning null when nothing matches.
						Method method = underlying.getClass().getMethod(operation.getName(), operation.getParametersType());
						if(method == null) {
							logger.log(Level.WARNING,"No method " + operation.getName() + " has been found on underlying " + underlying.toString());
							continue;
						}
						underlyingOperations.put(operation.getName(), method);
						MBeanParameterInfo[] parameters =  new MBeanParameterInfo[operation.getParametersNames().length];
						for(int i = 0; i < parameters.length; i++) {
							// Assumes the names and types arrays have the same length; a shorter
							// types array throws an ArrayIndexOutOfBoundsException here.
							parameters[i]=new MBeanParameterInfo(operation.getParametersNames()[i], operation.getParametersType()[i].getName(), operation.getParametersNames()[i]);
						}
						operations.put(operation.getName(), new MBeanOperationInfo(operation.getName(), operation.getDescription(), parameters,operation.getReturnType()==null?"void":operation.getReturnType().getName(),0));
					}
				}
				
			}

			// Refresh children MBeans
			operations.put("Refresh underlying MBeans", new MBeanOperationInfo("Refresh underlying MBeans", "Refresh underlying MBeans", null, "void", 0));

			// Recursive activation of all statistics   
			operations.put("Statistics - ENABLE ALL RECURSIVELY", new MBeanOperationInfo("Statistics - ENABLE ALL RECURSIVELY", "Statistics - ENABLE ALL RECURSIVELY", null, "void", 0)); 
			operations.put("Statistics - DISABLE ALL RECURSIVELY", new MBeanOperationInfo("Statistics - DISABLE ALL RECURSIVELY", "Statistics - DISABLE ALL RECURSIVELY", null, "void", 0));   
				
		} catch (Exception e) { throw new QuartetRuntimeException(e); }
		
	}

	/**
	* @return the underlying object to which this MBean refers to.
	*/
	public final Type getUnderlying() {
		Type underlying = reference.get();
		
		if(underlying == null) {
			// Children capture their own weak reference; refreshing the parent rebuilds them from
			// the live object graph.
			throw new IllegalStateException("The underlying object has been garbage collected. Suggestion: refresh the parent mbean.");
		}
		
		return underlying;
	}
	
	
	/**
	 * @return the JMX-enhanced name.
	 */
	@Override
	public ObjectName getObjectName() {
		return objectName;
	}

	public List<IDynamicMonitoring<?>> getChildren() {
		return children;
	}

	/**
	 * Utility method constructing the composite: mBeanInfo By default, all
	 * attributes and Operations are added.
	 * 
	 * Note: weak implementation, everything is re instancied even if no change
	 */
	protected void buildDynamicMBeanInfo() {

		// Copies are taken so the arrays below reflect the maps at call time, including entries
		// merged in by subclasses after construction.
		List<MBeanAttributeInfo> attributeList = new ArrayList<>(attributes.values()); 

		List<MBeanOperationInfo> operationList = new ArrayList<>(operations.values()); 

		MBeanConstructorInfo[] constructors = new MBeanConstructorInfo[1];

		Constructor<?>[] classConstructors = this.getClass().getConstructors();
		// Only the first public constructor is described; a subclass with no public constructor
		// makes classConstructors[0] throw.
		constructors[0] = new MBeanConstructorInfo("Constructs a "
				+ this.getClass().getSimpleName() + " object",
				classConstructors[0]);

		mBeanInfo = new MBeanInfo(this.getClass().getName(), this.getClass()
				.getSimpleName()
				+ " Monitor", attributeList
				.toArray(new MBeanAttributeInfo[attributeList.size()]),
				constructors, operationList
						.toArray(new MBeanOperationInfo[operationList
								.size()]), null);
	}
	
	
	// ********************************************************************************
	// Attributes methods
	// ********************************************************************************

	@Override
	public synchronized Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		Type underlying = getUnderlying();
		Object value = null;
		if (accessors != null && accessors.containsKey(attribute)) {
			try {
				// Only QuartetRuntimeException is translated into a not-found error; any other
				// runtime failure from the property propagates as is.
				value = accessors.get(attribute).getValue(underlying);
			} catch (QuartetRuntimeException e) {
				throw new AttributeNotFoundException("Attribute " + attribute + " no found on object " + underlying);
			}
		}
		else if (statistics != null && attribute.equals("Statistics-isEnabled")) {
			value = statistics.isEnabled();
		}
		else if (statistics != null && attribute.startsWith("Statistics - ") && statistics.getAvailableStatistics().contains(attribute.substring("Statistics - ".length()))) {
			value = statistics.retrieveStatistic(attribute.substring("Statistics - ".length()));
		}
		else {
			// Names not matched above fall through to the subclass hook, so subclass attributes
			// must not reuse these names.
			value = doGetAttribute(attribute);
		}
		return formatValue(value);
	}
	
	/**
	 * Same as {@link #getAttribute(String)}  to be implemented by the MBean
	 * with the application specific code
	 * 
	 * @param attribute the attribute's name
	 * @return the attribute value
	 * @throws AttributeNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	protected abstract Object doGetAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException;


	// ********************************************************************************
	// Operations methods
	// ********************************************************************************
	
	@Override
	public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		Type underlying = getUnderlying();
		Object value = null;
		// A monitor name match re-enables that monitor, which resets its counter; this takes
		// precedence over every other action name.
		if (statistics != null && actionName.startsWith("Statistics - ") && statistics.getAvailableMonitors() != null && statistics.getAvailableMonitors().contains(actionName.substring("Statistics - ".length()))) {
			// Resets the counter
			String monitorName = actionName.substring("Statistics - ".length());
			statistics.enable(monitorName);
			value = "The statistic '" + monitorName + "' has been succesfully resettled";
		}
		else if (underlyingOperations.containsKey(actionName)) {
			// Redirect to underlying JMXable operation
			Method method = underlyingOperations.get(actionName);
			try {
				// Parameters are passed as given; the signature argument is ignored for underlying
				// operations.
				value = method.invoke(underlying, params);
			} catch (Exception e) {
				// Exception is translated into a JMX exception
				Exception cause = e;
				// Unwraps the target's own exception so the MBeanException carries the real cause;
				// an Error cause stays wrapped.
				if(cause instanceof InvocationTargetException && ((InvocationTargetException)cause).getCause() instanceof Exception) {
					cause = (Exception) ((InvocationTargetException)cause).getCause();
				}
				MBeanException mbe = new MBeanException(cause, MessageUtil.formMessage("composer", "EXC_JMX_INVOKE", new Object[] {actionName, Arrays.toString(params), getName()}));
				logger.log(Level.WARNING, "", mbe);
				throw mbe;
			}
		}
		else if (statistics != null && actionName.equals("Statistics - ENABLE ALL")) {
			statistics.enableAll();
			value = "All statistics are enabled";
		}
		else if (statistics != null && actionName.equals("Statistics - DISABLE ALL")) {
			statistics.disableAll();
			value = "All statistics are disabled";
		}
		else if (actionName.equals("Refresh underlying MBeans")) {
			// Runs under this object's monitor because refreshChildren is synchronized, although
			// invoke itself is not.
			refreshChildren();
			value = "The child MBean has been refreshed";
		} 
		else if (actionName.equals("Statistics - ENABLE ALL RECURSIVELY")) {
			enableAllStatisticsRecursively();
			value = "All statistics (including children's statistics) are enabled";
		}
		else if (actionName.equals("Statistics - DISABLE ALL RECURSIVELY")) {
			disableAllStatisticsRecursively();
			value = "All statistics (including children's statistics) are disabled";
		}
		else {
			// Unknown operation names are left to the subclass, which decides whether to throw.
			value = doInvoke(actionName, params, signature);
		}
		return formatValue(value);
	}
	
	/**
	 * Same as {@link #invoke(String, Object[], String[])}  to be implemented by the MBean
	 * with the application specific code
	 * 
	 * @param actionName the operation's name
	 * @param params
	 * @param signature
	 * @return
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	protected abstract Object doInvoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException;
	

	/**
	 * Rebuilds the MBean info before returning it.
	 */
	@Override
	public synchronized MBeanInfo getMBeanInfo() {
		
		// Rebuilt on every call, so operations added after construction become visible.
		buildDynamicMBeanInfo();

		return mBeanInfo;
	}


	// ********************************************************************************
	// Management methods
	// ********************************************************************************
	

	/**
	 * Children adding patterns
	 * 
	 * @param name Name of the element to build
	 * @param parent registering parent MBean (if a parent exists)
	 * @param underlying object in the underlying structure to record
	 * 
	 * @return the IDynamicMBean managing the child objectas requested
	 */
	@Override
	protected IDynamicMonitoring<?> buildChild(String name, ADynamicMonitoring<?> parent, Object underlying){
		// Every child is wrapped as a BasicMBean, whatever its concrete type, unless a subclass
		// overrides this method.
		return new BasicMBean<Object>(name, parent, underlying);
	}

	/**
	 * Auto construction pattern. Chain all available children found in
	 * underlying objects, recursively calls the contained objects if needed.
	 * 
	 * @return the list of MBean children
	 * 
	 */
	protected List<IDynamicMonitoring<?>> createChildren() {
		
		// Called from the constructor, so subclass overrides run before subclass fields are
		// initialised.
		Type underlying = getUnderlying();
		
		List<IDynamicMonitoring<?>> children = new ArrayList<IDynamicMonitoring<?>>();
		
		// Adds monitored elements

		if(underlying instanceof IMonitoredComponent) {

			IMonitoredComponent monitoredComponent = (IMonitoredComponent) underlying;

			Map<String, ? extends IMonitoredComponent> monitoredChildren = monitoredComponent.getMonitoredChildren();
			// Map keys become the children's MBean names; a null map yields no children.
			if (monitoredChildren != null) for (Map.Entry<String, ? extends IMonitoredComponent> childEntry : monitoredChildren.entrySet()) {
				// Add both the id and the value because the caller is the only
				// component able to retrieve the id (is it really necessary ??!)
				IDynamicMonitoring<?> child = buildChild(childEntry.getKey(), this, childEntry.getValue());
				children.add(child);
			}

		}

		return children;
	}
	
	
	
	@Override
	protected ObjectName getCurrentName(ObjectName parentName) throws QuartetException {
		
		try{
			if(parentName == null) {
				// Root MBeans are placed in the "com.syvirel" domain; the key properties come
				// from getNameSuffix().
				return new ObjectName("com.syvirel:" + getNameSuffix());
			}
			else {
				// Children append their key properties to the parent's canonical name, so names
				// nest along the tree.
				return new ObjectName(parentName.getCanonicalName() + "," + getNameSuffix());
			}

		}catch(Exception e){
			throw new QuartetException("Malformed name.", e);
		}
		
	}
	
	// ********************************************************************************
	// Registration methods
	// ********************************************************************************
	
	/**
	 * Recreate and reexplore the underlying element in order to refresh the
	 * MBean. This is mainly to be used when the data structure has been updated
	 * and that JMX does not support well (cannot relies on notifications) this
	 * data structure evolution.
	 * 
	 * If the refresh comes for an external repository (a concurrent
	 * implantation for example) note that no synchronization is made first. It
	 * is the responsibility of the user to pause the application before
	 * refreshing.
	 */
	public synchronized void refreshChildren() {
		
		List<IDynamicMonitoring<?>> children = getChildren();
		
		// Unregister 
		if (server != null && children != null) {
			for(IDynamicMonitoring<?> child: children) {
				// Unregistration happens before the children are rebuilt, so old names are free
				// when the new children register.
				child.unregister();
			}
		}
		
		
		// Recreate
		children = createChildren();
		// Assigned before registering, so the new list is visible even if a child registration
		// fails.
		this.children = children;
		
		// Register
		if (server != null && children != null) {
			for(IDynamicMonitoring<?> child: children) {
				child.register(server);
			}
		}
		
		
	}
	
	@Override
	public synchronized void register(MBeanServer server) {
		try {
			boolean alreadyExist = false;
			int count = 0;
			// Each collision retries with the base name and a fresh counter, for example "x", then
			// "x(1)", then "x(2)".
			String originalName = objectName.getCanonicalName();
			
			do {
				try {
					// Loops until registration succeeds; any exception other than a name collision
					// leaves the loop through the outer catch.
					server.registerMBean(this, objectName);
					alreadyExist = false;
				} catch(InstanceAlreadyExistsException iaee) {
					// Name already taken: retry with a numbered suffix
					alreadyExist = true;
					count ++;
					objectName = new ObjectName(originalName + "(" + count + ")");
					logger.log(Level.FINE, "SAME_NAME_EXC_JMX_REGISTER" , new Object[] {objectName, server});

				}
			} while(alreadyExist);
		
			// Set only after this MBean is registered, so on failure server stays unset and
			// refreshChildren skips registration.
			this.server = server;
			
			// Register all children
			for (IDynamicMonitoring<?> child : getChildren()) {
				// Children register after the parent so that their names can follow the parent's
				// final name.
				child.register(server);
			}
		} catch (Exception e) {
			// Do not propagate the exception, only log it
			logger.log(Level.SEVERE, "EXC_JMX_REGISTER", new Object[] {objectName, server});
			logger.log(Level.SEVERE, "Underlying exception", e);
		}
	}

	@Override
	public synchronized void unregister() {
		if(server == null) {
			// A second unregister also throws, because server is cleared after success.
			throw new IllegalStateException("Trying to unregister an MBean that has never been registered.");
		}
		try {
			
			// Unregister all children
			for (IDynamicMonitoring<?> child : getChildren()) {
				child.unregister();
			}
			
			// Children are unregistered first; if one of them fails, this MBean stays registered
			// and server is kept.
			server.unregisterMBean(objectName);
			this.server = null;
		} catch (Exception e) {
			// Do not propagate the exception, only log it
			logger.log(Level.SEVERE, "EXC_JMX_UNREGISTER", new Object[] {objectName, server});
			logger.log(Level.SEVERE, "Underlying exception", e);
		}
		
	}


	/**
	 * static utility quoting the name when it contains characters illegal
	 * in an object name (\\, ", ?, ,, :, *, newline, =).
	 * 
	 * @param name
	 *            the name to be cleaned
	 * @return the cleaned name
	 */
	public static String cleanObjectName(String name) {
	// Any of these characters triggers quoting of the whole name; ',', ':' and '=' are allowed
	// inside quotes without escaping.
	if(name.indexOf('\\') >= 0 ||
			name.indexOf('\"') >= 0 ||
			name.indexOf('?') >= 0 ||
			name.indexOf(',') >= 0 ||
			name.indexOf(':') >= 0 ||
			name.indexOf('*') >= 0 ||
			name.indexOf('\n') >= 0 ||
			name.indexOf('=') >= 0) {
			// Backslash is escaped first so that the backslashes added by later replacements are
			// not doubled.
			return "\"" + 
			name.replace("\\", "\\\\")
			.replace("\"", "\\\"")
			.replace("*", "\\*")
			.replace("\n", "\\n")
			.replace("?", "\\?") + "\"";
		} else {
			return name;
		}
	}

	/**
	 * <p>
	 * Enables recursively all statistics
	 * (including statistics of children)
	 * </p>
	 */
	public void enableAllStatisticsRecursively() {
		// enable all statistics for current node
		if (getUnderlying() instanceof IMonitoredComponent && null != ((IMonitoredComponent) getUnderlying()).getStatistics()) {
			((IMonitoredComponent) getUnderlying()).getStatistics().enableAll();
		}
		// explore children MBean and call the method recursively
		if (children != null) {
			// Recursion covers only ADynamicMonitoring children; other kinds are logged and
			// skipped.
			for (IDynamicMonitoring<?> child : children) {
				if (child instanceof ADynamicMonitoring<?>) {
					((ADynamicMonitoring<?>) child).enableAllStatisticsRecursively();
				}
				else {
					logger.log(Level.INFO,"Can not recursively enable statistics: " + child + " is not an instance of ADynamicMonitoring");
				}
			}
		}
	}
	
	/**
	 * <p>
	 * Disables recursively all statistics
	 * (including statistics of children)
	 * </p>
	 */
	public void disableAllStatisticsRecursively() {
		// disable all statistics for current node
		if (getUnderlying() instanceof IMonitoredComponent && null != ((IMonitoredComponent) getUnderlying()).getStatistics()) {
			((IMonitoredComponent) getUnderlying()).getStatistics().disableAll();
		}
		// explore children MBean and call the method recursively
		if (children != null) {
			// Same traversal as the enabling variant; non-ADynamicMonitoring children are logged
			// and left unchanged.
			for (IDynamicMonitoring<?> child : children) {
				if (child instanceof ADynamicMonitoring<?>) {
					((ADynamicMonitoring<?>) child).disableAllStatisticsRecursively();
				}
				else {
					logger.log(Level.INFO,"Can not recursively disable statistics: " + child + " is not an instance of ADynamicMonitoring");
				}
			}
		}
	}

}
