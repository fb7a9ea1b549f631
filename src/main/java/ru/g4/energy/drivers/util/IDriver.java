/*
 * Handlers a driver implements for the host's jobs. Each takes a request, plus a response when it
 * reports values, returns the meter's time in ms and fails with an EDriverException.
 */
package ru.g4.energy.drivers.util;

import ru.g4.energy.drivers.util.exc.EDriverException;
import ru.g4.energy.drivers.util.msg.IArchiveRequest;
import ru.g4.energy.drivers.util.msg.IArchiveResponse;
import ru.g4.energy.drivers.util.msg.IRegularRequest;
import ru.g4.energy.drivers.util.msg.IRegularResponse;
import ru.g4.energy.drivers.util.msg.IRequest;
import ru.g4.energy.drivers.util.msg.ISyncTimeRequest;
import ru.g4.energy.drivers.util.msg.IWriteRequest;

/**
 * Обращения драйвера к прибору; каждое возвращает системное время прибора.
 */
public interface IDriver {
	long onArchive(IArchiveRequest request, IArchiveResponse response) throws EDriverException;

	long onMeterTime(IRequest request) throws EDriverException;

	long onRegular(IRegularRequest request, IRegularResponse response) throws EDriverException;

	/**
	 * Returns the meter time after setting it; ExampleDriver reads it back from its shifted clock.
	 */
	long onSyncTime(ISyncTimeRequest request) throws EDriverException;

	long onWriteRequest(IWriteRequest request) throws EDriverException;
}
