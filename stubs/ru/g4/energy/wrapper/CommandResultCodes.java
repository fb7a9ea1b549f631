// Заглушка программы-оболочки сбора данных: коды результата команды.
package ru.g4.energy.wrapper;

public enum CommandResultCodes {
	RESULT_OK, UNSUPPORTED_METER_TYPE, UNSUPPORTED_CHANNEL_TYPE, CHANNEL_CONNECT_ERROR, METER_CONNECT_ERROR, OPERATION_ERROR;

	public int getIntValue() {
		return ordinal();
	}
}
