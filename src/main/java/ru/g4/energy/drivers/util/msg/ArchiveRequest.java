/*
 * Archive request: interval bounds in ms and the parameter objects, added to the meter and channel
 * data that Request holds.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.ArchiveParameter;
import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.phch2.factory.ChannelParameters;

public class ArchiveRequest extends Request implements IArchiveRequest {
	private final long startDate;
	private final long endDate;
	private final ArchiveParameter[] parameters;

	public ArchiveRequest(MeterInfo meterInfo, ChannelParameters channelParameters, IParametersManager parametersManager,
		long startDate, long endDate, ArchiveParameter[] parameters) {
		// Request does not store the parameters manager.
		super(meterInfo, channelParameters, parametersManager);
		this.startDate = startDate;
		this.endDate = endDate;
		// The array reference is stored as passed, so later changes by the caller show through
		// getParameters.
		this.parameters = parameters;
	}

	@Override
	public long getStartDate() {
		return startDate;
	}

	@Override
	public long getEndDate() {
		return endDate;
	}

	@Override
	public ArchiveParameter[] getParameters() {
		return parameters;
	}
}
