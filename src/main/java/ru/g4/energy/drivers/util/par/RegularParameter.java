/*
 * Immutable current parameter: a number plus a read-only flag; WriteRequest refuses flagged ones,
 * such as ExampleDriver's SERIAL.
 */
package ru.g4.energy.drivers.util.par;

/**
 * Текущий (регулярный) параметр счётчика.
 */
public class RegularParameter {
	private final int number;
	private final boolean readOnly;

	public RegularParameter(int number, boolean readOnly) {
		this.number = number;
		this.readOnly = readOnly;
	}

	public int getNumber() {
		return number;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}
