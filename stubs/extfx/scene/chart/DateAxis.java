/*
 * Stand-in for ExtFX's DateAxis, which no registry serves: an axis of dates that takes its range
 * from the dates of the chart's data, places dates linearly along its length and labels its ticks
 * with the time of day.
 */
package extfx.scene.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javafx.scene.chart.Axis;

public class DateAxis extends Axis<Date>
{
	private static final int TICKS = 4;

	private long dataLower;

	private long dataUpper;

	private long lower;

	private long upper;

	@Override
	public void invalidateRange(List<Date> data)
	{
		if (!data.isEmpty())
		{
			dataLower = Collections.min(data).getTime();
			dataUpper = Collections.max(data).getTime();
		}
		super.invalidateRange(data);
	}

	@Override
	protected Object autoRange(double length)
	{
		return new long[] { dataLower, dataUpper };
	}

	@Override
	protected void setRange(Object range, boolean animate)
	{
		lower = ((long[]) range)[0];
		upper = ((long[]) range)[1];
	}

	@Override
	protected Object getRange()
	{
		return new long[] { lower, upper };
	}

	@Override
	public double getZeroPosition()
	{
		return Double.NaN;
	}

	@Override
	public double getDisplayPosition(Date value)
	{
		// a range of one date places it at the start
		return upper == lower ? 0 : (value.getTime() - lower) * getWidth() / (upper - lower);
	}

	@Override
	public Date getValueForDisplay(double displayPosition)
	{
		return new Date(lower + (long) (displayPosition / getWidth() * (upper - lower)));
	}

	@Override
	public boolean isValueOnAxis(Date value)
	{
		return value.getTime() >= lower && value.getTime() <= upper;
	}

	@Override
	public double toNumericValue(Date value)
	{
		return value.getTime();
	}

	@Override
	public Date toRealValue(double value)
	{
		return new Date((long) value);
	}

	@Override
	protected List<Date> calculateTickValues(double length, Object range)
	{
		long from = ((long[]) range)[0];
		long to = ((long[]) range)[1];
		List<Date> ticks = new ArrayList<Date>();
		for (int i = 0; i <= (to > from ? TICKS : 0); i++)
		{
			ticks.add(new Date(from + (to - from) * i / TICKS));
		}
		return ticks;
	}

	@Override
	protected String getTickMarkLabel(Date value)
	{
		return new SimpleDateFormat("HH:mm:ss").format(value);
	}
}
