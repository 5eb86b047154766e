/*
 * Holds two public 21-element int tables, sequence and sequenceCopy, filled so each entry equals
 * its index from 0 to 20; index 0 is left at Java's default 0. They are separate arrays, so
 * writing into one does not change the other.
 */
package com.nd.hilauncherdev.framework.effect;

/**
 * 两个序列表，每一项的值等于其下标（0~20）
 */
public final class SequenceTables {

	public static final int[] sequence = new int[21];
	public static final int[] sequenceCopy = new int[21];
	static {
		sequence[1] = 1;
		sequence[2] = 2;
		sequence[3] = 3;
		sequence[4] = 4;
		sequence[5] = 5;
		sequence[6] = 6;
		sequence[7] = 7;
		sequence[8] = 8;
		sequence[9] = 9;
		sequence[10] = 10;
		sequence[11] = 11;
		sequence[12] = 12;
		sequence[13] = 13;
		sequence[14] = 14;
		sequence[15] = 15;
		sequence[16] = 16;
		sequence[17] = 17;
		sequence[18] = 18;
		sequence[19] = 19;
		sequence[20] = 20;

		sequenceCopy[1] = 1;
		sequenceCopy[2] = 2;
		sequenceCopy[3] = 3;
		sequenceCopy[4] = 4;
		sequenceCopy[5] = 5;
		sequenceCopy[6] = 6;
		sequenceCopy[7] = 7;
		sequenceCopy[8] = 8;
		sequenceCopy[9] = 9;
		sequenceCopy[10] = 10;
		sequenceCopy[11] = 11;
		sequenceCopy[12] = 12;
		sequenceCopy[13] = 13;
		sequenceCopy[14] = 14;
		sequenceCopy[15] = 15;
		sequenceCopy[16] = 16;
		sequenceCopy[17] = 17;
		sequenceCopy[18] = 18;
		sequenceCopy[19] = 19;
		sequenceCopy[20] = 20;
	}
}
