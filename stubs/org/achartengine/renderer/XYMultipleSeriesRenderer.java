// Stand-in for org.achartengine.renderer.XYMultipleSeriesRenderer (AChartEngine): keeps the series renderers and x text labels; other settings are ignored.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

public class XYMultipleSeriesRenderer {
	public enum Orientation {
		HORIZONTAL
	}

	private final ArrayList<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	private final HashMap<Double, String> mXTextLabels = new HashMap<Double, String>();

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public void setOrientation(Orientation orientation) {}
	public void setXLabels(int labels) {}
	public void setYLabels(int labels) {}
	public void setChartTitle(String title) {}
	public void setXTitle(String title) {}
	public void setYTitle(String title) {}
	public void setChartTitleTextSize(float size) {}
	public void setAxisTitleTextSize(float size) {}
	public void setLabelsTextSize(float size) {}
	public void setZoomButtonsVisible(boolean visible) {}
	public void setPanEnabled(boolean x, boolean y) {}
	public void setClickEnabled(boolean enabled) {}
	public void setZoomEnabled(boolean x, boolean y) {}
	public void setZoomEnabled(boolean enabled) {}
	public void setExternalZoomEnabled(boolean enabled) {}
	public void setShowGridX(boolean show) {}
	public void setShowGridY(boolean show) {}
	public void setShowGrid(boolean show) {}
	public void setFitLegend(boolean fit) {}
	public void setAntialiasing(boolean antialiasing) {}
	public void setInScroll(boolean inScroll) {}
	public void setLegendHeight(int height) {}
	public void setXLabelsAlign(Paint.Align align) {}
	public void setYLabelsAlign(Paint.Align align) {}
	public void setTextTypeface(String name, int style) {}
	public void setYAxisMax(double max) {}
	public void setXAxisMin(double min) {}
	public void setXAxisMax(double max) {}
	public void setBarSpacing(double spacing) {}
	public void setBackgroundColor(int color) {}
	public void setMarginsColor(int color) {}
	public void setApplyBackgroundColor(boolean apply) {}
	public void setMargins(int[] margins) {}
	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public String getXTextLabel(Double x) {
		return mXTextLabels.get(x);
	}
}
