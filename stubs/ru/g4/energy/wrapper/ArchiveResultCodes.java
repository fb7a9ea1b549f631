// Заглушка программы-оболочки сбора данных: коды результата чтения архива.
package ru.g4.energy.wrapper;

public enum ArchiveResultCodes {
	RESULT_OK, DATA_MISS, DATA_NOT_READY;

	public int getIntValue() {
		return ordinal();
	}
}
