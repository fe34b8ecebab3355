/*
 * Holds a money amount in a BigDecimal, and each arithmetic method returns a new HiAmt rather than
 * changing this one. Callers outside the class can build an amount from a String or a double, add,
 * subtract, compare and print it. The private helpers multiply, divide, take a minimum or maximum
 * and round. Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
 */
package com.pelrimex.xlpay.sdk.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class HiAmt
{

	private BigDecimal value;

	private HiAmt(int i)
	{
		value = new BigDecimal(i);
	}

	private HiAmt(long l)
	{
		value = new BigDecimal(l);
	}

	public HiAmt(String s)
	{
		value = new BigDecimal(s);
	}

	private HiAmt(BigDecimal value)
	{
		this.value = value;
	}

	private HiAmt(BigInteger integer)
	{
		value = new BigDecimal(integer);
	}

	private HiAmt scale(int i)
	{
		// Dividing by 1 at scale i rounds to i decimals, half up: 2.345 at i=2 gives 2.35.
		return new HiAmt(value.divide(new BigDecimal("1"), i, 4));
	}

	private HiAmt multiplyAndScale(int i, HiAmt amounts[])
	{
		BigDecimal result = value;
		int j = amounts.length;
		int k = 0;
		while(k < j) 
		{
			BigDecimal next = result.multiply(amounts[k].value);
			k++;
			result = next;
		}
		return new HiAmt(result.divide(new BigDecimal("1"), i, 4));
	}

	public HiAmt(double d)
	{
		// Double.toString makes 0.1 exactly 0.1, not the long binary expansion that new
		// BigDecimal(0.1) would hold.
		value = new BigDecimal(Double.toString(d));
	}

	private BigDecimal getValue()
	{
		return value;
	}

	private HiAmt divideAndScale(int i, HiAmt amounts[])
	{
		if(amounts.length != 1)
		{
			BigDecimal result = value;
			int j = amounts.length;
			int k = 0;
			while(k < j) 
			{
				// Intermediate quotients keep i*2 decimals before the final rounding to i; with
				// one divisor the value is divided straight to i decimals, and a zero divisor
				// throws ArithmeticException.
				BigDecimal next = result.divide(amounts[k].value, i * 2, 4);
				k++;
				result = next;
			}
			return new HiAmt(result.divide(new BigDecimal("1"), i, 4));
		} else
		{
			return new HiAmt(value.divide(amounts[0].value, i, 4));
		}
	}

	private HiAmt scaleToCents()
	{
		return new HiAmt(value.divide(new BigDecimal("1"), 2, 4));
	}

	private HiAmt multiplyToCents(HiAmt amounts[])
	{
		BigDecimal result = value;
		int i = amounts.length;
		int j = 0;
		while(j < i) 
		{
			BigDecimal next = result.multiply(amounts[j].value);
			j++;
			result = next;
		}
		return new HiAmt(result.divide(new BigDecimal("1"), 2, 4));
	}

	private HiAmt multiply(HiAmt amounts[])
	{
		BigDecimal result = value;
		int i = amounts.length;
		int j = 0;
		while(j < i) 
		{
			BigDecimal next = result.multiply(amounts[j].value);
			j++;
			result = next;
		}
		return new HiAmt(result);
	}

	private HiAmt divideToCents(HiAmt amounts[])
	{
		if(amounts.length != 1)
		{
			BigDecimal result = value;
			int i = amounts.length;
			int j = 0;
			while(j < i) 
			{
				// Intermediate steps keep 4 decimals: 10 / 3 / 3 gives 3.3333, then 1.1111, and
				// finally 1.11.
				BigDecimal next = result.divide(amounts[j].value, 4, 4);
				j++;
				result = next;
			}
			return new HiAmt(result.divide(new BigDecimal("1"), 2, 4));
		} else
		{
			return new HiAmt(value.divide(amounts[0].value, 2, 4));
		}
	}

	public final int compareTo(HiAmt other)
	{
		// BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare as equal.
		return value.compareTo(other.value);
	}

	private HiAmt min(HiAmt amounts[])
	{
		BigDecimal result = value;
		int i = amounts.length;
		int j = 0;
		while(j < i) 
		{
			BigDecimal next = result.min(amounts[j].value);
			j++;
			result = next;
		}
		return new HiAmt(result);
	}

	private HiAmt max(HiAmt amounts[])
	{
		BigDecimal result = value;
		int i = amounts.length;
		int j = 0;
		while(j < i) 
		{
			BigDecimal next = result.max(amounts[j].value);
			j++;
			result = next;
		}
		return new HiAmt(result);
	}

	public final HiAmt add(HiAmt amounts[])
	{
		// An empty array returns an equal amount in a new HiAmt.
		BigDecimal result = value;
		int i = amounts.length;
		int j = 0;
		while(j < i) 
		{
			BigDecimal next = result.add(amounts[j].value);
			j++;
			result = next;
		}
		return new HiAmt(result);
	}

	public final HiAmt subtract(HiAmt amounts[])
	{
		BigDecimal result = value;
		int i = amounts.length;
		int j = 0;
		while(j < i) 
		{
			BigDecimal next = result.subtract(amounts[j].value);
			j++;
			result = next;
		}
		return new HiAmt(result);
	}

	@Override
	public final String toString()
	{
		return value.toString();
	}
}
