package org.apache.cordova.api;

/**
 * Stand-in for the Cordova 2.x plugin result: the status of a plugin call and its optional
 * message, as the host would hand them back to JavaScript.
 */
public class PluginResult {
	public enum Status {
		OK, INVALID_ACTION
	}

	private final Status status;
	private final Object message;

	public PluginResult(Status status) {
		this(status, null);
	}

	/**
	 * Cordova 2.x keeps this boolean as text, "true" or "false".
	 */
	public PluginResult(Status status, boolean message) {
		this(status, (Object) message);
	}

	private PluginResult(Status status, Object message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public Object getMessage() {
		return message;
	}
}
