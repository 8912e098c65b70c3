package com.selsaren.msg;

/**
 * <p> Contains some publication information. </p>
 * 
 */
public interface IPublicationInfo {

}
