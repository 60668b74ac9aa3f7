package app.agent;

import runtime.RuntimeVersion;

public final class BuildInfo {
	/**
	 * Returns null when the runtime version class cannot be loaded. Callers must handle null.
	 */
	public static String getVersion() {
		try {
			return RuntimeVersion.CURRENT.toString();
		} catch (NoClassDefFoundError e) {
			// the version class is not on the classpath
			return null;
		}
	}
}
