/*
 * Runs ExampleDriver through its host-facing calls in the order a host would: list meter types,
 * read current values, write a limit and read it back, set the clock, read the archive with and
 * without parameters, then ask for an unknown parameter. Each job gets a new ArchiveResult, which
 * end prints.
 */
package ru.g4.energy.drivers.example;

import static java.util.Arrays.asList;
import static ru.g4.energy.drivers.example.ExampleDriver.*;

import java.util.Collections;
import java.util.Date;

import ru.g4.energy.config.MeterTypesList;
import ru.g4.energy.wrapper.ArchiveResult;
import ru.g4.energy.wrapper.IRequestCallback;
import ru.g4.energy.wrapper.Meter;

/**
 * Часть программы-оболочки: вызывает пример драйвера так, как это делает она.
 */
public class ExampleHost {
	private static final long HOUR = 3600000L;

	public static void main(String[] args) {
		ExampleDriver driver = new ExampleDriver();
		MeterTypesList types = new MeterTypesList();
		driver.getAvailableMeterTypes(types);
		System.out.println("Типы счётчиков: " + types);

		// Channel type 0 is the only type ExampleDriver.connect accepts.
		Meter meter = new Meter(METER_TYPE, "0012345", 0, "COM1:9600");
		IRequestCallback callback = (parNumber, date, value) ->
			System.out.println("  параметр " + parNumber + " на " + new Date(date) + " = " + value);

		ArchiveResult r = begin("Текущие значения");
		driver.requestParams(meter, asList(SERIAL, POWER_LIMIT, RELAY), callback, r);
		end(r);
		r = begin("Запись лимита мощности 15.5");
		driver.writeDoubleParameter(meter, POWER_LIMIT, 15.5, r);
		end(r);
		r = begin("Лимит мощности после записи");
		driver.requestParams(meter, asList(POWER_LIMIT), callback, r);
		end(r);

		long now = System.currentTimeMillis();
		r = begin("Установка часов на час вперёд");
		driver.syncTime(meter, now + HOUR, r);
		end(r);

		// Last whole hour minus 3.5 h: at 14:20 this is 10:30, so the archive holds the hours
		// starting at 11, 12 and 13.
		long from = now / HOUR * HOUR - 3 * HOUR - HOUR / 2;
		r = begin("Почасовой архив " + new Date(from) + " - " + new Date(now));
		driver.requestArchive(meter, asList(HOURLY_ENERGY), from, now, callback, r);
		end(r);
		r = begin("Только часы счётчика");
		// No parameters, so only meter time and result codes come back, with no callback values.
		driver.requestArchive(meter, Collections.<Integer>emptyList(), from, now, callback, r);
		end(r);

		r = begin("Ошибка пользователя: неизвестный параметр 99");
		driver.requestParams(meter, asList(99), callback, r);
		end(r);
	}

	private static ArchiveResult begin(String job) {
		System.out.println(job + ":");
		return new ArchiveResult();
	}

	private static void end(ArchiveResult result) {
		System.out.println("  итог: " + result);
	}
}
