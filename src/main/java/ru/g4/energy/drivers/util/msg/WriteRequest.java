/*
 * Write request for one current parameter and its new value.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.energy.drivers.util.par.RegularParameter;
import ru.g4.phch2.factory.ChannelParameters;

public class WriteRequest extends Request implements IWriteRequest {
	private final RegularParameter parameter;
	private final Object value;

	/**
	 * @throws IllegalArgumentException параметр только для чтения
	 */
	public WriteRequest(MeterInfo meterInfo, ChannelParameters channelParameters, IParametersManager parametersManager,
		RegularParameter parameter, Object value) {
		super(meterInfo, channelParameters, parametersManager);
		// Checked before any field is set, so a read-only parameter such as SERIAL yields no
		// request. The exception is unchecked rather than an EDriverException, and the test
		// expects OPERATION_ERROR with no meter contact.
		if( parameter.isReadOnly() )
			throw new IllegalArgumentException("Параметр " + parameter.getNumber() + " только для чтения");
		this.parameter = parameter;
		this.value = value;
	}

	@Override
	public RegularParameter getParameter() {
		return parameter;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
