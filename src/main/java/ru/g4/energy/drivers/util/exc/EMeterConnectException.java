/*
 * The test expects METER_CONNECT_ERROR for each job when connect throws this.
 */
package ru.g4.energy.drivers.util.exc;

/**
 * Счётчик не отвечает.
 */
public class EMeterConnectException extends EDriverException {
	public EMeterConnectException(String message) {
		super(message);
	}
}
