package ru.g4.energy.drivers.util.exc;

/**
 * Не удалось открыть канал связи со счётчиком.
 */
public class EChannelConnectException extends EDriverException {
	public EChannelConnectException(String message) {
		super(message);
	}
}
