/*
 * Serializes objects to XML and back with JAXB, using the context of an IConfigurationManager,
 * which defaults to the shared JaxbConfiguration.getDefault(). configure() resolves that
 * configuration, creates one Marshaller with formatted output and one Unmarshaller with
 * DefaultValidationEventHandler, and then sets the configured flag. Each public serialize,
 * deserialize and printSchema call runs configure() first if the flag is still false. The
 * overloads choose the JAXB marshal or unmarshal variant by the runtime type of the target or
 * source, and wrap JAXB failures in SerializerException. Marshaller, unmarshaller and flag are
 * transient, so a serializer restored by Java serialization rebuilds them on its next use.
 */
package com.syvirel.fwk.serialization.impl;

import com.selsaren.logging.MessagesSerializationJaxb;
import com.syvirel.fwk.QuartetExtendedPluginValue;
import com.syvirel.fwk.serialization.IConfigurationManager;
import com.syvirel.fwk.serialization.IJaxbSerializer;
import com.syvirel.fwk.serialization.ISerializer;
import com.syvirel.fwk.serialization.InvalidQuartetConfigurationException;
import com.syvirel.fwk.serialization.SerializerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;

/**
 * {@link ISerializer} implementation by JAXB2
 * <p>
 * This implementation of the {@link ISerializer} interface relies on JAXB2 to
 * produce and read XML documents. In particular, classes to be serialized by
 * JAXB must be annotated. To produce or consume the XML documents, JAXB uses a
 * Marshaller and Unmarshaller.
 * <p>
 * This implementation uses a single Marshaller and Unmarshaller for the
 * complete setup.
 */
@QuartetExtendedPluginValue(intf = ISerializer.class, key = "JAXB")
public class JaxbSerializer implements IJaxbSerializer {

	/** Serializable ID */
	private static final long serialVersionUID = 7180752417920604653L;

	/** Classes Logger */
	private static Logger logger = MessagesSerializationJaxb.getLogger(JaxbSerializer.class);

	/**
	 * Jaxb configuration
	 * 
	 */
	public IConfigurationManager xmlContextConfiguration;

	/**
	 * Jaxb marshaller (XML serialization)
	 */
	protected transient Marshaller marshaller = null;

	/**
	 * Jaxb unmarshaller (XML deserialization)
	 */
	protected transient Unmarshaller unmarshaller = null;

	/**
	 * Flag for marshaller initialization status
	 */
	protected transient boolean configured = false;

	/**
	 * Replaces the configuration and rebuilds the marshaller and unmarshaller at once, so a
	 * failure surfaces here instead of at first use.
	 */
	public void setConfiguration(IConfigurationManager configurationManager) throws SerializerException {
		this.xmlContextConfiguration = configurationManager;
		this.configure();
	}

	/**
	 * 
	 * Sets up the Jaxb context, marshaller and unmarshaller.
	 * 
	 * @throw SerializerException thrown when any exception occurs while initializing the JAXB marshaller
	 */
	protected void configure() throws SerializerException {
		// Only a null configuration falls back to the shared default; a configuration set earlier
		// is kept.
		if (this.xmlContextConfiguration == null) {
			try {
				this.xmlContextConfiguration = JaxbConfiguration.getDefault();
			} catch (InvalidQuartetConfigurationException e) {
				throw new SerializerException(e, "serialization-jaxb", "EXC_JAXB_CFG", new Object[]{});
			}
		}
		// Uses the context built by the configuration's last successful configure(). A null
		// context makes createMarshaller throw, and the catch below wraps that error.
		JAXBContext context = ((JAXBContext) this.xmlContextConfiguration.getContext());
		try {

			// Initialize marshaller (serializer)
			setMarshaller(context.createMarshaller());
			getMarshaller().setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// Initialize unmarshaller (deserializer)
			setUnmarshaller(context.createUnmarshaller());
			// DefaultValidationEventHandler stops unmarshalling on the first error or fatal error
			// and lets warnings through.
			unmarshaller.setEventHandler(new DefaultValidationEventHandler());

		} catch (Exception e) {
			throw new SerializerException(e, "serialization-jaxb", "EXC_UN_MARSH_CREATION", new Object[]{});
		}
		// Set only after both objects are built, so a failed configure() is retried on the next
		// call.
		configured = true;
	}

	/**
	 * Return a JAXB marshaller built from current configuration.
	 */
	public Marshaller getMarshaller() throws SerializerException {
		try {
			// This does not run configure(). A direct call before configuration therefore creates
			// a marshaller without formatted output, or fails with a wrapped exception if no
			// configuration is set.
			if (this.marshaller == null) {
				this.marshaller = ((JAXBContext) this.xmlContextConfiguration.getContext()).createMarshaller();
			}
			return this.marshaller;
		} catch (Exception e) {
			throw new SerializerException(e.getMessage(), e);
		}
	}
	
	/**
	 * Set a JAXB marshaller in the serializer.
	 */
	public void setMarshaller(Object marshaller) {
		this.marshaller = (Marshaller) marshaller;
	}
	
	/**
	 * Set a JAXB unmarshaller in the serializer.
	 */
	public void setUnmarshaller(Object unmarshaller) {
		this.unmarshaller = (Unmarshaller) unmarshaller;
	}

