package com.lanvebex.standard.parameterization.handler;

import com.lanvebex.standard.parameterization.mgmt.StandardPageMgt;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPHandlerBase;

import matrix.db.Context;

/**
 * The Class StandardMgtXPHandler.
 *
 * 
 * Handler for xp parameters created for standard management
 * 
 */
public final class StandardMgtXPHandler extends XPHandlerBase {
	/**
	 * Instantiates a new standard settings XP handler.
	 */
	public StandardMgtXPHandler() {
		super();
	}

	/**
	 * Instantiates a new standard settings parameter handler.
	 *
	 * @param context the context
	 */
	public StandardMgtXPHandler(Context context) {
		super(context);
	}

	/**
	 * Read.
	 *
	 * @return the IXP parameter[]
	 */
	public IXPParameter[] read() {
		return this.read(this);
	}

	/**
	 * Store.
	 *
	 * @param heap the parameters to store
	 * @return the int
	 */
	public int store(IXPParameter[] heap) {
		return this.store(this, heap);
	}

	/**
	 * Deploy
	 *
	 * @return the int
	 */
	public int deploy() {
		this.getNotDeployedParameters();
		return this.deploy(this);
	}

	/**
	 * Only the first parameter's values are written to the page. An empty array does nothing and
	 * returns 0.
	 */
	public int deploy(IXPParameter[] parametersToDeploy) throws Exception {
		int result = 0;
		if(parametersToDeploy.length != 0) {
			//get parameters info
			StandardMgtXPParameter stdParamSetting = (StandardMgtXPParameter) parametersToDeploy[0];
			
		    // Elements must be StandardMgtXPParameter, otherwise the cast throws
		    // ClassCastException.
		    String stringValues = stdParamSetting.getParamValues();
		    
		    //Update of Definition

		    StandardPageMgt.update(this.getContext(),stringValues);
		//get parameters to delete
		IXPParameter[] pendingParameters = this.getToBeDeletedParameters();
		// Both the delete step and the deployed-flag step always run; result becomes 1 if either
		// reports non-zero.
		if (deleteParameters(pendingParameters) != 0) result = 1;
		//update the parameters as deployed
		if (setIsDeployed(parametersToDeploy, true) != 0) result = 1;
		}

		return result;
	}

	/**
	 * Get data
	 *
	 * @return the int
	 */
	public int getData() {
		return this.getData(this);
	}

	/**
	 * Reset
	 *
	 * @return the int
	 */
	public int reset() {
		return this.reset(this);
	}
	
	/**
	 * Updates the specified parameters as deployed.
	 * 
	 * @param parameters   IXPParameter (required)
	 * @param isDeployable boolean (required)
	 * @return parameters deployment status
	 */
	@Override
	public int setIsDeployed(IXPParameter[] parameters, boolean isDeployable) {
		return super.setIsDeployed(parameters, isDeployable);
	}
	
	/**
	 * Returns the XPParameters that are not deployed
	 * @return the not deployed xp parameters
	 */
	@Override
	public IXPParameter[] getNotDeployedParameters() {
		return super.getNotDeployedParameters();
	}

}
