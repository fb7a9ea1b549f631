package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.RegularParameter;

/**
 * Принимает от драйвера текущие значения.
 */
public interface IRegularResponse {
	void addValue(RegularParameter parameter, long date, Object value);
}
