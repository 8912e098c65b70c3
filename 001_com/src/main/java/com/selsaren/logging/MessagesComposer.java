/*
 * Declares the message keys and default English texts for the composer module's localized log and
 * exception messages, all bound to the resource bundle named by BUNDLE through the class-level
 * annotation. Each message constant is a key, and with one exception its value is its own field
 * name. Its I18NMessage annotation carries the default text, whose numbered placeholders are
 * filled from the arguments in index order. getLogger returns a java.util.logging logger named
 * after a class and attached to the same bundle, so strings logged through it are looked up as
 * keys in that bundle.
 */
package com.selsaren.logging;

import java.util.logging.Logger;

import mazz.i18n.Msg;
import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

/**
 * i18n messages for Quartet TDK.Composer
 */
@I18NResourceBundle(baseName=MessagesComposer.BUNDLE)
public class MessagesComposer {

	/** The name of the composer logger */
    public static final String LOGGER_NAME = "syvirel.composer";

    /** Composer module resource bundle name */
    public static final String BUNDLE = "composer";
    
    /**
     * Wraps the same base name as BUNDLE in the typed form the Msg API takes, so the two cannot
     * drift apart as long as this stays derived from BUNDLE.
     */
    public static final Msg.BundleBaseName BUNDLE_NAME = new Msg.BundleBaseName(BUNDLE);
   	
	
   	
	//
	// Composer Core Messages
	//
	
	@I18NMessage("The logger with name '{0}' does not define a resource bundle.")
	public static final String LOGGER_WITHOUT_BUNDLE = "LOGGER_WITHOUT_BUNDLE";

    /**
     * Takes two arguments: the type in slot 0 and, in slot 1, whatever detail the caller supplies,
     * such as the class name that failed to load.
     */
    @I18NMessage("The default implementation class for Type {0} was not found ({1})")
    public static final String DEF_IMPL_CLASS_NOT_FOUND = "DEF_IMPL_CLASS_NOT_FOUND";

    /**
     * Has no placeholders, so callers pass no arguments.
     */
    @I18NMessage("Could not setup factory constructors.")
    public static final String CONST_SETUP_ERR = "CONST_SETUP_ERR";

    /**
     * Slot 1 is a single argument, so a parameter list must be passed as one object, for example
     * its string form.
     */
    @I18NMessage("An error occurred retrieving the default constructor for {0}, params={1}")
    public static final String DEF_CONST_ERR = "DEF_CONST_ERR";

    @I18NMessage("Factory instantiation error for {0} with params {1}")
    public static final String TYPE_INST_ERR = "TYPE_INST_ERR";

    /**
     * Pairs with DEF_CONST_ERR and TYPE_INST_ERR: all three take the type in slot 0 and the
     * parameters in slot 1.
     */
    @I18NMessage("No constructor found for {0} with params {1}")
    public static final String NO_CONST_MATCHING_PARAMS = "NO_CONST_MATCHING_PARAMS";

    @I18NMessage("The classpath annotation provider failed to initialize scanning packages {0}")
    public static final String CLASSPATH_PROVIDER_ERROR = "CLASSPATH_PROVIDER_ERROR";

    @I18NMessage("Error parsing annotations on {0}")
    public static final String ANNOT_PARSE_ERROR = "ANNOT_PARSE_ERROR";

    @I18NMessage("The following class did not bring any contribution to the Registry: {0}")
    public static final String CLASS_NO_CONTRIBUTION = "CLASS_NO_CONTRIBUTION";

    @I18NMessage("Could not introspect classes from {0}")
    public static final String CLASS_INTROSPECT_ERROR = "CLASS_INTROSPECT_ERROR";

    /**
     * Slot 0 is the class and slot 1 is the archive or location it was read from.
     */
    @I18NMessage("Could not introspect class {0} from {1}.")
    public static final String CLASS_JAR_INTROSPECT_ERROR = "CLASS_JAR_INTROSPECT_ERROR";

    @I18NMessage("Error scanning classes in package: {0}")
    public static final String PACKAGE_SCAN_ERROR = "PACKAGE_SCAN_ERROR";

    @I18NMessage("Error scanning file: {0}")
    public static final String FILE_SCAN_ERROR = "FILE_SCAN_ERROR";

    @I18NMessage("Replacing {0} with {1}")
    public static final String REPLACE_CONTRIB = "REPLACE_CONTRIB";

