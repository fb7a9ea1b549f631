// Заглушка программы-оболочки сбора данных: результат команды драйвера.
package ru.g4.energy.wrapper;

public interface ICommandResult {
	void setResultCode(int resultCode);

	void setMeterTime(long meterTime);
}
