/*
 * Converts a host IMeter into the driver's MeterInfo and ChannelParameters.
 */
package ru.g4.energy.drivers.util;

import ru.g4.energy.drivers.util.exc.EChannelConnectException;
import ru.g4.energy.drivers.util.msg.MeterInfo;
import ru.g4.energy.wrapper.IMeter;
import ru.g4.phch2.factory.ChannelParameters;

/**
 * Сведения о счётчике из объекта программы-оболочки.
 */
public class Utils {
	public static MeterInfo getMeterInfo(IMeter meter) {
		return new MeterInfo(meter.getMeterType(), meter.getSerialNumber());
	}

	/**
	 * @throws EChannelConnectException у счётчика нет настроек канала
	 */
	public static ChannelParameters getPortInfo(IMeter meter) throws EChannelConnectException {
		String settings = meter.getChannelSettings();
		// Null or empty settings fail here, before a ChannelParameters is built, and the message
		// names the meter as type\serial. Settings made only of spaces pass.
		if( settings == null || settings.isEmpty() )
			throw new EChannelConnectException("Не заданы настройки канала счётчика " + getMeterInfo(meter));
		return new ChannelParameters(meter.getChannelType(), settings);
	}
}
