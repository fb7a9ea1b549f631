// Заглушка программы-оболочки сбора данных: приём значений, прочитанных драйвером.
package ru.g4.energy.wrapper;

public interface IRequestCallback {
	void onValue(int parNumber, long date, Object value);
}
