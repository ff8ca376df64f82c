package com.lanvebex.standard.parameterization.utils;

/*
 ** StandardMgtXPParamArgument class holding a parameter id and its values
 *
 */
public class StandardMgtXPParamArgument {
	
	/**
	 * Both fields are set only in the constructor and have no setters, so an instance never
	 * changes; null is stored as given.
	 */
	private String paramId;
	private String paramValues;
	/**
	 * StandardMgtXPParamArgument constructor for parameters
	 *@param paramId
	 *@param paramValues
	 */  
	public StandardMgtXPParamArgument(String paramId, String paramValues) {
		this.paramId = paramId;
		this.paramValues = paramValues;
	}
	
	/**
	 * getParamId will return Param Id
	 *@return String Param Id
	 */ 
	public String getParamId() {
		return this.paramId;
	}
	/**
	 * getParamValues will return Param Values as String
	 *@return String Param Values
	 */ 
	public String getParamValues() {
		return this.paramValues;
	}
}
