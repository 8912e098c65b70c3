package com.syvirel.fwk.monitoring.jmx.impl;

import com.selsaren.jmx.JmxAttribute;
import com.selsaren.jmx.JmxChildren;
import com.selsaren.jmx.JmxOperation;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.monitoring.jmx.IDynamicMonitoring;
import com.syvirel.fwk.util.MessageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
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
 * A dynamic MBean that is populated using annotations.
 *
 */
public class AnnotationMBean extends AMonitoring implements IDynamicMonitoring<Object>  {
	
	/** Logger */
	protected static final Logger logger = Logger.getLogger(AnnotationMBean.class.getName());
	
	/** The internal MBean attribute info maps of the monitor */
	protected final Map<String, MBeanAttributeInfo> attributes;
	
	/** The internal MBean operation info maps of the monitor */
	protected final Map<String, MBeanOperationInfo> operations;
	
	/** The methods of the monitor */
	protected final Map<String, Method> methods;
	
	/** The methods by operation name of the monitor */
	protected final Map<String, Method> methodByOperation;
	
	/** The monitor's children */
	protected final List<AnnotationMBean> children;
	
	/** The functions returning a node that has children */
	protected final List<Method> childrenMethods;
	
	/** The monitor wrapped underlying object */
	protected final Object target;
	
	 /**
     * Construct an MBean wrapper from an object having methods or fields annotated
     * with the {@link JmxAttribute}, {@link JmxOperation} and {@link JmxChildren} annotations. 
     * The MBean is not linked to an MBeanServer. In order to be registered to one, it need to
     * be registered as a child of a registered MBean or via the {@link #register(MBeanServer)}
     * method.
     * 
     * @param name The MBean name.
     * @param parent The MBean parent. Can be null.
     * @param target The underlying object.
     */
	public AnnotationMBean(String name, AMonitoring parent, Object target) {
		// super() builds the object name before the target check, so a null target still throws
		// only after naming has been done.
		super(name, parent, null);
		
		if(target == null)
			throw new NullPointerException("Target monitored object cannot be null.");
		
		this.target = target;
		
	    // Initialize MBean elements
	    attributes = new HashMap<String,MBeanAttributeInfo>();
	    operations = new HashMap<String,MBeanOperationInfo>();
	    methodByOperation = new HashMap<String,Method>();
	    methods = new HashMap<String,Method>();
	    childrenMethods = new LinkedList<Method>();
	    children = new LinkedList<AnnotationMBean>();

	    Method[] methodsArray;
	    JmxAttribute attributeAnnotation;
	    JmxOperation operationAnnotation;
	    JmxChildren childrenAnnotation;
		
		// Walk the class hierarchy to find the methods.
		Class<?> currentClass = target.getClass();

		// The subclass is scanned first. A superclass method whose name is already in methods
		// overwrites it in the same-name map, including overloads.
		while (currentClass != null) {
			methodsArray = currentClass.getDeclaredMethods();
			
			for (Method m : methodsArray) {
				// Every name is indexed before the annotations are read, so a getter annotated in
				// this class can find its setter.
				methods.put(m.getName(), m);
			}
			
			for (Method m : methodsArray) {
				try {
					
			      // Check if the method has the JmxAttribute annotation
			      attributeAnnotation = m.getAnnotation(JmxAttribute.class);

			      if (attributeAnnotation != null) {
			        // Extract the prefix and name correctly
			        String pName = removePrefix(m.getName());
			        // The prefix is kept so that an "is" getter is looked up as is<Name> and not
			        // as get<Name>.
			        String prefix = getPrefix(m.getName());

			        try {
			        	// get the setter
			        	Method setter = methods.get("set" + pName);
						// get the getter
				        Method getter = methods.get(prefix + pName);
				        // If this a setter, don't create a MBeanAttributeInfo for it
			            if (m != setter) {
		            		attributes.put(pName, new MBeanAttributeInfo(pName, attributeAnnotation.desc(),
									getter,
									setter));
			            }
					} catch (IntrospectionException e) {
						throw new QuartetRuntimeException("Could not create attribute info for method " + m.getName());
					}
			      }

			      // Check this method is a JmxOperation
			      operationAnnotation = m.getAnnotation(JmxOperation.class);

			      if (operationAnnotation != null) {
			        // Extract the parameters of the method
			        MBeanParameterInfo[] parameters = new MBeanParameterInfo[m.getParameterTypes().length];

			        // Each parameter's name and description both come from params(), so their
			        // number must equal the method's arity.
			        if (parameters.length != operationAnnotation.params().length) {
			          throw new IllegalArgumentException("The number of parameters on the annotation is incorrect");
			        }

			        for (int i = 0; i < parameters.length; i++) {
			          parameters[i] = new MBeanParameterInfo(operationAnnotation.params()[i], m.getParameterTypes()[i].getName(), operationAnnotation.params()[i]);
			        }

			        // Create the operation info
			        String operationName = operationAnnotation.name().equals("") ? m.getName() : operationAnnotation.name();
			        MBeanOperationInfo operationInfo = new MBeanOperationInfo(operationName,
			        		operationAnnotation.desc(),
			            parameters,
			            m.getReturnType().getName(),
			            MBeanOperationInfo.INFO);

			        operations.put(operationName, operationInfo);
			        methodByOperation.put(operationName, m);
			      }

			      // Check this method is a JmxChildren
			      childrenAnnotation = m.getAnnotation(JmxChildren.class);

			      // Add it to the fields array
			      if (childrenAnnotation != null && !childrenMethods.contains(m)) {
			        childrenMethods.add(m);
			      }
			    } catch (RuntimeException e) {
			       throw new QuartetRuntimeException("Error with bean " + name + " (class="+currentClass.getName()+") with method " + m.getName(), e);
			    }
			}

			// Walk up in hierarchy.
			currentClass = currentClass.getSuperclass();
		}

		// Special operation: Refresh underlying MBeans
	    operations.put("Additional_" + REFRESH_CHILDREN, new MBeanOperationInfo(REFRESH_CHILDREN, REFRESH_CHILDREN, null, "void", MBeanOperationInfo.INFO));	    
	    // Runs while the constructor is still in progress, so subclass fields are not set yet when
	    // children are built.
	    refreshChildren();
	}
	
