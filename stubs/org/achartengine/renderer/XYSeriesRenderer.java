// Stand-in for org.achartengine.renderer.XYSeriesRenderer (AChartEngine): keeps the series colour; other settings are ignored.
package org.achartengine.renderer;

public class XYSeriesRenderer {
	private int mColor;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setFillPoints(boolean fill) {}
	public void setLineWidth(float width) {}
	public void setDisplayChartValues(boolean display) {}
	public void setDisplayChartValuesDistance(int distance) {}
}
