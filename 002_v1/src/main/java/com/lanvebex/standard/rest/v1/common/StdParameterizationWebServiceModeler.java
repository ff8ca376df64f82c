/*
 * Registers the JAX-RS application under the /resources/v1/StandardParameterization path and
 * returns StdParameterizationWebServices as its single resource class.
 */
package com.lanvebex.standard.rest.v1.common;

import com.lanvebex.platform.restServices.ModelerBase;
import com.lanvebex.standard.rest.v1.services.StdParameterizationWebServices;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/v1/StandardParameterization")
public class StdParameterizationWebServiceModeler extends ModelerBase{
	@Override
	public Class<?>[] getServices()	{
		return new Class<?>[] {StdParameterizationWebServices.class}; //Must provide the list of your REST web services.
	} 
}
