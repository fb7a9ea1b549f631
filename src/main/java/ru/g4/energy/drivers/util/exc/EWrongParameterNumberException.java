/*
 * Keeps the rejected number both in the message and in a field, so callers can read it without
 * parsing text.
 */
package ru.g4.energy.drivers.util.exc;

/**
 * Неизвестный номер параметра.
 */
public class EWrongParameterNumberException extends EDriverException {
	private final int wrongNumber;

	public EWrongParameterNumberException(int wrongNumber) {
		super("Неизвестный номер параметра " + wrongNumber);
		this.wrongNumber = wrongNumber;
	}

	public int getWrongNumber() {
		return wrongNumber;
	}
}
