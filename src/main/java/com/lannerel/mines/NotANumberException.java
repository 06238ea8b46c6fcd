/*
 * Checked exception that returns the message given at construction; Entry.fromString throws it for
 * a bad percentage.
 */
package com.lannerel.mines;

public class NotANumberException extends Exception {
	private String message;
	private static final long serialVersionUID = -6752587080974083996L;

	public NotANumberException(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

}
