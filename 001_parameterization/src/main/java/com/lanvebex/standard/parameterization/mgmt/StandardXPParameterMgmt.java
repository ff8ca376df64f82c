/*
 * Reads and writes the single standard settings XP parameter through StandardMgtXPHandler. Its
 * value uses the same "source:space:state;..." string that StandardPageMgt parses. getValues
 * returns the stored values and seeds the parameter from the page when none exists. reset and
 * storeAndDeploy merge new values into the stored string, store it as not deployed and then call
 * deploy. deploy pushes every not deployed parameter to the page and returns a JSON status.
 */
package com.lanvebex.standard.parameterization.mgmt;

import com.lanvebex.standard.parameterization.handler.StandardMgtXPHandler;
import com.lanvebex.standard.parameterization.handler.StandardMgtXPParameter;
import com.lanvebex.standard.parameterization.utils.StandardMgtConstants;
import com.lanvebex.standard.parameterization.utils.StandardMgtXPParamArgument;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class StandardXPParameterMgmt {

	/**
	 * On first use there is no stored parameter, so one is seeded from the page content, when it
	 * was read, and stored as already deployed. Returns an empty map when there are no values.
	 */
	public static Map<String,Map<String,String>> getValues(Context context) throws Exception {
		String stringValues = null;
		Map<String,Map<String,String>> resultMap = new HashMap<>();
		List<IXPParameter> toBeDeployParams = new ArrayList<>();
		IXPParameter[] input = ((new StandardMgtXPHandler(context)).read());
		// With no stored parameter, page content is read instead; this may create the page from
		// the global one.
		if(input.length == 0) {
			stringValues=StandardPageMgt.getPageInfoContentAsString(context);
			StandardMgtXPParamArgument stdSettingXPParamArgument =new StandardMgtXPParamArgument(StandardMgtConstants.PARAM_STD_SETTINGS, stringValues);
			StandardMgtXPParameter standardSettingXPParam = new StandardMgtXPParameter(stdSettingXPParamArgument);
			toBeDeployParams.add(standardSettingXPParam);
		}
		
		if(input.length > 0) {
			stringValues=((StandardMgtXPParameter) input[0]).getParamValues();
		}
		// An empty or null string gives an empty map, since ConvertContentToMap would throw on it.
		if(stringValues != null && !stringValues.isEmpty()) {
			resultMap=StandardPageMgt.ConvertContentToMap(stringValues);	
		}
		// The seed is stored even when the page content is an empty string, because only null
		// skips the store.
		if (toBeDeployParams.size()>0 && stringValues != null)
			store(context, toBeDeployParams, true);
		return resultMap;
	}
	
	public static Map<String,Map<String,String>> reset(Context context) throws Exception {
		Map<String,Map<String,String>> resultMap=StandardPageMgt.getPageInfoContent(context);
		if (resultMap == null)
			throw new MatrixException("Standard settings page missing or malformed!");
		Map<String,String> defaultMap = null;
		// Without a DEFAULT source, the page content is stored unchanged.
		if(resultMap.containsKey(StandardPageMgt.defSource)) {
			defaultMap=resultMap.get(StandardPageMgt.defSource);
		}
		if(defaultMap != null) {
		for (String source:resultMap.keySet()) {
			// Every source, DEFAULT included, now refers to the same inner map, so for example A
			// and B both take DEFAULT's space and state.
			resultMap.replace(source, defaultMap);
		}
		}

		storeAndDeploy(context, resultMap);
		return resultMap;
	}
	
	public static void storeAndDeploy(Context context,	Map<String,Map<String,String>> resultMap) throws Exception  {
		List<IXPParameter> parameters = new ArrayList<>();
		IXPParameter[] input = ((new StandardMgtXPHandler(context)).read());
		String valuesString=null;
		Map<String,Map<String,String>> dump = null;
		
		if (input.length>0) {
			String input_StringValues=((StandardMgtXPParameter) input[0]).getParamValues();
			dump = StandardPageMgt.ConvertContentToMap(input_StringValues);
			// Only sources already in the stored string are updated; new sources in resultMap are
			// dropped, as in StandardPageMgt.update.
			for(String key: resultMap.keySet()) {
				if(dump.containsKey(key))
					dump.replace(key, resultMap.get(key));
			}
			valuesString = StandardPageMgt.ConvertContentToString(dump);
		}
		else {
			valuesString=StandardPageMgt.ConvertContentToString(resultMap);
		}
		StandardMgtXPParamArgument stdSettingXPParamArgument =new StandardMgtXPParamArgument(StandardMgtConstants.PARAM_STD_SETTINGS, valuesString);
		StandardMgtXPParameter standardSettingXPParam = new StandardMgtXPParameter(stdSettingXPParamArgument);
		parameters.add(standardSettingXPParam);

		// The parameter must be stored as not deployed first, because deploy only picks up the not
		// deployed parameters.
		if (store(context, parameters, false)==0) {
			deploy(context);

		}
		else throw new MatrixException("Error in creating common setting XP_Parameters!");


	}
	
	public static int store(Context context, List<IXPParameter> heap,boolean isDeployed) throws MatrixException
	{
		IXPParameter[] param = heap.toArray(new IXPParameter[heap.size()]);
		StandardMgtXPHandler standardSettingXPHandler = new StandardMgtXPHandler(context);
		int storeStatus = standardSettingXPHandler.store(param);

		if(isDeployed) {
			// The deployed flag is set before the store status is checked, and a failed store
			// throws, so this method returns only 0.
			standardSettingXPHandler.setIsDeployed(param, true);
		}

		if (storeStatus != 0) {
		throw new MatrixException("Creation of common setting XP_Parameter failed!");
		}
		return storeStatus;
		}


		/**
		* Deploys the not yet deployed common setting XP_Parameters.
		*
		* @return JsonObject with the deployment status
		**/
	public static JsonObject deploy(Context context) throws Exception { 
		StandardMgtXPHandler standardSettingXPHandler = new StandardMgtXPHandler(context); 
		IXPParameter[] param = standardSettingXPHandler.getNotDeployedParameters();
		// The handler deploys using the values of the first parameter only and returns 0 for an
		// empty array, so success is reported even when nothing was pending.
		boolean deployStatus = (standardSettingXPHandler.deploy(param) == 0);
	
		JsonObject jsonNode=null;
		if (deployStatus) { jsonNode=Json.createObjectBuilder().add("result", "Settings values deployed successfully!") 
						.build();
		} 
		else 
		{ 
			throw new MatrixException("Deploy of commin setting XP Parameters failed!");
		}
		return jsonNode; 
	}

}
