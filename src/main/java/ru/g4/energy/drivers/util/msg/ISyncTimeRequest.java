package ru.g4.energy.drivers.util.msg;

/**
 * Запрос установки времени счётчика.
 */
public interface ISyncTimeRequest extends IRequest {
	long getTime();
}
