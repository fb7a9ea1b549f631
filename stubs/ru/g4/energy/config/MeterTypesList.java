// Заглушка программы-оболочки сбора данных: список типов счётчиков, которые обслуживает драйвер.
package ru.g4.energy.config;

import java.util.ArrayList;
import java.util.List;

public class MeterTypesList {
	private final List<String> entries = new ArrayList<String>();

	public void addMeterType(int meterType, String description, String version) {
		entries.add(meterType + " " + description + " " + version);
	}

	@Override
	public String toString() {
		return entries.toString();
	}
}
