package com.lanvebex.standard.parameterization.handler;

import com.lanvebex.standard.parameterization.utils.StandardMgtConstants;
import com.lanvebex.standard.parameterization.utils.StandardMgtXPParamArgument;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * XP parameter holding the standard settings, stored as a parameter id and its values.
 */
public class StandardMgtXPParameter extends XPParameterBase {
	private StandardMgtXPParamArgument stdSettingXPParamArgument = null;
	/**
	 * Label order must match getArguments and setArguments: index 0 is paramId, index 1 is
	 * paramValues.
	 */
	private static final List<String> ARGUMENTS_LABELS = Collections.unmodifiableList(
			Arrays.asList(StandardMgtConstants.PARAM_ID,StandardMgtConstants.PARAM_VALUES));
	/**
	 * Instantiates a new standard settings XP parameter.
	 */
	public StandardMgtXPParameter() {
		super();
	}

	/**
	 * Instantiates a new standard settings XP parameter.
	 *
	 * @param stdSettingInfo the std setting info
	 */
	public StandardMgtXPParameter(StandardMgtXPParamArgument stdSettingInfo) {
		super();
		this.stdSettingXPParamArgument = stdSettingInfo;
	}

	/**
	 * Get Information about the std setting parameter
	 * 
	 * @return  std setting XP parameter information
	 */
	public StandardMgtXPParamArgument getStdSettingInfo() {
		return this.stdSettingXPParamArgument;
	}
	
	/**
	 * Get Information about the std setting parameter
	 * 
	 * @return  std setting XP parameter ID
	 */
	public String getParamId() {
		// Throws NullPointerException if built with the no-arg constructor before setArguments has
		// been called.
		return this.stdSettingXPParamArgument.getParamId();
	}
	
	/**
	 * Get Information about the std setting parameter
	 * 
	 * @return  std setting XP parameter Content
	 */
	public String getParamValues() {
		return this.stdSettingXPParamArgument.getParamValues();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase#toString()
	 */
	@Override
	public String toString() {
		return "StdSettingParameter{\n" + "\tdescription : " + this.getDescription() + ",\n" + "\targuments : "
				+ this.getRawArguments() + "\n" + "}";
	}

	
	/* (non-Javadoc)
	 * @see com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase#getArgumentsLabels()
	 */
    public String[] getArgumentsLabels() {
		// A new array is returned on every call, so callers cannot alter the shared label list.
		String[] labels = new String[ARGUMENTS_LABELS.size()];
    	return ARGUMENTS_LABELS.toArray(labels);
    }

	
	/* (non-Javadoc)
	 * @see com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase#getArguments()
	 */
    public String[] getArguments() {
        return new String[] { stdSettingXPParamArgument.getParamId(), stdSettingXPParamArgument.getParamValues() };
    }

	
	/* (non-Javadoc)
	 * @see com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase#setArguments(java.lang.String[])
	 */
    public int setArguments(String[] arguments) {
		// Needs at least two entries, otherwise ArrayIndexOutOfBoundsException. Always reports 0.
		this.stdSettingXPParamArgument = new StandardMgtXPParamArgument(arguments[0], arguments[1]);
        return 0;
    }

	/* (non-Javadoc)
	 * @see com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase#isConflictual(com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter)
	 */
    public boolean isConflictual(IXPParameter param) {
        boolean result = false;
        if(param instanceof StandardMgtXPParameter) {
        	StandardMgtXPParameter stdParam = (StandardMgtXPParameter)param;
    		StandardMgtXPParamArgument stdParameterInfo = stdParam.getStdSettingInfo();
    		
    		// Only paramId is compared, not the values. Since callers always use
    		// "StdSettingParameter", any two such parameters conflict.
    		if (stdSettingXPParamArgument.getParamId().equals(stdParameterInfo.getParamId())) {
    			result = true;
            }
        }
    	return result;
    }
}
