/*
 * Forwards each archive value to the host callback by parameter number and marks the archive
 * result OK.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.ArchiveParameter;
import ru.g4.energy.wrapper.ArchiveResultCodes;
import ru.g4.energy.wrapper.IArchiveResult;
import ru.g4.energy.wrapper.IRequestCallback;

public class ArchiveResponse implements IArchiveResponse {
	private final IArchiveResult result;
	private final IRequestCallback callback;

	public ArchiveResponse(IArchiveResult result, IRequestCallback callback) {
		this.result = result;
		this.callback = callback;
	}

	/**
	 * Передаёт значение программе-оболочке.
	 */
	@Override
	public void addValue(ArchiveParameter parameter, long date, Object value) {
		callback.onValue(parameter.getNumber(), date, value);
		// Set after the callback returns, once per value; when no values are added, this class
		// leaves the archive code untouched.
		result.setArchiveCode(ArchiveResultCodes.RESULT_OK.getIntValue());
	}
}
