/*
 * Tests the ID-number check of IDnumDistinguish: each case builds one from a number and a
 * date-time string and asserts isValid(), covering the check digit (an upper- or lower-case X), a
 * birth date that must exist and not lie after that date, and the length.
 */
package com.pelrimex.xlpay.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDnumDistinguishTest {

	@Test
	public void acceptsCheckDigitAndRealPastBirthDate() {
		assertTrue(new IDnumDistinguish("11010519491231002X", "20240101120000").isValid());
		// A null date string still passes, as does a lower-case x check digit.
		assertTrue(new IDnumDistinguish("11010519491231002x", null).isValid());
	}

	@Test
	public void rejectsWrongCheckDigit() {
		assertFalse(new IDnumDistinguish("110105194912310021", "20240101120000").isValid());
	}

	@Test
	public void rejectsImpossibleOrFutureBirthDate() {
		// 1949-02-30 does not exist; 2030-01-01 is after the server date. Check digits are right.
		assertFalse(new IDnumDistinguish("110105194902300020", "20240101120000").isValid());
		assertFalse(new IDnumDistinguish("110105203001010028", "20240101120000").isValid());
	}

	@Test
	public void rejectsWrongLength() {
		// 17 characters, one short of the 18 the other cases use.
		assertFalse(new IDnumDistinguish("11010519491231002", "20240101120000").isValid());
	}
}
