package ru.g4.energy.drivers.util.exc;

/**
 * Тип канала связи не поддерживается драйвером.
 */
public class EUnsupportChannelException extends EDriverException {
	public EUnsupportChannelException(String message) {
		super(message);
	}
}
