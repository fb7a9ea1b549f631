// Заглушка программы-оболочки сбора данных: счётчик, который она передаёт драйверу.
package ru.g4.energy.wrapper;

public interface IMeter {
	int getMeterType();

	String getSerialNumber();

	int getChannelType();

	String getChannelSettings();
}
