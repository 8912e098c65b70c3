package com.syvirel.fwk.monitoring.jmx.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.IAgent;
import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IFormatter;
import com.syvirel.fwk.monitoring.IStatistics;
import com.syvirel.fwk.monitoring.jmx.IDynamicMonitoring;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 *
 * Abstract implementation for a Monitoring object. It declares a JMX object name and a tree depth
 * as well as a mechanism for local monitored classes to modify values before they are returned by 
 * the MBeanServer.
 *
 */
public abstract class AMonitoring implements DynamicMBean{
	/** Logger */
	static final Logger logger = MessagesComposer.getLogger(AMonitoring.class);

	/**
	 * Root domain of every object name; a node with no parent is named
	 * "com.syvirel:node0=<name>".
	 */
	public static final String PACKAGE_NAME = "com.syvirel";
	/**
	 * Shared, mutable map that every root node gets when no formatters are given, so changes to it
	 * reach all such trees.
	 */
	public static final Map<Class<?>,IFormatter> DEFAULT_TYPE_FORMATTERS = new HashMap<Class<?>,IFormatter>();

	static {
		// Turns agent states into plain strings so that JMX clients see text rather than an enum
		// type they may not have on their classpath.
		DEFAULT_TYPE_FORMATTERS.put(IAgent.State.class, new IFormatter() {
			private static final long serialVersionUID = 4982751012151217321L;
			public String getType() {
				return "STATE_FORMATTER";
			}
			@Override
			public String format(Object object) {
				if(object == null)
					return "";
				else {
					final IAgent.State state = (IAgent.State)object;
					switch (state) {
					case INIT:
						return "INIT";
					case NONE:
						return "NONE";
					case PAUSED:
						return "PAUSED";
					case STARTED:
						return "STARTED";
					case STOPPED:
						return "STOPPED";
					default:
						// Reached only by a state value not listed above; falls back to the enum's
						// own name.
						return object.toString();
					}
				}


			}
		});
	}
    
    public static final String MONITOR_OPERATION_PREFIX = "Statistics - ";
    public static final String ENABLE_ALL_MONITORS_OPERATION = MONITOR_OPERATION_PREFIX + "ENABLE ALL";
    public static final String DISABLE_ALL_MONITORS_OPERATION = MONITOR_OPERATION_PREFIX + "DISABLE ALL";
    public static final String REFRESH_CHILDREN = "Refresh underlying MBeans";
    public static final String ENABLE_ALL_RECURSIVELY_MONITORS_OPERATION = MONITOR_OPERATION_PREFIX + "ENABLE ALL RECURSIVELY";
    public static final String DISABLE_ALL_RECURSIVELY_MONITORS_OPERATION = MONITOR_OPERATION_PREFIX + "DISABLE ALL RECURSIVELY";

	protected static final String STATISTICS_IS_ENABLED = "Statistics-isEnabled";
    
    protected IStatistics statistics = null;

    /** The node's local name */
    private final String name;
    
    /** The node's depth in the monitoring tree */
    private final int depth;
    
    /** The JMX object name associated with this monitor */
    protected ObjectName objectName;
    
    /** The JMX MBean server (optional) */
    protected MBeanServer server;
    
    private Map<Class<?>, IFormatter> typeFormatters;
    
    /**
     * Construct a monitoring node. The new node is initially not registered to any 
     * {@link MBeanServer}.
     * 
     * @param name The node's name.
     * @param parent The node's parent.
     * @param typeFormatters the custom type formatters used by the Mbean and its children. If null, the default type formatters
     * are used. HOWEVER, note that the {@link IDynamicMonitoring#getTypeFormatters()} is actually always heritated from the parent
     * and never actually null.
     */
	public AMonitoring(String name, AMonitoring parent, Map<Class<?>, IFormatter> typeFormatters) {
		super();
		this.name = name;
		// The root is at depth 0 and each child is one deeper; the depth becomes the "nodeN" key
		// in the object name.
		this.depth = parent == null ? 0 : parent.getDepth() + 1;
		// Retrieve the type formatters, if not provided they are inherited from the parent
	    this.typeFormatters = typeFormatters == null ? (parent == null ? DEFAULT_TYPE_FORMATTERS : parent.getTypeFormatters()) : typeFormatters;

	    // Runs after name and depth are set because getCurrentName reads both through
	    // getNameSuffix, which subclasses may override before their own fields exist.
	    try {
			this.objectName = getCurrentName(parent == null ? null : parent.getObjectName());
		} catch (QuartetException e) {
			throw new QuartetRuntimeException("Could not get object name.",e);
		}
	}

	public String getName() {
		return name;
	}

	public ObjectName getObjectName() {
		return objectName;
	}
	
	public int getDepth() {
		return depth;
	}

	public Map<Class<?>, IFormatter> getTypeFormatters() {
		return typeFormatters;
	}
    
