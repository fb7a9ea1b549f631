/*
 * Carries parameter objects, each with a number and a read-only flag.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.RegularParameter;

/**
 * Запрос текущих параметров.
 */
public interface IRegularRequest extends IRequest {
	RegularParameter[] getParameters();
}
