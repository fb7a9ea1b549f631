/*
 * What every request shares: meter identity and the channel settings for connecting.
 */
package ru.g4.energy.drivers.util.msg;

import ru.g4.phch2.factory.ChannelParameters;

/**
 * Запрос к счётчику.
 */
public interface IRequest {
	MeterInfo getMeterInfo();

	ChannelParameters getChannelParameters();
}