    /**
     * Format value upon downstream MBeanServer invocations.
     * 
     * @param value The value to format.
     * @return The formatted value.
     */
    @SuppressWarnings("unchecked")
    protected Object formatValue(Object value){
        
        // Retrieve the type formatters
        Map<Class<?>,IFormatter> typeFormatters = getTypeFormatters();

        // Format value
        Object formattedValue;
        // Collections come back as a new Object[]; arrays are formatted in place; other values are
        // formatted as single values.
        if(value != null){   
        	if(value instanceof Collection<?>){
        		Collection<Object> valueAsCollec = (Collection<Object>)value;	
        		Object[] values = new Object[valueAsCollec.size()];
        		int i = 0;
				for(Object o: valueAsCollec){
        		if(o != null){
					// The lookup is by exact runtime class, so a subclass of a registered type is
					// not formatted.
					IFormatter formatter = typeFormatters.get(o.getClass());

					if(formatter != null)
						values[i] = formatter.format(o);
					else
						values[i] = o;
        		}
					// The index advances for null entries too, so each element keeps its position
					// and nulls stay null.
					i++;
				}
			
        		formattedValue = values;
            }
        	else if(value instanceof Object[]){			
				// A copy of the caller's array, which may be typed and is left unchanged
				Object[] valueAsArray = Arrays.copyOf((Object[])value, ((Object[])value).length, Object[].class);
				for(int i=0; i<valueAsArray.length; i++){
					Object o = valueAsArray[i];
					if(o == null)
						continue;
					IFormatter formatter = typeFormatters.get(o.getClass());

					if(formatter != null)
						valueAsArray[i] = formatter.format(o);
				}

				formattedValue = valueAsArray;
            }
        	else{
				IFormatter formatter = typeFormatters.get(value.getClass());
				if(formatter != null)
					formattedValue = formatter.format(value);
				else
					formattedValue = value;
        	}
        }
		else
			formattedValue = value;
        
        return formattedValue;
    }

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setAttribute(Attribute attribute)
			throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException {}


	/**
	 * {@inheritDoc}
	 */
	public synchronized AttributeList setAttributes(AttributeList attributes) {
		// If one attribute fails, it is logged and left out, so the list holds those that were set.
		AttributeList attributeList = new AttributeList(attributes.size());

		for (Attribute attribute : attributes.asList()) {
			try {
				setAttribute(attribute);
				attributeList.add(attribute);
			} catch (Exception e) {
				logger.log(Level.WARNING, "An exception has been thrown when setting an attribute.", e);
			}
		}

		return attributeList;
	}

	
    /**
     * {@inheritDoc}
     */
    public synchronized AttributeList getAttributes(String[] attributes) {	
        // If one attribute fails, it is logged and left out, so the list can be shorter than the
        // request.
        if (attributes == null) {
            throw new RuntimeException("attributes[] can not be null");
        }

        AttributeList attributeList = new AttributeList(attributes.length);

        for (int i = 0; i < attributes.length; i++) {
             try {
                 Object value = getAttribute(attributes[i]);
                 attributeList.add(new Attribute(attributes[i], value));
             } catch (Exception e) {
            	 logger.log(Level.WARNING, "An exception has been thrown when retrieving an attribute.", e);
             }
        }
        
        return attributeList;
    }
    
    /**
    * Return the name suffix of this MBean.
    * @return the name suffix of this MBean
    */
    protected String getNameSuffix() {
    	// For example, depth 2 and name "a,b" give node2="a,b". The depth in the key keeps the
    	// keys of different levels apart.
    	return "node" + depth + "=" + cleanObjectName(name);
    }
    
    /**
     * Build a child monitoring node wrapping the given underlying object.
     */
    protected IDynamicMonitoring<?> buildChild(String name, ADynamicMonitoring<?> parent, Object underlying){
    	return new BasicMBean<Object>(name, parent, underlying);
    }
    
    /**
     * Utility method that must be used by builders when working with MBeanServers.
     * 
     * @param parentName The node's parent name. Can be null.
     * @return The node's full name.
     * @throws QuartetException If an exception occurs.
     */
    protected ObjectName getCurrentName(ObjectName parentName) throws QuartetException {
    	try {
    		if (parentName == null) {
    			// Each child adds its own key to its parent's canonical name, so a node at depth 2
    			// is named "com.syvirel:node0=x,node1=y,node2=z".
    			return new ObjectName(PACKAGE_NAME + ":" + getNameSuffix());
    		} else {
    			return new ObjectName(parentName.getCanonicalName() + "," + getNameSuffix());
    		}
    	} catch(Exception e) {
    		throw new QuartetException("Malformed name.", e);
    	}
    }
    
    /**
     * A helper method that checks for illegal characters in MBean names.
     * If an illegal character is found, the whole name is placed between quotes. 
     */
    public static String cleanObjectName(String name) {
    	// The characters checked here (backslash, quote, question mark, comma, colon, asterisk,
    	// newline, equals) are the ones a plain ObjectName value cannot hold; any one of them
    	// makes the value quoted.
    	if (name.indexOf('\\') < 0
    			&& name.indexOf('"') < 0
    			&& name.indexOf('?') < 0
    			&& name.indexOf(',') < 0
    			&& name.indexOf(':') < 0
    			&& name.indexOf('*') < 0
    			&& name.indexOf('\n') < 0
    			&& name.indexOf('=') < 0) {
    		return name;
    	} else {
    		// Inside quotes, backslash, quote, asterisk, question mark and newline are escaped. A null
    		// name throws at indexOf.
    		return '"'
    		+ name.replace("\\", "\\\\").replace("\"", "\\\"").replace("*", "\\*").replace("\n", "\\n").replace("?", "\\?")
    		+ '"';
    	}
    }
}
