/*
 * Immutable archive parameter identified only by its number.
 */
package ru.g4.energy.drivers.util.par;

/**
 * Архивный параметр счётчика.
 */
public class ArchiveParameter {
	private final int number;

	public ArchiveParameter(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}
}
