/*
 * The test expects archive code DATA_NOT_READY with command result RESULT_OK.
 */
package ru.g4.energy.drivers.util.exc;

/**
 * Некорректный интервал запроса архива.
 */
public class EIllegalIntervalException extends EDriverException {
	public EIllegalIntervalException(String message) {
		super(message);
	}
}
