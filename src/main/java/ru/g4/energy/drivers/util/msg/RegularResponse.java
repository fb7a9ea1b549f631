/*
 * Forwards each current value to the host callback by parameter number. The result argument is not
 * stored, so this class sets no result code.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.energy.drivers.util.par.RegularParameter;
import ru.g4.energy.wrapper.ICommandResult;
import ru.g4.energy.wrapper.IRequestCallback;

public class RegularResponse implements IRegularResponse {
	private final IRequestCallback callback;

	public RegularResponse(ICommandResult result, IRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void addValue(RegularParameter parameter, long date, Object value) {
		callback.onValue(parameter.getNumber(), date, value);
	}
}
