package app.intruder;

import java.util.Objects;

/**
 * An object representing an application
 */
public final class AppInfo implements Comparable {
	/**
	 * Both fields start as "", so equals, hashCode and compareTo work on a fresh instance.
	 */
	public String appName = "";
	public String packageName = "";

	@Override
	public int compareTo(Object app) {
		// Ordering uses appName alone, so two entries with the same name compare as 0 even when
		// their packageName differs.
		return appName.compareTo(((AppInfo) app).appName);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		AppInfo other = (AppInfo) object;
		return appName.equals(other.appName) && packageName.equals(other.packageName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(appName, packageName);
	}

	@Override
	public String toString() {
		return "AppInfo{" +
				"appName='" + appName + '\'' +
				", packageName='" + packageName + '\'' +
				'}';
	}
}
