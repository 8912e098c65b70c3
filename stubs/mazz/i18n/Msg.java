/*
 * Stand-in for the i18nlog library (mazz.i18n), which no package registry serves.
 * Only the members this project calls: a message is the text of a key in a resource
 * bundle, formatted with java.text.MessageFormat.
 */
package mazz.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A localized message: the text of a key in a resource bundle, filled with its arguments.
 */
public class Msg {

	/** The bundle the message is read from. */
	private final BundleBaseName bundle;

	/** The key of the message in the bundle. */
	private final String key;

	/** The arguments that fill the message. */
	private final Object[] args;

	private Msg(BundleBaseName bundle, String key, Object... args) {
		this.bundle = bundle;
		this.key = key;
		this.args = args;
	}

	/**
	 * Creates a message.
	 *
	 * @param bundle the base name of the resource bundle
	 * @param key the key of the message in the bundle
	 * @param args the arguments that fill the message
	 * @return the message
	 */
	public static Msg createMsg(BundleBaseName bundle, String key, Object... args) {
		return new Msg(bundle, key, args);
	}

	/**
	 * The text of the key, formatted with the arguments; the key itself where the bundle lacks it.
	 */
	@Override
	public String toString() {
		String text;
		try {
			text = ResourceBundle.getBundle(bundle.getBundleBaseName()).getString(key);
		} catch (MissingResourceException e) {
			text = key;
		}
		return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
	}

	/**
	 * The base name of a resource bundle.
	 */
	public static class BundleBaseName {

		/** The base name. */
		private final String name;

		/**
		 * @param name the base name of the resource bundle
		 */
		public BundleBaseName(String name) {
			this.name = name;
		}

		/**
		 * @return the base name of the resource bundle
		 */
		public String getBundleBaseName() {
			return name;
		}
	}
}
