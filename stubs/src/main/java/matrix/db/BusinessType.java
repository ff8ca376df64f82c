/* Stand-in for the platform kernel: a business type and the policies it is governed by. */
package matrix.db;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;

public class BusinessType {
	private final String name;

	public BusinessType(String name, String vault) {
		this.name = name;
	}

	public List<Policy> getPolicies(Context context) throws MatrixException {
		List<String> names = InMemoryDatabase.TYPE_POLICIES.get(name);
		if (names == null) {
			throw new MatrixException("Type " + name + " does not exist");
		}
		List<Policy> policies = new ArrayList<>();
		for (String policy : names) {
			policies.add(new Policy(policy));
		}
		return policies;
	}
}
