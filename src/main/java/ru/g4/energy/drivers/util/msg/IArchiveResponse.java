package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.ArchiveParameter;

/**
 * Принимает от драйвера архивные значения.
 */
public interface IArchiveResponse {
	void addValue(ArchiveParameter parameter, long date, Object value);
}
