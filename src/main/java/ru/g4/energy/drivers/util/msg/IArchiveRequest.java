/*
 * Bounds are epoch milliseconds; ExampleDriver reports only whole hours lying between them.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.ArchiveParameter;

/**
 * Запрос архива за интервал.
 */
public interface IArchiveRequest extends IRequest {
	long getStartDate();

	long getEndDate();

	ArchiveParameter[] getParameters();
}
