package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.util.MessageUtil;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

/**
 * Contribution provider scanning the classpath for annotated classes.
 * 
 * 
 */
public class ClasspathContributionProvider extends AnnotationContributionProvider {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6769221728861439932L;

	/** Packages to be scanned */
	protected String[] scannedPackages;
	

	/**
	 * Default constructor<br>
	 * Scan com.activeviam, com.syvirel.* and com.selsaren.* classpath for contributions
	 */
	public ClasspathContributionProvider() {
		// Packages are scanned last to first, so com.activeviam is parsed last and its type and
		// plug-in contributions replace the others.
		this("com.activeviam", "com.syvirel", "com.selsaren");
	}

	/**
	 * Constructor
	 * 
	 * Scan classpath for contributions
	 * @param packages list of root packages to be scanned (usually, it is your own project package)
	 */
	public ClasspathContributionProvider(String...packages) {
		try {
			// store the scanned classpath
			this.scannedPackages = packages;
			// Scan and add contributions to the provider
			scan();
		} catch(Exception e) {
			// Any failure during scanning is wrapped with the package list, so constructing the
			// provider either scans fully or throws.
			throw new QuartetRuntimeException(e, "composer", "CLASSPATH_PROVIDER_ERROR", Arrays.asList(scannedPackages));
		}
	}

	/**
	 * Scans the classpath
	 */
	protected void scan() {
		if(scannedPackages != null) {
			// Reverse order means, for the same interface, earlier packages override later ones,
			// since type and plug-in contributions replace the previous entry and value lists add
			// to the head.
			for(int index = scannedPackages.length - 1; index >= 0; index--) {
				// scan the last package first, then the previous ones
				List<Class<?>> classes = getClasses(scannedPackages[index]);
				if(!classes.isEmpty()) {
					/**
					 * Parse classes and sub-classes annotations
					 */
					Class<?>[] classArray = new Class<?>[classes.size()];
					classes.toArray(classArray);
					// One handled set per package, so a class found under two scanned packages can
					// be parsed twice.
					Set<Class<?>> handledClasses = new HashSet<Class<?>>(classArray.length);
					for(Class<?> impl: classArray) {
						parseAnnotations(handledClasses, impl);
					}
				}
			}
		}
	}

