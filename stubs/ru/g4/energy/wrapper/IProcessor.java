// Заглушка программы-оболочки сбора данных: интерфейс, через который она вызывает драйвер.
package ru.g4.energy.wrapper;

import java.util.List;

import ru.g4.energy.config.MeterTypesList;

public interface IProcessor {
	void getAvailableMeterTypes(MeterTypesList meterTypesList);

	void requestArchive(IMeter meter, List<Integer> params, long startDate, long endDate,
		IRequestCallback callback, IArchiveResult result);

	void requestParams(IMeter meter, List<Integer> params, IRequestCallback callback, ICommandResult result);

	void syncTime(IMeter meter, long time, ICommandResult result);

	void test();

	void writeDiscreteParameter(IMeter meter, int parNumber, boolean value, ICommandResult result);

	void writeDoubleParameter(IMeter meter, int parNumber, double value, ICommandResult result);

	void writeLongParameter(IMeter meter, int parNumber, long value, ICommandResult result);
}
