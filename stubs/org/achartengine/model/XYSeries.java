// Stand-in for org.achartengine.model.XYSeries (AChartEngine): the y values of one series, in the order added.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
	private final ArrayList<Double> mY = new ArrayList<Double>();

	public XYSeries(String title) {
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