	/**
	* {@inheritDoc}
	*/
	public List<AnnotationMBean> getChildren() {
		return children;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getUnderlying() {
		return target;
	}
	
    /**
     * Create the children monitors.
     * @return a list containing the children MBean
     */
    @SuppressWarnings("unchecked")
    protected List<AnnotationMBean> createChildren() {
		List<AnnotationMBean> result = new LinkedList<AnnotationMBean>();
		
		AnnotationMBean child;
		
		for(Method f: childrenMethods){
			
			final Map<String,?> children;
			try {
				// Each @JmxChildren method must return a Map keyed by child name. If it returns
				// null, the loop below throws NullPointerException.
				children = (Map<String,?>)f.invoke(target);
			} catch (IllegalAccessException | IllegalArgumentException|InvocationTargetException e) {
				throw new QuartetRuntimeException("Could not create list of children, could not invoke "+ f +" on "+target+ '.', e);
			} catch (ClassCastException e) {
				throw new QuartetRuntimeException("Could not create list of children, "+ f +" does not return a Map<String, Object>.", e);
			}

			
			for(Map.Entry<String, ?> childEntry : children.entrySet()) {
				// A nested map becomes a grouping node wrapped in JmxNode. An empty map makes no
				// node at all.
				if(childEntry.getValue() instanceof Map) {
					Map<?,?> group = ((Map<?,?>)childEntry.getValue());
					if(group.isEmpty()) {
						// Don't cache a group with no children.
						continue;
					}
					child = new AnnotationMBean(childEntry.getKey(), this, new JmxNode(group));
					result.add(child);
				} else {
					child = new AnnotationMBean(childEntry.getKey(), this, childEntry.getValue());
					result.add(child);
				}
			}
		}	
		return result;
    }
    
    /**
     * Remove the prefix of a method
     * @param methodName the method name
     * @return a string
     */
    protected String removePrefix(String methodName) {
      // For example, "getSize" and "setSize" give "Size", and "isOpen" gives "Open". Names like
      // "settle" are cut as well, giving "tle".
      if (methodName.startsWith("get") || methodName.startsWith("set")) {
        return methodName.substring(3, methodName.length());
      } else if (methodName.startsWith("is")) {
        return methodName.substring(2, methodName.length());
      } else {
        return methodName;
      }
    }

    /**
     * Get the prefix of a method
     * @param methodName the method name
     * @return a string
     */
    protected String getPrefix(String methodName) {
      if (methodName.startsWith("get")) {
        return "get";
      } else if (methodName.startsWith("set")) {
        return "set";
      } else if (methodName.startsWith("is")) {
        return "is";
      } else {
        return "";
      }
    }
    
    /**
     * {@inheritDoc}
     */
    public MBeanInfo getMBeanInfo() {
      // Create a constructor info
      MBeanConstructorInfo[] constructors = new MBeanConstructorInfo[1];
      Constructor<?>[] classConstructors = this.getClass().getConstructors();
      // Takes the first public constructor. If the class has none, the array is empty and this
      // throws.
      constructors[0] = new MBeanConstructorInfo("Constructs a " + this.getClass().getSimpleName() + " object", classConstructors[0]);

      // Build both arrays
      MBeanAttributeInfo[] attributesArray = attributes.values().toArray(new MBeanAttributeInfo[attributes.size()]);
      // Sorted so that clients see a stable order, since the HashMap values have none.
      Arrays.sort(attributesArray, new MBeanAttributeComparator());

      MBeanOperationInfo[] operationsArray = operations.values().toArray(new MBeanOperationInfo[operations.size()]);
      Arrays.sort(operationsArray, new MBeanOperationComparator());

      return new MBeanInfo(this.getClass().getName(), this.getClass().getSimpleName() + " Monitor",
    	attributesArray,
        constructors,
        operationsArray,
        null);
    }
    
	/**
	 * {@inheritDoc}
	 */
	public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		
	    Object value = null;

	    // Look for the associated Method
	    Method m = methods.get("get" + attribute);
	    // Boolean attributes are found under the "is" name when there is no "get" method.
	    if (m == null) {
	      m = methods.get("is" + attribute);
	    }

	    if (m != null) {
	      try {
	  		// retrieve the statistic
	  		value = m.invoke(target);
	      } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
	    	  throw new MBeanException(e, "Could not evaluate method.");
	      }
	    } else if (statistics != null && attribute.startsWith(MONITOR_OPERATION_PREFIX) && statistics.getAvailableStatistics().contains(attribute.substring(MONITOR_OPERATION_PREFIX.length()))) {
	    	value = statistics.retrieveStatistic(attribute.substring(MONITOR_OPERATION_PREFIX.length()));
	    } else {
	      // An unknown attribute is logged and returns null instead of throwing
	      // AttributeNotFoundException.
	      logger.log(Level.INFO, "Unknown attribute: " + attribute);
	    }

