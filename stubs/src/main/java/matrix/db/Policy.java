/* Stand-in for the platform kernel: a policy, known by its name. */
package matrix.db;

public class Policy {
	private final String name;

	public Policy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
