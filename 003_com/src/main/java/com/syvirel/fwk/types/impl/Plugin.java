package com.syvirel.fwk.types.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Default implementation of the {@link IPlugin} interface.
 * {@link Plugin} extension points are based on {@link IPluginValue} values which
 * are essentially KVPs, therefore {@link Plugin} extension points essentially allow
 * to retrieve plugin values through keys.
 * 
 *
 * @param <T> {@link IPluginValue} type
 */
public class Plugin<T extends IPluginValue> implements IPlugin<T> {

	private static final long serialVersionUID = 4512450821234245655L;

	/** Private logger */
	static final Logger logger = MessagesComposer.getLogger(Plugin.class);
	
	/** Defining interface. */
	protected Class<T> definingInterface = null;

	/** List of all valid, registered values for this extension point. */
	protected Map<Object, T> enumeration = null;

	/** Initialized? */
	protected boolean init = false;
	
	/**
	 * Backing KVP Map is only allocated the first time something
	 * needs to be registered.
	 */
	protected void init() {
		// Replaces any existing map, so it is only called through getEnumeration while init is
		// false.
		enumeration = new HashMap<Object, T>();
		init = true;
	}

	/**
	 * Void ctor.
	 */
	public Plugin() {
		super();
	}
	
	/**
	 * Main ctor.
	 * @param intf defining interface
	 */
	public Plugin(Class<T> intf) {
		super();
		this.definingInterface = intf;
	}
	
	@Override
	public Set<Object> keys() {
		Set<Object> keys = new HashSet<Object>();
		Iterator<Object> i = getEnumeration().keySet().iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if (o instanceof PluginKey) {
				// Composite keys come back as their Object[] array, not the PluginKey wrapper.
				keys.add(((PluginKey) o).getKeys());
			} else {
				keys.add(o);
			}
		}
		return keys;
	}
	
	/**
	 * Returns the {@link Collection} of {@link IPluginValue} registered in this {@link Plugin}.
	 * This is not part of the API but might be useful in a number of situations. 
	 * 
	 * @return plugin value collection
	 */
	public Collection<T> values() {
		return getEnumeration().values();
	}

	@Override
	public T valueOf(Object... p) {
		// Retrieve
		if (p.length == 1) {
			// A single argument is looked up as is; unlike isValid, a lone array is not wrapped in
			// a PluginKey.
			return getEnumeration().get(p[0]);
		} else {
			return getEnumeration().get(new PluginKey(p));
		}
	}

	public boolean isValid(Object... p) {
		if (p.length == 1) {
			// A lone array is wrapped so it matches a value that was registered under an array
			// key.
			if (p[0].getClass().isArray()) {
				return getEnumeration().containsKey(new PluginKey(p[0]));
			} else {
				return getEnumeration().containsKey(p[0]);
			}
		} else {
			return getEnumeration().containsKey(new PluginKey(p));
		}
	}

	@Override
	public T add(T en) {
		en.setPlugin(this);
		// Array keys are wrapped in a PluginKey so lookups compare contents; the value previously
		// held under the key is returned.
		if (en.key().getClass().isArray()) {
			Object[] _keys = (Object[]) en.key();
			return getEnumeration().put(new PluginKey(_keys), en);
		} else {
			return getEnumeration().put(en.key(), en);
		}
	}

	public T remove(T en) {
		try {
			// A non-array key makes the cast throw, and the key is then removed as is.
			Object[] _keys = (Object[]) en.key();
			return getEnumeration().remove(new PluginKey(_keys));
		} catch (Exception e) {
			return getEnumeration().remove(en.key());
		}
	}

	/**
	 * Removes all elements
	 */
	public void clear() {
		getEnumeration().clear();
	}
	
	public Class<T> getDefiningInterface() {
		return definingInterface;
	}
	
	@Override
	public void setDefiningInterface(Class<T> intf) {
		this.definingInterface = intf;
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName()+" (for "+getDefiningInterface()+")";
	}

	protected Map<Object, T> getEnumeration() {
		if (!init) {
			init();
		}
		return enumeration;
	}
	
	//============== PLUGIN KEYS
	
	public static class PluginKey implements Serializable {

		protected static final long serialVersionUID = -1431002843839881740L;

		Object[] keys = null;
		
		int hashCode = -1;

		public PluginKey(Object key) {
			StringBuffer hcb = new StringBuffer();
			try {
				// A non-array key fails this cast and the catch wraps it as a one-element key.
				keys = (Object[]) key;
				if (keys.length == 1) {
					hashCode = keys[0].hashCode();
				} else {
					for (int i = 0; i < keys.length; i++) {
						// The decimal hashes are concatenated; parts hashing to 1 and 23 give the
						// string "123".
						hcb.append(Integer.toString(keys[i].hashCode()));
					}
					hashCode = hcb.toString().hashCode();
				}
			} catch (Exception e) {
				keys = new Object[] { key };
				hashCode = key.hashCode();
			}
		}
		
		public PluginKey(Object[] ks) {
			StringBuffer hcb = new StringBuffer();
			try {
				// The array is kept, not copied; a null array or null element ends in the catch
				// with hash -1.
				keys = ks;
				if (keys.length == 1) {
					hashCode = keys[0].hashCode();
				} else {
					for (int i = 0; i < keys.length; i++) {
						hcb.append(Integer.toString(keys[i].hashCode()));
					}
					hashCode = hcb.toString().hashCode();
				}
			} catch (Exception e) {
				// Void key impossible
				hashCode = -1;
			}
		}
		
		public Object getKeys() { return keys; }
		
		@Override
		public String toString() { 
			StringBuilder sb = new StringBuilder("Plugin key [");
			for(Object key : this.keys) {
				sb.append(key);
			}
			sb.append("]");
			return sb.toString();
		}
		
		@Override
		public boolean equals(Object o) {
			// Null check
			if(o == null){
				return false;
			}
			
			boolean res = true;
			Object[] newks = null;
			
			try {
				if (o instanceof PluginKey) {
					newks = ((PluginKey)o).keys;
				} else {
					// A raw Object[] compares equal by content; any other type fails the cast and
					// yields false.
					newks = (Object[])o;
				}
				res = newks.length == keys.length;
				int i = 0;
				while ((res) && i < keys.length) {
				    // Use of equals and not == as keys can be Strings out of the pool
					res = keys[i].equals(newks[i++]);
				}
				return res;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Computed once in the constructor, so the keys array must not change afterwards.
		 */
		@Override
		public int hashCode() { return hashCode; }
	}
}
