// Stand-in for org.achartengine.chart.BarChart (AChartEngine): only its Type enum is used.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT
	}
}
