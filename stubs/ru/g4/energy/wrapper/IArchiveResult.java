// Заглушка программы-оболочки сбора данных: результат запроса архива.
package ru.g4.energy.wrapper;

public interface IArchiveResult extends ICommandResult {
	void setArchiveCode(int archiveCode);

	void setStartArchiveDate(long date);

	void setEndArchiveDate(long date);
}
