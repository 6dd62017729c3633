package com.weltefen.mladvance.entity;

import java.net.UnknownHostException;

/**
 * A failed backend call, as its callback's onError gets it.
 */
public class Error {

	private final Code code;
	private final String message;

	private Error(Builder builder) {
		this.code = builder.code;
		this.message = builder.message;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public Code getCode() {
		return code;
	}

	/** The text that a screen shows for this error. */
	public String getMessage() {
		return message;
	}

	public enum Code {
		UNKNOWN_HOST,
		UNKNOWN
	}

	public static final class Builder {

		private Code code = Code.UNKNOWN;
		private String message;

		private Builder() {
		}

		/** An unknown host means the server can't be reached; any other failure keeps its own message. */
		public Builder throwable(Throwable throwable) {
			if (throwable instanceof UnknownHostException) {
				code = Code.UNKNOWN_HOST;
				message = "Can't reach the server. Check your connection.";
			} else {
				code = Code.UNKNOWN;
				message = "Something went wrong: " + throwable.getMessage();
			}
			return this;
		}

		public Error build() {
			return new Error(this);
		}
	}
}
