package com.lanvebex.standard.parameterization.utils;

/**
 *  StandardMgtConstants class contains all constants used in standard mgt
 *
 */
public class StandardMgtConstants {

	/**
	 * Names of the standard settings parameter and of its id and values fields.
	 */
	public static final String PARAM_STD_SETTINGS = "StdSettingParameter";
	public static final String PARAM_ID = "paramId";
	public static final String PARAM_VALUES = "paramValues";
}
