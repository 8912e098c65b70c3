package com.syvirel.fwk.serialization.impl;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element wrapping a single content object.
 */
@XmlRootElement
public class ObjectContainer<T> {

  /**
   * Declared final but still filled in by JAXB during unmarshalling. The no-argument constructor
   * starts it out as null.
   */
  @XmlElement
  protected final T content;
  
  /**
   * Constructor.
   */
  public ObjectContainer() {
    this(null);
  }
  
  /**
   * @param content the wrapped object
   */
  public ObjectContainer(T content) {
    this.content = content;
  }
  

  /**
   * @return the wrapped object
   */
 public T getContent() {
    return content; 
  }
}
