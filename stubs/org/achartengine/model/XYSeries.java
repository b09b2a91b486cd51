// Stand-in for org.achartengine.model.XYSeries (AChartEngine): the title and y values of one series, in the order added.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
	private final ArrayList<Double> mY = new ArrayList<Double>();
	private final String mTitle;

	public XYSeries(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void add(double x, double y) {
		mY.add(y);
	}

	public int getItemCount() {
		return mY.size();
	}

	public double getY(int index) {
		return mY.get(index);
	}
}
