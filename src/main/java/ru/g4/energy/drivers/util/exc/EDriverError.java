/*
 * An Error outside EDriverException, so catch blocks for driver exceptions miss it.
 */
package ru.g4.energy.drivers.util.exc;

/**
 * Фатальная ошибка драйвера.
 */
public class EDriverError extends Error {
	public EDriverError(String message) {
		super(message);
	}
}