	/**
	 * Scans all classes accessible from the context class loader which belong
	 * to the given package and subpackages.
	 * 
	 * @param packageName the base package
	 * @return the classes
	 */
	public static List<Class<?>> getClasses(String packageName){
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Get current thread class loader
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader() ;
		ClassLoader currentClassLoader = ClasspathContributionProvider.class.getClassLoader();

		// Checked only with assertions enabled; otherwise a null context loader fails at
		// getResources with an exception.
		assert classLoader != null;
		// Resource paths use slashes, e.g. "com.selsaren" becomes "com/selsaren".
		String path = packageName.replace('.', '/');
		Enumeration<URL> resources ;
		try {
			resources = classLoader.getResources(path);
			while (resources.hasMoreElements()) {
				URL resource = resources.nextElement();
				URLConnection connection = resource.openConnection();
				if (connection instanceof  JarURLConnection) {
					JarFile jar = ((JarURLConnection) connection).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						JarEntry entry = entries.nextElement();
						// The whole jar is listed and filtered by the package folder, so sibling
						// packages sharing the prefix, e.g. "com/qfsx", do not match.
						if (entry.getName().startsWith(path + "/") && entry.getName().endsWith(".class")){
							// Drops the six characters of ".class" and turns the path into a
							// binary class name.
							String className = entry.getName().substring(0, entry.getName().length() - 6).replace("/", ".");
							// Check for class loading errors
							try {
								// Passing false loads the class without running its static
								// initializers, and the loader of this class is used rather than
								// the context loader.
								addClass(classes, Class.forName(className, false, currentClassLoader));
							} catch (ClassNotFoundException e){
								logger.log(MessageUtil.logRecord(
										Level.WARNING,
										e,
										"composer", "CLASS_JAR_INTROSPECT_ERROR", className, connection.getURL().getPath()
										));
				            } catch (NoClassDefFoundError e){
								logger.log(MessageUtil.logRecord(
										Level.WARNING, 
										e,
										"composer", "CLASS_JAR_INTROSPECT_ERROR", className, connection.getURL().getPath()
										));
				            } catch (ExceptionInInitializerError e){
				            	// If class init code fails, it would be hard to report it via Logger
				            	logger.log(MessageUtil.logRecord(
										Level.WARNING, 
										e,
										"composer", "CLASS_JAR_INTROSPECT_ERROR", className, connection.getURL().getPath()
										));
				            }
						}
					}
				} else {
					try {
						// Non-jar resources are expected to be plain directories; any other URL
						// kind, which File refuses, is only logged.
						File file = new File(resource.toURI());
						if (file.isDirectory()){
							addAllClasses(classes, findClasses(file, packageName));
						} else {
							logger.log(Level.WARNING, "FILE_SCAN_ERROR", file);
						}
					} catch (URISyntaxException | IllegalArgumentException e) {
						logger.log(MessageUtil.logRecord(
								Level.WARNING, 
								e,
								"composer", "FILE_SCAN_ERROR", resource.getPath()
								));
					}
				}
			}
		} catch (IOException ioe) {
			// An I/O failure part way through keeps the classes already collected, so the result
			// can be partial.
			logger.log(MessageUtil.logRecord(
					Level.WARNING, 
					ioe,
					"composer", "PACKAGE_SCAN_ERROR", packageName
					));
		}
		return classes;
	}

	/**
	 * Recursively finds the classes in the given directory, which belong
	 * to the given package and subpackages.
	 * 
	 * @param directory the directory to search for classes
	 * @param packageName the base package
	 * @return the classes
	 */
	private static List<Class<?>> findClasses(File directory, String packageName){
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Avoid NULL pointer exception
		if(!directory.exists()) {
			return classes;
		}
		// Get all classes and sub-classes
		File[] files = directory.listFiles();
		// listFiles returns null on an I/O error or if the path stopped being a directory.
		if(files == null) {
			return classes;
		}

		ClassLoader currentClassLoader = ClasspathContributionProvider.class.getClassLoader();
		// List all classes
		for (File file : files) {
			if (file.isDirectory()){
				// Due to previous loading algorithm: Should never contain "." in file path
				assert !file.getName().contains(".") : file.getAbsolutePath() + " is a directory and must not contain '.'";
				// Recursive algorithm :
				addAllClasses(classes, findClasses(file, packageName + "." + file.getName()));
			} else if (file.getName().endsWith(".class")){
				// Check for class loading errors
				try {
					// The file name minus ".class" is appended to the package to form the class
					// name.
					addClass(classes, Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6), false, currentClassLoader));
				} catch (ClassNotFoundException e){
					logger.log(MessageUtil.logRecord(
							Level.WARNING, 
							e,
							"composer", "CLASS_INTROSPECT_ERROR", file
							));
				} catch (NoClassDefFoundError e){
					logger.log(MessageUtil.logRecord(
							Level.WARNING, 
							e,
							"composer", "CLASS_INTROSPECT_ERROR", file
							));
				
				} catch (ExceptionInInitializerError e){
					// If class init code fails, it would be hard to report it via Logger
					logger.log(MessageUtil.logRecord(
							Level.WARNING, 
							e,
							"composer", "CLASS_INTROSPECT_ERROR", file
							));
				}
			}
		}

		return classes;
	}

	/**
	 * Adds the specified class instance element to the specified collection, if not already present.
	 *  
	 * @param list the class instance collection 
	 * @param clz the class instance to be added
	 */
	private static void addClass(List<Class<?>> list, Class<?> clz){
		// A linear contains check keeps the list free of duplicates at quadratic cost in the
		// number of classes.
		if(!list.contains(clz)){
			list.add(clz);
		}
	}

	/**
	 * Adds all of the specified collection's elements to the specified collection.
	 * 
	 * @param list the class instance collection
	 * @param listToAdd the collection containing element to be added to the collection
	 */
	private static void addAllClasses(List<Class<?>> list, List<Class<?>> listToAdd){
		for(Class<?> cls : listToAdd){
			addClass(list, cls);
		}
	}

}
