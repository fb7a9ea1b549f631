package ru.g4.energy.drivers.util.exc;

/**
 * В счётчике нет архивных данных за запрошенный интервал.
 */
public class EDataMissException extends EDriverException {
	public EDataMissException(String message) {
		super(message);
	}
}