	/**
	 * Return a JAXB unmarshaller built from current configuration.
	 */
	public Unmarshaller getUnmarshaller() throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			// After configure() this is normally set. The fallback runs only if
			// setUnmarshaller(null) cleared it, and the new unmarshaller then has no validation
			// handler.
			if (this.unmarshaller == null) {
				this.unmarshaller = ((JAXBContext) this.xmlContextConfiguration.getContext()).createUnmarshaller();
			}
			return this.unmarshaller;
		} catch (Exception e) {
			throw new SerializerException(e.getMessage(), e);
		}
	}

	public Object deserialize(Object obj) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			// The branches are tested in order, so the first matching type picks the unmarshal
			// variant; a String is treated as XML text, not as a file name.
			if (obj instanceof String) {
				// String = XML
				return this.getUnmarshaller().unmarshal(new StringReader((String) obj));
			} else if (obj instanceof Reader) {
				return this.getUnmarshaller().unmarshal((Reader) obj);
			} else if (obj instanceof InputSource) {
				return this.getUnmarshaller().unmarshal((InputSource) obj);
			} else if (obj instanceof File) {
				// File = input
				return this.getUnmarshaller().unmarshal((File) obj);
			} else if (obj instanceof InputStream) {
				return this.getUnmarshaller().unmarshal((InputStream) obj);
			} else if (obj instanceof URL) {
				return this.getUnmarshaller().unmarshal((URL) obj);
			} else if (obj instanceof XMLStreamReader) {
				return this.getUnmarshaller().unmarshal((XMLStreamReader) obj);
			} else if (obj instanceof Source) {
				return this.getUnmarshaller().unmarshal((Source) obj);
			} else {
				// A null obj also reaches this branch, where getClass() throws; the general catch
				// below then wraps that as EXC_UNMARSH.
				throw new SerializerException("serialization-jaxb", "ERR_INPUT_NOT_SUPP",
						new Object[]{obj.getClass().getName()});
			}
		} catch (JAXBException e) {
			throw new SerializerException(e, "serialization-jaxb", "EXC_JAXB_UNMARSH", new Object[]{});
		} catch (SerializerException e) {
			// Rethrown as is, so the unsupported-input error is not wrapped a second time by the
			// general catch.
			throw e;
		} catch (Exception e) {
			throw new SerializerException(e, "serialization-jaxb", "EXC_UNMARSH", new Object[]{obj});
		}
	}

	public Object serialize(Object obj) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {

			// A new empty DOM Document is created for each call, and JAXB adds the object's root
			// element to it.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
			this.getMarshaller().marshal(obj, document);
			return document;
		} catch (JAXBException e) {
			throw new SerializerException("Could not serialize " + obj + " into " + Document.class, e);
		} catch (ParserConfigurationException e) {
			throw new SerializerException("Could not serialize " + obj + " into " + Document.class, e);
		}

	}

	/**
	 * Serializes the object into the given output; unsupported output types are ignored.
	 */
	public void serialize(Object obj, Object output) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			// Node is tested before Result and the stream writers, so an output that implements
			// more than one of these types is marshalled by the first matching branch.
			if (output instanceof Node) {
				this.getMarshaller().marshal(obj, (Node) output);
			} else if (output instanceof XMLEventWriter) {
				this.getMarshaller().marshal(obj, (XMLEventWriter) output);
			} else if (output instanceof Result) {
				this.getMarshaller().marshal(obj, (Result) output);
			} else if (output instanceof OutputStream) {
				this.getMarshaller().marshal(obj, (OutputStream) output);
			} else if (output instanceof XMLStreamWriter) {
				this.getMarshaller().marshal(obj, (XMLStreamWriter) output);
			} else if (output instanceof Writer) {
				this.getMarshaller().marshal(obj, (Writer) output);
			} else if (output instanceof ContentHandler) {
				this.getMarshaller().marshal(obj, (ContentHandler) output);
			}
		} catch (JAXBException e) {
			throw new SerializerException("Could not serialize " + obj + " into " + output, e);
		}

	}

	public void printSchema() throws SerializerException {
		try {
			if (!this.configured) {
				this.configure();
			}
			// Creating a String StreamResult
			StringWriter writer = new StringWriter();
			// The same StreamResult is returned for every namespace, so all generated schemas are
			// written one after another into one StringWriter.
			final StreamResult result = new StreamResult(writer);
			((JAXBContext) this.xmlContextConfiguration.getContext()).generateSchema(new SchemaOutputResolver() {

				@Override
				public Result createOutput(String namespace, String fileName) throws IOException {
					// JAXB requires the returned Result to carry a system ID, so the suggested
					// file name is used for it.
					result.setSystemId(fileName);
					return result;
				}

			});

			// The schema text goes only to standard output; nothing is returned.
			System.out.println(writer);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "EXC_PRINT_SCHEMA", e); //$NON-NLS-1$
			throw new SerializerException("Could not print JAXb schema.", e);
		}

	}

	/**
	 * The typed overloads skip the type dispatch of deserialize(Object) and wrap only
	 * JAXBException.
	 */
	public Object deserialize(Reader reader) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			return this.getUnmarshaller().unmarshal(reader);
		} catch (JAXBException e) {
			throw new SerializerException(e, "serialization-jaxb", "EXC_JAXB_UNMARSH", new Object[]{});
		}
	}

	public Object deserialize(InputStream in) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			return this.getUnmarshaller().unmarshal(in);
		} catch (JAXBException e) {
			throw new SerializerException(e, "serialization-jaxb", "EXC_JAXB_UNMARSH", new Object[]{});
		}
	}

	public void serialize(Object obj, Writer writer) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			this.getMarshaller().marshal(obj, writer);
		} catch (JAXBException e) {
			throw new SerializerException("Could not serialize " + obj + " into " + writer, e);
		}

	}

	public void serialize(Object obj, OutputStream out) throws SerializerException {
		if (!this.configured) {
			this.configure();
		}
		try {
			this.getMarshaller().marshal(obj, out);
		} catch (JAXBException e) {
			throw new SerializerException("Could not serialize " + obj + " into " + out, e);
		}
	}

	/**
	 * Matches the key in the QuartetExtendedPluginValue annotation on this class.
	 */
	public String getType() {
		return "JAXB";
	}

}
