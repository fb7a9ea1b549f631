package ru.g4.energy.drivers.util.exc;

/**
 * Ошибка драйвера при выполнении запроса.
 */
public class EDriverException extends Exception {
	public EDriverException(String message) {
		super(message);
	}
}
