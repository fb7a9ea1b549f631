package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.phch2.factory.ChannelParameters;

public class Request implements IRequest {
	private final MeterInfo meterInfo;
	private final ChannelParameters channelParameters;
	private final IParametersManager parametersManager;

	public Request(MeterInfo meterInfo, ChannelParameters channelParameters, IParametersManager parametersManager) {
		this.meterInfo = meterInfo;
		this.channelParameters = channelParameters;
		this.parametersManager = parametersManager;
	}

	@Override
	public MeterInfo getMeterInfo() {
		return meterInfo;
	}

	@Override
	public ChannelParameters getChannelParameters() {
		return channelParameters;
	}

	@Override
	public IParametersManager getParametersManager() {
		return parametersManager;
	}
}
