/*
 * Carries the target meter time in ms; ExampleDriver turns it into an offset from system time
 * rather than keeping it.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.phch2.factory.ChannelParameters;

public class SyncTimeRequest extends Request implements ISyncTimeRequest {
	private final long time;

	public SyncTimeRequest(MeterInfo meterInfo, ChannelParameters channelParameters, IParametersManager parametersManager,
		long time) {
		super(meterInfo, channelParameters, parametersManager);
		this.time = time;
	}

	@Override
	public long getTime() {
		return time;
	}
}
