/*
 * A checked exception that carries only a message.
 */
package com.t4l;

public class TechnicalException extends Exception {
	public TechnicalException(String message) {
		super(message);
	}
}