	    return formatValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setAttribute(Attribute attribute) throws AttributeNotFoundException,
	InvalidAttributeValueException,
	MBeanException,
	ReflectionException
    {
      // Look for the associated Method
      Method m = methods.get("set" + attribute.getName());

      if (m != null) {
        try {
          // Invoke the method
          m.invoke(target, attribute.getValue());
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
          throw new MBeanException(e, "Could not evaluate method.");
        }
      } else {
        logger.log(Level.INFO, "Attribute: " + attribute + " has no setter defined");
      }
    }

    /**
     * {@inheritDoc}
     */
    public Object invoke(String actionName, Object[] params,
      String[] signature) throws MBeanException, ReflectionException {
      Object value = null;

      // Checked first, so a monitor name here takes priority over a declared operation with the
      // same prefixed name.
      if (statistics != null && actionName.startsWith(MONITOR_OPERATION_PREFIX) && statistics.getAvailableMonitors().contains(actionName.substring(MONITOR_OPERATION_PREFIX.length()))) {
          
          String monitorName = actionName.substring(MONITOR_OPERATION_PREFIX.length());
          statistics.enable(monitorName);
          value = "The statistic '" + monitorName + "' has been succesfully resettled";
        
      } else if (operations.containsKey(actionName)) { // Check if this operation is defined
        // Retrieve the method
        Method method = methodByOperation.get(actionName);

        try {
          value = method.invoke(target, params);
        } catch (Exception e) {
          // The first cause is reported and all chained messages are joined, so the JMX client
          // sees the real failure and not the reflection wrapper.
          Exception cause = e;
          String message = "";
          if (e instanceof InvocationTargetException) {
            StringBuilder sb = new StringBuilder("");
            Throwable parentCause = e.getCause();
            if (parentCause instanceof Exception) {
              cause = (Exception) parentCause;
            }
            while (parentCause != null) {
              sb.append(parentCause.getMessage());
              parentCause = parentCause.getCause();
              if (parentCause != null) {
                sb.append("\n Caused by: ");
              }
            }
            message = sb.toString();
          }          
          MBeanException mbe = new MBeanException(new Exception(message, cause), MessageUtil.formMessage("composer", "EXC_JMX_INVOKE", new Object[] { actionName, Arrays.toString(params), getName() }));
          logger.log(Level.WARNING, "", mbe);
          throw mbe;
        }
      } else if (statistics != null && actionName.equals(ENABLE_ALL_MONITORS_OPERATION)) {
    		statistics.enableAll();
    		value = "All statistics are enabled";
    	} else if (statistics != null && actionName.equals(DISABLE_ALL_MONITORS_OPERATION)) {
    		statistics.disableAll();
    		value = "All statistics are disabled";
    	} else if (actionName.equals(REFRESH_CHILDREN)) {
		    refreshChildren();
		    value = "The child MBean has been refreshed";
		} else if (actionName.equals(ENABLE_ALL_RECURSIVELY_MONITORS_OPERATION)) {
			enableAllStatisticsRecursively();
			value = "All statistics (including children's statistics) are enabled";
	    } else if (actionName.equals(DISABLE_ALL_RECURSIVELY_MONITORS_OPERATION)) {
	    	disableAllStatisticsRecursively();
	        value = "All statistics (including children's statistics) are disabled";
	    } else {
	    	// An unknown action returns null without any error.
	    	value = null;
	    }

      return formatValue(value);
    }

