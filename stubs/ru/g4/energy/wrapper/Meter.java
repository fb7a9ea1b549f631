// Заглушка программы-оболочки сбора данных: простой счётчик для примера и тестов.
package ru.g4.energy.wrapper;

public class Meter implements IMeter {
	private final int meterType;
	private final String serialNumber;
	private final int channelType;
	private final String channelSettings;

	public Meter(int meterType, String serialNumber, int channelType, String channelSettings) {
		this.meterType = meterType;
		this.serialNumber = serialNumber;
		this.channelType = channelType;
		this.channelSettings = channelSettings;
	}

	@Override
	public int getMeterType() {
		return meterType;
	}

	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public int getChannelType() {
		return channelType;
	}

	@Override
	public String getChannelSettings() {
		return channelSettings;
	}

	@Override
	public String toString() {
		return "счётчик " + meterType + "\\" + serialNumber + " канал " + channelType + " " + channelSettings;
	}
}
