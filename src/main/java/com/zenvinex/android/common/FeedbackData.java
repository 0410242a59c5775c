/*
 * Plain holder for the fields that identify the sender and the form of a feedback post. Each
 * getter returns what its setter last stored, and null until then. No value is checked or given a
 * default, so callers must set every field they later read.
 */
package com.zenvinex.android.common;

/**
 * The fields of a feedback form that identify the sender and the form.
 */
public class FeedbackData {
	private String clientType;
	private String clientId;
	private String processId;
	private String processVersion;
	private String subject;

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessVersion() {
		return processVersion;
	}

	public void setProcessVersion(String processVersion) {
		this.processVersion = processVersion;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