    @I18NMessage("Unsupported contribution: {0}")
    public static final String UNSUPPORTED_CONTRIB = "UNSUPPORTED_CONTRIB";

    @I18NMessage("Could not determine Quartet Type implementation class for {0}")
    public static final String IMPL_CLASS_NOT_FOUND = "IMPL_CLASS_NOT_FOUND";

    @I18NMessage("Could not determine Quartet Plugin implementation class for {0}")
    public static final String PLUGIN_IMPL_CLASS_NOT_FOUND = "PLUGIN_IMPL_CLASS_NOT_FOUND";
    
    @I18NMessage("Could not determine Quartet Extended Plugin implementation class for {0}")
    public static final String EXT_PLUGIN_IMPL_CLASS_NOT_FOUND = "EXT_PLUGIN_IMPL_CLASS_NOT_FOUND";

    /**
     * The text names slot 1 (the property) before slot 0 (the target object), so callers still
     * pass the target first. Passing (bean, "name") reads "applying property name on target object
     * bean".
     */
    @I18NMessage("Error when applying property {1} on target object {0}.")
    public static final String EXC_PROPERTY = "EXC_PROPERTY";

    @I18NMessage("Illegal property expression: {0}.")
    public static final String EXC_PROP_EXPRESSION = "EXC_PROP_EXPRESSION";

    @I18NMessage("Cannot parse integer expression: {0}.")
    public static final String EXC_INT_EXPRESSION = "EXC_INT_EXPRESSION";

    @I18NMessage("Property does not define a setter and is read-only: {0}.")
    public static final String RO_PROPERTY = "RO_PROPERTY";

    /**
     * Has no placeholders and takes no arguments.
     */
    @I18NMessage("Compiled properties cannot be recompiled.")
    public static final String EXC_RECOMPILE_PROP = "EXC_RECOMPILE_PROP";

    @I18NMessage("The cache {0} already exist.")
    public static final String WARN_CACHE_EXISTS = "WARN_CACHE_EXISTS";

    @I18NMessage("Exception when loading cache properties from path: {0}.")
    public static final String EXC_CACHE_PROPS = "EXC_CACHE_PROPS";

    @I18NMessage("This cache implementation does not support iterators.")
    public static final String EXC_CACHE_ITER = "EXC_CACHE_ITER";

    @I18NMessage("Exception when retrieving the complete keySet for cache {0}.")
    public static final String EXC_CACHE_KEYSET = "EXC_CACHE_KEYSET";
    
    @I18NMessage("Exception when creating a new cache node in cache {0}.")
    public static final String EXC_CACHE_NODE = "EXC_CACHE_NODE";

    /**
     * The pattern uses only slots 1 and 2, so callers pass three arguments and the first is not
     * shown. With (q, "Select", e) the text names type Select and exception e. The doubled
     * backslash leaves a backslash followed by the letter n in the annotation text, not a newline
     * character.
     */
    @I18NMessage("ERROR: An exception was raised when processing the query of type {1}.\\n Underlying exception: {2}.")
    public static final String EXC_QUERY = "EXC_QUERY";

    /**
     * Slot 1 names the place that lists the supported query types.
     */
    @I18NMessage("WRONG QUERY: The query of type {0} is unsupported. Queries supported are contained in: {1}.")
    public static final String EXC_UNSUPPORTEDQUERY = "EXC_UNSUPPORTEDQUERY";

    @I18NMessage("An exception has been raised when stoping the continuous query {0}.")
    public static final String EXC_CONTINUOUSQUERY_STOP = "EXC_CONTINUOUSQUERY_STOP";

    @I18NMessage("ERROR: An exception was raised when processing the continuous query {0} of type {1}.")
    public static final String EXC_CONTINUOUS_QUERY = "EXC_CONTINUOUS_QUERY";

    /**
     * Slot 1 is the extended plugin interface that must be registered to handle the query type in
     * slot 0.
     */
    @I18NMessage("The attached query of type {0} is not supported. You must register the corresponding extended plugin value of interface: {1}.")
    public static final String EXC_UNSUPPORTED_ATTACHED_QUERY = "EXC_UNSUPPORTED_ATTACHED_QUERY";

    @I18NMessage("The continuous query of type {0} is not implemented. You must register the corresponding extended plugin value of interface: {1}.")
    public static final String EXC_UNSUPPORTED_CONTINUOUS_QUERY = "EXC_UNSUPPORTED_CONTINUOUS_QUERY";
    
