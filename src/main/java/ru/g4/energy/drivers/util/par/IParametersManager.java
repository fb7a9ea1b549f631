package ru.g4.energy.drivers.util.par;

import ru.g4.energy.drivers.util.exc.EWrongParameterNumberException;

/**
 * Параметры одного типа счётчика. Реализуется драйвером.
 */
public interface IParametersManager {
	/**
	 * @return описание типа счётчика
	 */
	String getDescription();

	ArchiveParameter[] archives(Integer[] numbers) throws EWrongParameterNumberException;

	RegularParameter[] regulars(Integer[] numbers) throws EWrongParameterNumberException;

	RegularParameter regular(int number) throws EWrongParameterNumberException;
}