    /** 
     * @see IDynamicMonitoring#refreshChildren()
     */
    public synchronized void refreshChildren() {
	    // Unregister all current children
	    if (server != null) {
	      // Children are unregistered before the list is cleared; otherwise their MBeans would
	      // stay on the server with no reference left to them.
	      for (AnnotationMBean child : children) {
	        child.unregister();
	      }
	    }
	
	    children.clear();
	
	    // Update children
	    children.addAll(createChildren());
	
	    // Register all current children
	    if (server != null) {
	      for (AnnotationMBean child : children) {
	        child.register(server);
	      }
	    }
	}

    /**
     * Associate this MBean with a JMX MBeanServer. The JMX 
     * object name of the MBean is derived from its object name,
     * suffixed with a counter if that name is already registered.
     * 
     * @param server The MBeanServer to link to.
     */
    public synchronized void register(MBeanServer server) {
    	try {
    		boolean alreadyExist = false;
    		int count = 0;
    		String originalName = objectName.getCanonicalName();
    		// Tries name, then name(1), name(2), and so on until registration succeeds. Children
    		// take their names from objectName, which was fixed in the constructor, so they keep
    		// the parent's first name and not the suffixed one.
    		do {
    			try {
    				server.registerMBean(this, objectName);
    				alreadyExist = false;
    			} catch (InstanceAlreadyExistsException e) {
    				alreadyExist = true;
    				count ++;
    				objectName = new ObjectName(originalName+"("+count+")");
    				logger.log(Level.FINE, "SAME_NAME_EXC_JMX_REGISTER", new Object[] { objectName, server });
    			}
    		} while (alreadyExist);

    		// Set only after this node has registered, so refreshChildren can tell whether a
    		// server exists.
    		this.server = server;

    		// Register all current children
    		for(AnnotationMBean child : children) {
    			// Children register after the parent, so the tree is set up from the top down.
    			child.register(server);
    		}

    	} catch (Exception e) {
    		logger.log(Level.SEVERE, "EXC_JMX_REGISTER", new Object[] { objectName, server });
    		logger.log(Level.SEVERE, "Underlying exception", e);
    	}
    }
    
    /**
     * Disassociate this MBean from its parent JMX MBeanServer. This operation
     * can only be performed once an MBean has been registered ({@link #register(MBeanServer)}).
     */
    public synchronized void unregister() {
    	if(server == null) {
    		throw new IllegalStateException("Trying to unregister an MBean that has never been registered.");
    	}
    	try {
    		// Unregister all current children
            for (AnnotationMBean child: children) {
                    child.unregister();
            }

    		// Children are removed first, so the parent is not removed while its subtree is still
    		// registered.
    		server.unregisterMBean(objectName);

    		// If any step fails, the error is only logged and server stays set.
    		server = null;
    	} catch (Exception e) {
    		logger.log(Level.SEVERE, "EXC_JMX_UNREGISTER", new Object[] { objectName, server });
    		logger.log(Level.SEVERE, "Underlying exception", e);
    	}
    }
    
	/**
	 * Enable all statistics recursively from the current node to all children recursively
	 */
	public synchronized void enableAllStatisticsRecursively() {
		// enable my statistics
		if (statistics != null) {
			statistics.enableAll();
		}
		// children is final and set in the constructor, so it is null only if this runs during
		// super() construction.
		if (children != null) {
			// recursively enable my children as well
			for (AnnotationMBean child : children) {
				child.enableAllStatisticsRecursively();
			}
		}
	}
	
	/**
	 * Disable all statistics recursively from the current node to all children recursively
	 */
	public synchronized void disableAllStatisticsRecursively() {
		// disable my statistics
		if (statistics != null) {
			statistics.disableAll();
		}
		
		// recursively disable my children as well
		for (AnnotationMBean child : children) {
			child.disableAllStatisticsRecursively();
		}
	}
}
