/* Stand-in for the platform's XP parameterization infrastructure: a parameter, kept as its arguments. */
package com.matrixone.vplm.ParameterizationInfrastructure;

public interface IXPParameter {

	String[] getArgumentsLabels();

	String[] getArguments();

	int setArguments(String[] arguments);

	boolean isConflictual(IXPParameter param);
}
