package com.garterix.garterix.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.garterix.garterix.R;

/**
 * Spinner adapter whose items are quantity strings, with an optional "none" entry first.
 */
public class QuantityAdapter extends ArrayAdapter
{

	private int count = 0;
	private int pluralResId;
	private int zeroResId = -1;

	public QuantityAdapter(Context context, int count, int pluralResId)
	{
		this(context, R.layout.simple_spinner_dropdown_item, count, -1, pluralResId);
	}

	public QuantityAdapter(Context context, int count, int zeroResId, int pluralResId)
	{
		this(context, R.layout.simple_spinner_dropdown_item_small, count, zeroResId, pluralResId);
	}

	public QuantityAdapter(Context context, int layoutRes, int count, int zeroResId, int pluralResId)
	{
		super(context, layoutRes);

		this.count = count;
		this.zeroResId = zeroResId;
		this.pluralResId = pluralResId;
	}

	public String formatCount(int position)
	{
		String quantity;

		// With a zero entry, position equals the quantity; without it, position 0 shows 1.
		int quantityNumber = (zeroResId > 0 ? position : position + 1);

		if (position == 0 && zeroResId > 0)
		{
			return getContext().getString(zeroResId);
		}

		// The last slot reads count plus "+": with count 5 and no zero entry, positions 0..3 show
		// 1..4 and position 4 shows "5+".
		if (quantityNumber < count)
		{
			quantity = getContext().getResources().getQuantityString(pluralResId, quantityNumber, quantityNumber);
		}
		else
		{
			quantity = getContext().getResources().getQuantityString(pluralResId, 0, count + "+");
		}

		return quantity;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		return formatCount(position);
	}

}
