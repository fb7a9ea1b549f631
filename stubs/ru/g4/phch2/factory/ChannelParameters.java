// Заглушка библиотеки каналов связи: тип и настройки канала.
package ru.g4.phch2.factory;

public class ChannelParameters {
	private final int channelType;
	private final String settings;

	public ChannelParameters(int channelType, String settings) {
		this.channelType = channelType;
		this.settings = settings;
	}

	public int getChannelType() {
		return channelType;
	}

	public String getSettings() {
		return settings;
	}
}
