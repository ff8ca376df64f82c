/* Stand-in for the platform kernel: one object that a query found, with the values it selected. */
package matrix.db;

import java.util.Map;

public class BusinessObjectWithSelect {
	private final Map<String, String> selectData;

	BusinessObjectWithSelect(Map<String, String> selectData) {
		this.selectData = selectData;
	}

	public String getSelectData(String select) {
		return selectData.get(select);
	}
}
