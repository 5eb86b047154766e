/*
 * Estimates per-process CPU usage from /proc counters by comparing each process's utime+stime with
 * total system CPU time since a shared baseline. sampleUsage refreshes the baseline (total time
 * and per-pid times) at most every 15 seconds. It then divides each process's growth by the total
 * growth and scales the result by the core count found at construction. Results map each process
 * command line to a one-decimal percent string. The instance keeps the baseline between calls, so
 * later calls measure over a growing window until the next refresh.
 */
package com.nd.hilauncherdev.myphone.mycleaner.process;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class CpuUsageSampler {
	private long lastSampleTime = 0;
	private Map lastProcessTimes = new HashMap();
	private Long lastTotalCpuTime = 0L;
	private int cpuCount = countCpuCores();

	public final Map sampleUsage(int[] pids) {
		HashMap usage = new HashMap();
		if (pids != null && pids.length > 0) {
			// 每隔15秒重新记录一次基准CPU时间
			if (System.currentTimeMillis() - this.lastSampleTime >= 15000L) {
				this.lastSampleTime = System.currentTimeMillis();
				this.lastTotalCpuTime = getTotalCpuTime();
				this.lastProcessTimes.clear();
				int count = pids.length;

				for (int i = 0; i < count; ++i) {
					int pid = pids[i];
					Long cpuTime = getProcessCpuTime(pid);
					this.lastProcessTimes.put(Integer.valueOf(pid), cpuTime);
				}

				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Long totalDelta = Long.valueOf(getTotalCpuTime().longValue() - this.lastTotalCpuTime.longValue());
			if (totalDelta.longValue() > 0L) {
				int count = pids.length;

				Long cpuTime;
				float percent;
				for (int i = 0; i < count; ++i) {
					int pid = pids[i];
					// Pids missing from the latest baseline are skipped until a refresh records
					// them.
					if (this.lastProcessTimes.containsKey(Integer.valueOf(pid))) {
						cpuTime = getProcessCpuTime(pid);
						Long lastCpuTime = (Long) this.lastProcessTimes.get(Integer.valueOf(pid));
						// Worked example: a process delta of 5 ticks, a total delta of 40 and 4
						// cores give 5*100*4/40 = 50.0, formatted as "50.0"; zero or negative
						// growth adds no entry.
						if (cpuTime.longValue() - lastCpuTime.longValue() > 0L && (percent = (float) (cpuTime.longValue() - lastCpuTime.longValue()) * 100.0F * (float) this.cpuCount / (float) totalDelta.longValue()) > 0.0F) {
							String percentText = String.format("%01.1f", new Object[]{Float.valueOf(percent)});
							String processName = runCommand("cat /proc/" + pid + "/cmdline");
							if (processName != null && !processName.equals("")) {
								processName = processName.trim();
							} else {
								processName = null;
							}

							// Keyed by the trimmed cmdline; an empty cmdline becomes a null key,
							// so such processes share one slot and the last one wins.
							usage.put(processName, percentText);
						}
					}
				}
			}
		}

		return usage;
	}

	private static String runCommand(String command) {
		StringBuffer output = new StringBuffer();
		InputStream in = null;
		Process process = null;

		try {
			process = Runtime.getRuntime().exec(command);
			in = process.getInputStream();
			byte[] buffer = new byte[1024];

			while (in.read(buffer) != -1) {
				output = output.append(new String(buffer));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (process != null) {
				process.destroy();
			}

		}

		return output.toString();
	}

	/**
	 * Fields 13 and 14 of /proc/<pid>/stat are utime and stime in clock ticks; a missing file or
	 * fewer than 15 space-separated fields gives 0.
	 */
	private static Long getProcessCpuTime(int pid) {
		String stat = readFileContent("/proc/" + pid + "/stat");
		Long cpuTime;
		if (stat != null && !stat.equals("")) {
			String[] fields = stat.split(" ");
			cpuTime = Long.valueOf(0L);
			if (fields != null && fields.length >= 15) {
				Long second = Long.valueOf(fields[14]);
				Long first = Long.valueOf(fields[13]);
				cpuTime = Long.valueOf(Math.abs(first.longValue() + second.longValue()));
			}
		} else {
			cpuTime = Long.valueOf(0L);
		}

		return cpuTime;
	}

	private static Long getTotalCpuTime() {
		String cpuLine = readCpuLine("/proc/stat");
		Long total;
		// Sums every numeric token of the first line containing "cpu", which in /proc/stat is the
		// aggregate line; the empty token left by its double space and the "cpu" label are skipped
		// by the checks.
		if (cpuLine != null && !cpuLine.equals("")) {
			String[] fields = cpuLine.split(" ");
			total = Long.valueOf(0L);
			String[] values = fields;
			int count = fields.length;

			for (int i = 0; i < count; ++i) {
				String value = values[i];
				if (value != null && !value.equals("") && StringUtils.isNumeric(value)) {
					total = Long.valueOf(total.longValue() + Long.valueOf(value).longValue());
				}
			}
		} else {
			total = Long.valueOf(0L);
		}

		return total;
	}

	/**
	 * Joins all lines without separators; returns an empty string if the file is absent or
	 * unreadable.
	 */
	private static String readFileContent(String path) {
		String content = "";
		File file = new File(path);
		if (file.exists()) {
			BufferedReader reader = null;

			try {
				reader = new BufferedReader(new FileReader(file));

				while (true) {
					String line;
					if ((line = reader.readLine()) == null) {
						break;
					}

					content = content + line;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}

		return content;
	}

	private static String readCpuLine(String path) {
		String cpuLine = "";
		File file = new File(path);
		if (file.exists()) {
			BufferedReader reader = null;

			try {
				reader = new BufferedReader(new FileReader(file));

				while (true) {
					String line;
					if ((line = reader.readLine()) == null) {
						break;
					}

					if (line != null && line.toLowerCase().indexOf("cpu") >= 0) {
						cpuLine = line;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}

		return cpuLine;
	}

	/**
	 * Counts entries of /sys/devices/system/cpu/ accepted by CpuCoreFilter; the count stays 1 if
	 * listing throws, including when listFiles returns null.
	 */
	private int countCpuCores() {
		int count = 1;

		try {
			File cpuDir = new File("/sys/devices/system/cpu/");
			File[] cores = cpuDir.listFiles(new CpuCoreFilter(this));
			count = cores.length;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
}
