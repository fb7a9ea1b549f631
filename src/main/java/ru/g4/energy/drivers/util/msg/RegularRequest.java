/*
 * Current-values request: the parameter array, held by reference as passed, on top of Request's
 * meter and channel data; the parameters manager goes only to Request, which drops it.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.energy.drivers.util.par.RegularParameter;
import ru.g4.phch2.factory.ChannelParameters;

public class RegularRequest extends Request implements IRegularRequest {
	private final RegularParameter[] parameters;

	public RegularRequest(MeterInfo meterInfo, ChannelParameters channelParameters, IParametersManager parametersManager,
		RegularParameter[] parameters) {
		super(meterInfo, channelParameters, parametersManager);
		this.parameters = parameters;
	}

	@Override
	public RegularParameter[] getParameters() {
		return parameters;
	}
}
