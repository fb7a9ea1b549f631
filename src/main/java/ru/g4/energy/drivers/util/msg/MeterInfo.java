/*
 * Immutable meter type and serial; toString joins them with one backslash, for example 100\42, as
 * used in log and error messages.
 */
package ru.g4.energy.drivers.util.msg;

/**
 * Тип и заводской номер счётчика.
 */
public class MeterInfo {
	private final int meterType;
	private final String serialNumber;

	public MeterInfo(int meterType, String serialNumber) {
		this.meterType = meterType;
		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String toString() {
		return meterType + "\\" + serialNumber;
	}
}