    /**
     * Has no placeholders. It covers the case where either the name or the query is null.
     */
    @I18NMessage("Impossible to register the continuous query because the given name/query is null.")
    public static final String EXC_CONTINUOUS_QUERY_NULL_PARAMETERS = "EXC_CONTINUOUS_QUERY_NULL_PARAMETERS";
    
    /**
     * Slot 0 is the name that was registered twice.
     */
    @I18NMessage("The continuous query with the name {0} is already registered.")
    public static final String EXC_CONTINUOUS_QUERY_SAME_NAME = "EXC_CONTINUOUS_QUERY_SAME_NAME";
    
    @I18NMessage("Unable to register the continuous query {0} because an exception was raised.")
    public static final String EXC_CONTINUOUS_QUERY_REGISTRATION = "EXC_CONTINUOUS_QUERY_REGISTRATION";

    /**
     * The enable, disable and retrieval variants each take one argument, the statistic identifier.
     */
    @I18NMessage("Cannot enable statistic, the following statistic is unknown: {0}.")
    public static final String UNKOWN_STATISTIC_ENABLE = "UNKOWN_STATISTIC_ENABLE";

    @I18NMessage("Cannot disable statistic, the following statistic is unkown: {0}.")
    public static final String UNKOWN_STATISTIC_DISABLE = "UNKOWN_STATISTIC_DISABLE";

    @I18NMessage("Cannot retrieve statistic, the following statistic is unkown: {0}.")
    public static final String UNKOWN_STATISTIC_RETRIEVAL = "UNKOWN_STATISTIC_RETRIEVAL";

    @I18NMessage("An exception occured when retrieving the following statistic: {0}.")
    public static final String EXC_STATISTIC_RETRIEVAL = "EXC_STATISTIC_RETRIEVAL";

    /**
     * Slot 0 is the MBean name and slot 1 is the server. The same order holds for EXC_JMX_REGISTER
     * and EXC_JMX_UNREGISTER.
     */
    @I18NMessage("A MBean with the same name {0} already exist in server {1}")
    public static final String SAME_NAME_EXC_JMX_REGISTER = "SAME_NAME_EXC_JMX_REGISTER";

    @I18NMessage("Issue while registering MBean {0} in server {1}")
    public static final String EXC_JMX_REGISTER = "EXC_JMX_REGISTER";

    @I18NMessage("Issue while unregistering MBean {0} from server {1}")
    public static final String EXC_JMX_UNREGISTER = "EXC_JMX_UNREGISTER";

    /**
     * Takes three arguments in order: operation, parameters, MBean.
     */
    @I18NMessage("An exception occured when invoking {0} with parameters {1} on MBean {2}.")
    public static final String EXC_JMX_INVOKE = "EXC_JMX_INVOKE";
    
    @I18NMessage("The extended plugin associated with {0} does not exist or is empty.")
    public static final String EXC_EMPTY_PLUGIN = "EXC_EMPTY_PLUGIN";
        
    /**
     * Slot 0 is the requested plugin type, slot 1 its owner, and slot 2 the list of known types.
     */
    @I18NMessage("Unknown plugin type: {0}. The plugin types associated to {1} are: {2}.")
    public static final String EXC_NO_FACTORY_FOUND = "EXC_NO_FACTORY_FOUND";
    
    /**
     * Slot 2 is a number, the count of times the factory has already been used when properties are
     * injected.
     */
    @I18NMessage("Extended plugin {0} for {1} is being injected with properties, but the underlying factory has already been used {2} times.")
    public static final String EXC_INJECT_EP_FACTORY_USED = "EXC_INJECT_EP_FACTORY_USED";
    
    /**
     * The lookup key is "EXC_ACCESSOR_FAILED", which differs from this field's name, so a bundle
     * entry for this message must use that key.
     */
    @I18NMessage("An error occured when applying the accessor {0} to the input object {1}.")
    public static final String EXC_FILTER_ACCESSOR_FAILED = "EXC_ACCESSOR_FAILED";

    @I18NMessage("Cannot use comparison condition {0} with non comparable input object {1}.")
    public static final String EXC_FILTER_NOT_COMPARABLE = "EXC_FILTER_NOT_COMPARABLE";
    
    @I18NMessage("Failed comparison of input {0} in condition {1}.")
    public static final String EXC_FILTER_FAILED_COMPARISON = "EXC_FILTER_FAILED_COMPARISON";
    
    /**
     * Has no placeholders.
     */
    @I18NMessage("A NOT condition must contain exactly one sub-condition.")
    public static final String EXC_NOT_SINGLE_CONDITION = "EXC_NOT_SINGLE_CONDITION";

