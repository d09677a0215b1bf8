package com.solrano.widget.system;

/**
 * Display options of the storage element: those of memory, plus the storage shown (1 internal,
 * 2 internal SD, 3 external SD).
 */
public interface StorageSettings extends MemorySettings {
	int getStorageType();

	void setStorageType(int type);
}
