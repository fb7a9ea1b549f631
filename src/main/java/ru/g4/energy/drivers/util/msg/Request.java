/*
 * Base of the request classes: holds meter info and channel parameters and returns them unchanged.
 * The constructor also takes a parameters manager but keeps no reference to it.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.phch2.factory.ChannelParameters;

public class Request implements IRequest {
	private final MeterInfo meterInfo;
	private final ChannelParameters channelParameters;

	public Request(MeterInfo meterInfo, ChannelParameters channelParameters, IParametersManager parametersManager) {
		this.meterInfo = meterInfo;
		this.channelParameters = channelParameters;
	}

	@Override
	public MeterInfo getMeterInfo() {
		return meterInfo;
	}

	@Override
	public ChannelParameters getChannelParameters() {
		return channelParameters;
	}
}
