/*
 * Holds three ints that are fixed at construction and returned by getters in the same order.
 */
package app.core;

public final class Triplet {

	private int first;
	private int second;
	private int third;

	public Triplet(int value1, int value2, int value3) {
		first = value1;
		second = value2;
		third = value3;
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}
}
