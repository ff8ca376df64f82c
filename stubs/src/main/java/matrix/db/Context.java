/* Stand-in for the platform kernel: a signed-in session, with no more than a transaction flag. */
package matrix.db;

public class Context {
	private boolean transactionActive;

	public void start(boolean update) {
		transactionActive = true;
	}

	public boolean isTransactionActive() {
		return transactionActive;
	}

	public void commit() {
		transactionActive = false;
	}

	public void abort() {
		transactionActive = false;
	}

	public void shutdown() {
		transactionActive = false;
	}

	public String getVault() {
		return "vplm";
	}
}
