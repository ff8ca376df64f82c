/* Stand-in for the platform's XP parameterization infrastructure: the base of every XP parameter. */
package com.matrixone.vplm.ParameterizationInfrastructure;

public abstract class XPParameterBase implements IXPParameter {

	public String getDescription() {
		return getClass().getSimpleName();
	}

	/** The arguments as "label=value" pairs joined by ", ". */
	public String getRawArguments() {
		String[] labels = getArgumentsLabels();
		String[] values = getArguments();
		StringBuilder raw = new StringBuilder();
		for (int i = 0; i < labels.length; i++) {
			raw.append(i == 0 ? "" : ", ").append(labels[i]).append('=').append(values[i]);
		}
		return raw.toString();
	}
}
