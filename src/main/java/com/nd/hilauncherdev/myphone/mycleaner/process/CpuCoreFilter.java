package com.nd.hilauncherdev.myphone.mycleaner.process;

import java.io.File;
import java.io.FileFilter;

/** Accepts the folders of the CPU cores in /sys/devices/system/cpu: cpu0, cpu1 ... */
final class CpuCoreFilter implements FileFilter {
	final CpuUsageSampler sampler;

	CpuCoreFilter(CpuUsageSampler sampler) {
		this.sampler = sampler;
	}

	@Override
	public boolean accept(File file) {
		return file.getName().matches("cpu[0-9]+");
	}
}