    @I18NMessage("Invalid agent state: expected {0} but actually is {1}.")
    public static final String EXC_WRONG_STATE_AGENT = "EXC_WRONG_STATE_AGENT";

    @I18NMessage("Agent illegal state : {0}.")
    public static final String EXC_AGENT_ILLEGAL_STATE = "EXC_AGENT_ILLEGAL_STATE";

    /**
     * Slot 0 is the current state, slot 1 the target state and slot 2 the allowed previous states.
     */
    @I18NMessage("Agent illegal state transition detected: trying to change from {0} to {1} but the authorized previous states are {2}.")
    public static final String EXC_AGENT_ILLEGAL_TRANSITION = "EXC_AGENT_ILLEGAL_TRANSITION";

    @I18NMessage("State transition {0} => {1} failed because of an internal exception.")
    public static final String EXC_AGENT_TRANSITION = "EXC_AGENT_TRANSITION";
    
    /**
     * Takes three arguments: the value, the formatter and the measure.
     */
    @I18NMessage("Error formatting {0} with {1} on measure {2}")
    public static final String EXC_FORMATTING = "EXC_FORMATTING";

    @I18NMessage("Parsing of char sequence failed: {0}")
    public static final String EXC_PARSING = "EXC_PARSING";
   
    /**
     * Slot 0 is the input text and slot 1 the date pattern it was parsed against.
     */
    @I18NMessage("Date parsing of char sequence {0} failed. Date pattern was {1}.")
    public static final String EXC_DATE_PARSING = "EXC_DATE_PARSING";

    @I18NMessage("Not expected date type ({0}). The value is {1}.")
    public static final String EXC_NOT_EXPECTED_DATE = "EXC_NOT_EXPECTED_DATE";

    /**
     * Slot 0 is the expected length and slot 1 the actual length. Passing (3, 2) reads "Expected 3
     * but actually is 2".
     */
    @I18NMessage("Parsing error: unexpected vector length. Expected {0} but actually is {1}")
    public static final String EXC_PARSE_VECTOR_LENGTH = "EXC_PARSE_VECTOR_LENGTH";

    /**
     * Slot 0 is the failing text and slot 1 the zero-or-higher vector position where parsing
     * stopped.
     */
    @I18NMessage("Parsing error: the parsing of sequence \"{0}\" failed for vector index {1}.")
    public static final String EXC_PARSE_VECTOR_AT_INDEX = "EXC_PARSE_VECTOR_AT_INDEX";

    /**
     * This and MAPPEDTUPLE_NULL_FACTORY take no arguments.
     */
    @I18NMessage("The tuple in a mapped tuple cannot be null.")
    public static final String MAPPEDTUPLE_NULL_TUPPLE = "MAPPEDTUPLE_NULL_TUPPLE";
    
    @I18NMessage("The factory in a mapped tuple cannot be null.")
    public static final String MAPPEDTUPLE_NULL_FACTORY = "MAPPEDTUPLE_NULL_FACTORY";
    
    /**
     * Slot 0 is the tuple size and slot 1 the property index size. The message applies whenever
     * the two differ.
     */
    @I18NMessage("The tuple ({0}) and the property index ({1}) of a mapped tuple must have the same size.")
    public static final String MAPPEDTUPLE_SIZE = "MAPPEDTUPLE_SIZE";
    
    /**
     * Has no placeholders and takes no arguments.
     */
    @I18NMessage("Cannot remove an entry from a mapped tuple.")
    public static final String MAPPEDTUPPLE_NO_REMOVE = "MAPPEDTUPPLE_NO_REMOVE";
    
    /** Illegal Comparison */
	@I18NMessage("Cannot perform comparison operation, a value does not implement Comparable: {0}")
	public static final String EXC_COMPARE = "EXC_COMPARE";

 
    /**
     * Utility method fetching a logger and its resource bundle
     * 
     * @param cls the class for which to obtain the logger
     * @return the logger
     */
    public static Logger getLogger(Class<?> cls) {
    	// The logger is named after the class, not LOGGER_NAME, and is created or reused through
    	// the JDK registry. java.util.logging throws IllegalArgumentException if a logger of that
    	// name already uses a different bundle, and MissingResourceException if the composer
    	// bundle cannot be found. A null class fails with NullPointerException at getName.
    	return Logger.getLogger(cls.getName(), BUNDLE);
    }

}
