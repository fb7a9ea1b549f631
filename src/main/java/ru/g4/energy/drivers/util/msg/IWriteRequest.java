/*
 * The value is an untyped Object; ExampleDriver stores it unchanged under the parameter number.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.RegularParameter;

/**
 * Запрос записи параметра.
 */
public interface IWriteRequest extends IRequest {
	RegularParameter getParameter();

	Object getValue();
}
